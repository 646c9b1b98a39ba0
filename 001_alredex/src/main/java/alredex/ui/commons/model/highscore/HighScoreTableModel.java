package alredex.ui.commons.model.highscore;

import alredex.dao.beans.ScoreBean;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of scores. With more than ten scores, row 10 separates the top ten
 * from the rows around the player, so row r above 10 shows score r-1.
 */
public abstract class HighScoreTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	protected static final int TOP = 10;

	private List<ScoreBean> topScores = new ArrayList<ScoreBean>();

	public List<ScoreBean> getTopScores() {
		return topScores;
	}

	public void setData(List<ScoreBean> scores) {
		this.topScores = scores;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return topScores.size() > TOP ? topScores.size() + 1 : topScores.size();
	}

	/**
	 * @return the score shown in the row, or null for the separator row
	 */
	protected ScoreBean getScore(int row) {
		if (row < TOP) {
			return topScores.get(row);
		}
		return row == TOP ? null : topScores.get(row - 1);
	}
}
