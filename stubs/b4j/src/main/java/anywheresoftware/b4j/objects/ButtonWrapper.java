// Stand-in for the B4J runtime's ButtonWrapper (outside code no registry serves).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<ButtonBase> {

	public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {

		public boolean getSelected() {
			return getObject().isSelected();
		}
	}
}
