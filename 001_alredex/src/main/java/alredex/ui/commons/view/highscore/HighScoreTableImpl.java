/*
 * Non-editable, transparent score table. init sets a monospaced font, the header and cell
 * renderers, the row height and fixed column widths. paint draws the PaintManager background
 * before the table paints over it. Cells show the gradient because prepareRenderer makes every
 * renderer component non-opaque.
 */
package alredex.ui.commons.view.highscore;

import alredex.ui.commons.view.PaintManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class HighScoreTableImpl extends JTable implements HighScoreTable {

	public final static int DEFAULT_FONT_SIZE = 16;
	public final static int DEFAULT_ROW_HEIGHT = 27;
	/**
	 * Holds one width per column, by position. A model with more than nine columns would index
	 * past this array in setColumnMaxMinWidth. A value of -1 leaves that column unconstrained.
	 */
	private static final int[] columnWidths = { 60, 210, 60, 50, 150, 150, 150, 150, 150 };

	private Image img;
	private TableCellRenderer defaultCellRenderer;

	public HighScoreTableImpl(TableModel model) {
		super(model);
		setOpaque(false);
	}

	public void init() {
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, DEFAULT_FONT_SIZE));
		getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
		getTableHeader().setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		setRowHeight(DEFAULT_ROW_HEIGHT);
		setDefaultCellRenderer(new HighScoreCellRenderer());
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setColumnMaxMinWidth();
		setEnabled(false);
	}

	/**
	 * @param img the img to set
	 */
	public void setImg(Image img) {
		this.img = img;
	}

	@Override
	public void paint(Graphics g) {
		// The background goes first so the rows are drawn on top of it.
		g = PaintManager.getInstance().paintBackground(this, g);
		super.paint(g);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,
			int colIndex) {
		Component c = super.prepareRenderer(renderer, rowIndex, colIndex);
		if (c instanceof JComponent) {
			((JComponent) c).setOpaque(false);
		}
		return c;
	}

	public void setDefaultCellRenderer(TableCellRenderer tcr) {
		this.defaultCellRenderer = tcr;
		applyCellRenderer();
	}

	private void applyCellRenderer() {
		// Assigns the renderer column by column, so it covers only the columns present in the
		// column model at this point.
		for (int i = 0; i < getModel().getColumnCount(); i++) {
			getColumnModel().getColumn(i).setCellRenderer(defaultCellRenderer);
		}
	}

	public void setColumnMaxMinWidth() {
		@SuppressWarnings("unused")
		Object lastDim = null;
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			if (columnWidths[i] != -1) {
				// Equal maximum and minimum values pin the column to that exact width.
				column.setMaxWidth(columnWidths[i]);
				column.setMinWidth(columnWidths[i]);
			}
		}


	}
}
