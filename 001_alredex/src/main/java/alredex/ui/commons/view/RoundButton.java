package alredex.ui.commons.view;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button drawn by its (round) icon alone: no border, no background.
 */
public class RoundButton extends JButton {

	private static final long serialVersionUID = 1L;

	public RoundButton(Icon icon) {
		super(icon);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
