/*
 * Setup contract that HighScorePanel calls before wrapping the table.
 */
package alredex.ui.commons.view.highscore;

public interface HighScoreTable {
	public void init();
}
