// Stand-in for the B4J runtime's JFX object (outside code no registry serves).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class JFX {
	public final Colors Colors = new Colors();

	public static class Colors {
		public Paint RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	/** A modal message box owned by the form. */
	public void Msgbox(Form owner, String message, String title) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION, message, ButtonType.OK);
		alert.setTitle(title);
		alert.setHeaderText(null);
		if (owner != null && owner.getStage() != null) {
			alert.initOwner(owner.getStage());
		}
		alert.showAndWait();
	}
}
