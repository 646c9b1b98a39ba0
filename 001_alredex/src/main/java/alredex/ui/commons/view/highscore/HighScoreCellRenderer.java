/*
 * Renders score cells as centred labels in the table's font, using the selection colours when a
 * cell is selected. It also bolds the row of the current player. The score list comes from the
 * table's model, which must be a HighScoreTableModel.
 */
package alredex.ui.commons.view.highscore;

import alredex.dao.beans.ScoreBean;
import alredex.ui.commons.model.highscore.HighScoreTableModel;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for score table
 */
public class HighScoreCellRenderer extends JLabel implements TableCellRenderer {

	public HighScoreCellRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setBackground(table.getBackground());
		}

		setFont(table.getFont());
		setHorizontalAlignment(SwingConstants.CENTER);

		// check if row is bold
		@SuppressWarnings("unchecked")
		List<ScoreBean> models = ((HighScoreTableModel) table.getModel())
				.getTopScores();

		Font oldFont = table.getFont();
		Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());

		// Only the first current player in the list counts. When the rendered row is below 10, it
		// is bold if it equals that player's index i. Row 10 is never bold. A row above 10 is bold
		// if it equals i+1, so a player at index 12 bolds row 13.
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).isCurrentPlayer()) {
				if (row < 10) {
					if (row == i) {
						setFont(newFont);
					}
				} else if (row != 10) {
					if (row > 10) {
						if (row == i + 1) {
							setFont(newFont);
						}
					}
				}
				break;
			}
		}

		setText(value + "");
		return this;
	}
}
