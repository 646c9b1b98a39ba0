/*
 * Shows speed-typing scores in eight columns, from rank through game date, on top of the base
 * model's mapping from table rows to list entries. getValueAt gets the row's bean from getScore
 * and picks one getter per column. generateSampleTopScores fills the table with ten placeholder
 * rows through setData, which also fires the table-changed event.
 */
package alredex.ui.commons.model.highscore;

import alredex.app.Labels;
import alredex.dao.beans.ScoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * High scores of the speed-typing test.
 */
public class SPTTHighScoreTableModel extends HighScoreTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * This order sets both the header labels and the column indexes used in getValueAt, so the two
	 * must change together.
	 */
	private static final Labels[] COLUMNS = { Labels.HS_RANK, Labels.HS_NICKNAME, Labels.HS_SCORE,
			Labels.HS_CORRECT_WORDS_PER_MIN, Labels.HS_INCORRECT_WORDS_PER_MIN,
			Labels.HS_CORRECT_CHARS_PER_MIN, Labels.HS_INCORRECT_CHARS_PER_MIN, Labels.HS_GAME_DATE };

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column].getLabel();
	}

	@Override
	public Object getValueAt(int row, int column) {
		ScoreBean sb = getScore(row);
		if (sb == null) {
			return "...";
		}
		switch (column) {
		case 0:
			return sb.getRank();
		case 1:
			return sb.getNickname();
		case 2:
			return sb.getScore();
		case 3:
			return sb.getCorrectWordsPerMin();
		case 4:
			return sb.getIncorrectWordsPerMin();
		case 5:
			return sb.getCorrectCharsPerMin();
		case 6:
			return sb.getIncorrectCharsPerMin();
		// Column 7, and any index past it, gives the game date.
		default:
			return sb.getGameDate();
		}
	}

	/**
	 * Shows ten empty places, used when the scores cannot be read.
	 */
	public void generateSampleTopScores() {
		List<ScoreBean> sample = new ArrayList<ScoreBean>();
		for (int i = 1; i <= TOP; i++) {
			sample.add(new ScoreBean(0, 0, 0, 0, null, 0, "", 0, "-----", i, i, 0, Labels.getLang(), 0, 0));
		}
		setData(sample);
	}
}
