/*
 * Viewport that draws a 3-pixel gradient border over its content after the normal paint.
 */
package alredex.ui.commons.view.highscore;

import alredex.ui.commons.view.PaintManager;

import java.awt.Graphics;

import javax.swing.JViewport;

public class HighScoreViewport extends JViewport {

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		g = PaintManager.getInstance().paintBorder(this, g, 3);
	}

}
