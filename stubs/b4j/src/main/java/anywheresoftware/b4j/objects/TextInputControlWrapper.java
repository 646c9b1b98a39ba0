// Stand-in for the B4J runtime's text input wrappers (outside code no registry serves).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

/**
 * Reads and sets text and editable state on the wrapped control.
 */
public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {

	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	public void setEditable(boolean editable) {
		getObject().setEditable(editable);
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}

	public static class TextAreaWrapper extends TextInputControlWrapper<TextArea> {
	}
}
