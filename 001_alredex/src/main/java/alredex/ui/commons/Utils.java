package alredex.ui.commons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Helpers shared by the views: message dialogs, icons, placement and word comparison.
 */
public class Utils {

	public static void showErrorMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showInfoMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @param path classpath-absolute image path
	 * @return the icon, or null when there is no such image
	 */
	public static ImageIcon createImageIcon(String path, String description) {
		URL imgURL = Utils.class.getResource(path);
		if (imgURL == null) {
			FrLogger.exception("Couldn't find file: " + path);
			return null;
		}
		return new ImageIcon(imgURL, description);
	}

	/**
	 * Centres the component in its parent, or on the screen when it has none.
	 */
	public static void centerComponent(Component component) {
		Dimension outer = component.getParent() != null ? component.getParent().getSize()
				: Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = component.getSize();
		component.setLocation(Math.max(0, (outer.width - size.width) / 2),
				Math.max(0, (outer.height - size.height) / 2));
	}

	/**
	 * @return one entry per typed character: whether it equals the expected word's character at
	 *         that place
	 */
	public static List<Boolean> compareWords(String expected, String typed) {
		List<Boolean> result = new ArrayList<Boolean>();
		for (int i = 0; i < typed.length(); i++) {
			result.add(expected != null && i < expected.length() && expected.charAt(i) == typed.charAt(i));
		}
		return result;
	}

	/**
	 * Colours the first characters of the pane's text by the comparison result; the rest is
	 * black.
	 */
	public static void colorText(JTextPane pane, List<Boolean> result, Color okColor, Color badColor) {
		StyledDocument doc = pane.getStyledDocument();
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		StyleConstants.setForeground(attributes, Color.BLACK);
		doc.setCharacterAttributes(0, doc.getLength(), attributes, false);
		for (int i = 0; i < result.size() && i < doc.getLength(); i++) {
			StyleConstants.setForeground(attributes, result.get(i) ? okColor : badColor);
			doc.setCharacterAttributes(i, 1, attributes, false);
		}
	}
}
