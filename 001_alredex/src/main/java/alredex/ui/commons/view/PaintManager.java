/*
 * Paints gradient fills for Swing components from inside their paint methods: backgrounds,
 * borders, level and score bars, and top or bottom strips. A single lazily created instance holds
 * five colour fields. Each method casts the given Graphics to Graphics2D, sets a GradientPaint on
 * it and fills rectangles sized from the component. It then returns the same Graphics, so callers
 * can reassign or chain it. The paint stays set on that Graphics, so anything drawn with it
 * afterwards uses the last gradient unless the caller changes it.
 */
package alredex.ui.commons.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Singleton class with all methods to set colors for panels
 */
public class PaintManager {

	private static PaintManager instance;
	
	private Color whiteColor = Color.white;
	private Color blackColor = Color.black;
	private Color blueColor = Color.blue;
	private Color correctWordsColor = Color.orange;
	private Color levelColor = Color.orange;

	/**
	 * The method is synchronized so that two threads calling it at the same moment cannot each
	 * create an instance.
	 */
	public static synchronized PaintManager getInstance() {
		if (instance == null) {
			instance = new PaintManager();
		}
		return instance;
	}


	/**
	 * Set background color for panel
	 * @param panel
	 * @param g
	 * @param width
	 * @return
	 */
	public Graphics paintBackground(Component panel, Graphics g, int width) {
		
		Graphics2D g2d = (Graphics2D) g;
		// The vertical gradient runs from white at y=0 to blue at y=800, so a panel shorter than
		// 800 pixels never reaches full blue. The fill covers the given width and the full
		// component height.
		g2d.setPaint(new GradientPaint(0, 800, blueColor, 0, 0, whiteColor));
		g2d.fillRect(0, 0, width, panel.getHeight());
		g2d.drawRect(0, 0, width, panel.getHeight());
		return g;
	}
	
	/**
	 * Set background color for panel
	 * @param panel
	 * @param g
	 * @return
	 */
	public Graphics paintBackground(Component panel, Graphics g) {
		// Delegates with the component's own width.
		paintBackground(panel, g, panel.getWidth());
		return g;
	}
	
	public Graphics paintLevel(Component panel, Graphics g, int hSize) {

		int startX = 0;
		Graphics2D g2d = (Graphics2D) g;
		// The cyclic vertical gradient repeats every third of the height. The bar starts 7 pixels
		// from the left and is hSize wide.
		g2d.setPaint(new GradientPaint(0, 0, levelColor, 0, panel.getHeight() / 3, whiteColor, true));
		g2d.fillRect(startX + 7, 0, hSize, panel.getHeight());
		return g;
	}
	
	public Graphics paintRow(Component panel, Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The gradient runs from blue at y=-40 to white at the bottom edge, so the top row is
		// already partly lightened.
		g2d.setPaint(new GradientPaint(0, 0 + panel.getHeight(), whiteColor, 0, -40, blueColor));
		g2d.fillRect(0, 0, panel.getWidth(), panel.getHeight());
		return g;
	}

	public Graphics paintCorrectWordsPerLevel(Component panel, Graphics g, int hSize) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(0, 0, correctWordsColor, 0, panel.getHeight() / 3, whiteColor, true));
		// The bar is right-aligned and ends 5 pixels from the right edge: with width 300 and hSize
		// 50 it spans x=245 to 295.
		g2d.fillRect(panel.getWidth() - hSize - 5, 0, hSize, panel.getHeight());
		return g;
	}


	/**
	 * Set border style 
	 * @param panel
	 * @param g
	 * @param width
	 * @return
	 */
	public Graphics paintBorder(Component panel, Graphics g, int width, int borderSize) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(0, 10, whiteColor, 0, 0, blackColor, true));
		int i = panel.getHeight();
		int j = 0;
		int k = 0;
		// The side bars are borderSize wide and use a cyclic gradient that repeats every 10 pixels
		// vertically. The top and bottom strips are always 3 pixels tall, with a 20-pixel
		// horizontal cycle.
		g2d.fillRect(width - borderSize, 0, borderSize, panel.getHeight());
		g2d.fillRect(0, 0, borderSize, panel.getHeight());
		g2d.setPaint(new GradientPaint(0, 0, whiteColor, 20, 0, blackColor, true));
		g2d.fillRect(j, k + i - 3, width, 3);
		g2d.fillRect(j, k, width, 3);
		return g;
	}
	
	public Graphics paintBorder(Component panel, Graphics g, int borderSize) {
		return paintBorder(panel, g, panel.getWidth(), borderSize);
	}
	
	public Graphics paintScoreBorder(Component panel, Graphics g, int borderSize) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(0, 10, whiteColor, 0, 0, blackColor, true));
		// The box is fixed at x=5, y=70 and is 100 pixels tall. The right bar sits flush with the
		// right edge at width minus borderSize.
		int heightDiff = 100;
		int widthDiff = panel.getWidth() - borderSize;
		int x = 5; 
		int y = 70; 
		g2d.fillRect(x, y, borderSize, heightDiff);
		g2d.fillRect(widthDiff, y, borderSize, heightDiff);
		g2d.setPaint(new GradientPaint(0, 0, whiteColor, 10, 0, blackColor, true));
		g2d.fillRect(x, y + heightDiff, widthDiff, borderSize);
		g2d.fillRect(x, y, widthDiff, borderSize);
		return g;
	}
	
	public Graphics paintScoreBackground(Component panel, Graphics g) {

		int heightDiff = 100;
		int width = panel.getWidth();
		int x = 5; 
		int y = 70; 
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(0, width + 600, blueColor, 0, 0, whiteColor));
		g2d.fillRect(x, y, width, heightDiff);
		return g;
	}
	
	/**
	 * Set label with bottom line
	 * @param component
	 * @param g
	 * @return
	 */
	public Graphics paintBottom(Component component, Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		int heightDiff = 10;
		g2d.setPaint(new GradientPaint(0, 0, whiteColor, 20, 0, blackColor, true));
		// Fills the bottom tenth of the height using integer division: a height of 50 starts the
		// strip at y=45. The part of the rectangle below the component is clipped.
		g2d.fillRect(0, component.getHeight() - component.getHeight() / heightDiff, component.getWidth(),
				component.getHeight());
		return g;
	}

	public Graphics paintTop(Component component, Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		int heightDiff = 10;
		g2d.setPaint(new GradientPaint(0, 0, whiteColor, component.getHeight() - component.getHeight() / heightDiff, 0,
				blackColor, true));
		// Fills the top tenth of the height. A height below 10 gives zero rows, so nothing is
		// drawn.
		g2d.fillRect(0, 0, component.getWidth(), 0 + component.getHeight() / heightDiff);
		return g;
	}
	
}
