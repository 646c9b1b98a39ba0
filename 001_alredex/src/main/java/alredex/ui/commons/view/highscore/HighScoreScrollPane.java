/*
 * Scroll pane whose single-view constructor swaps in a HighScoreViewport, so the view gets the
 * painted border. The other constructors keep the standard viewport.
 */
package alredex.ui.commons.view.highscore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class HighScoreScrollPane extends JScrollPane {

	public HighScoreScrollPane() {
		super();
	}

	public HighScoreScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
	}

	public HighScoreScrollPane(Component view) {
		super(view);
		setOpaque(false);

		HighScoreViewport viewport = new HighScoreViewport();
		// Setting the view on the new viewport moves it out of the default viewport that
		// super(view) created.
		viewport.setView(view);

		setViewport(viewport);
	}

	public HighScoreScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}

	public void fddsaf()
	{
		setViewportBorder(BorderFactory.createLineBorder(Color.blue, 3));
	}
	
}
