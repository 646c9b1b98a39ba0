/*
 * Renders each header cell as a centred label showing the header value as text. The same label
 * object is reused for every header cell.
 */
package alredex.ui.commons.view.highscore;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for score table's headers
 */
public class HeaderCellRenderer extends JLabel implements TableCellRenderer {

	private int row;

	public HeaderCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		this.row = row;
		// String concatenation turns a null value into the text "null".
		setText(value + "");
		setHorizontalAlignment(SwingConstants.CENTER);
		return this;
	}
}
