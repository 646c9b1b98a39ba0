/*
 * Replaces the basic scroll bar look. The thumb is one image stretched over its bounds, the track
 * is not painted, and both arrow buttons have zero size, so no room is kept for arrows.
 */
package alredex.ui.commons.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar whose thumb is drawn with an image and which has no arrow buttons.
 */
public class RoundScrollBar extends BasicScrollBarUI {

	private ImageIcon thumbImage;

	public RoundScrollBar(ImageIcon thumbImage) {
		this.thumbImage = thumbImage;
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		// Without an image the basic thumb painting is used.
		if (thumbImage == null) {
			super.paintThumb(g, c, thumbBounds);
			return;
		}
		g.drawImage(thumbImage.getImage(), thumbBounds.x, thumbBounds.y, thumbBounds.width,
				thumbBounds.height, null);
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
	}

	@Override
	protected JButton createDecreaseButton(int orientation) {
		return emptyButton();
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		return emptyButton();
	}

	/**
	 * Returning a button, not null, keeps the basic UI's setup of the arrow buttons working, while
	 * the zero size hides it.
	 */
	private JButton emptyButton() {
		JButton button = new JButton();
		button.setPreferredSize(new Dimension(0, 0));
		return button;
	}
}
