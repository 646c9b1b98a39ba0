/*
 * Builds the high-score panel: a header label with a spacer, above a scroll pane that holds the
 * score table. The table must be supplied with setHighScoreTable before init, because init builds
 * the view and calls the table's own init. The table must also be a JTable, since it is cast to
 * one. init leaves the panel transparent and hidden, so the caller has to make it visible.
 */
package alredex.ui.commons.view.highscore;

import alredex.app.Labels;
import alredex.ui.commons.Utils;
import alredex.ui.commons.view.RoundScrollBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;

/**
 * Class that represents panel with score table
 */
public class HighScorePanel extends JPanel {

	public final static int DEFAULT_FONT_SIZE_16 = 16;
	public final static int DB_TOP_10 = 10;
	public final static int DB_LEFT_10 = 10;
	public final static int DB_RIGHT_10 = 10;
	public final static int DB_BOTTOM_10 = 10;
	public final static int DEFAULT_BORDER = 10;
	public final static Color DEFAULT_FONT_COLOR = new Color(12, 57, 98);
	public final static Color NUMBER_FONT_COLOR = DEFAULT_FONT_COLOR;
	public static final int DEFAULT_TOP_MARGIN = 100;
	public static final int DEFAULT_SCROLL_TABLE_WIDTH = 330;
	public static final int DEFAULT_SCROLL_TABLE_X = 0;
	public static final int DEFAULT_SCROLL_TABLE_HEIGHT = 450;

	private HighScoreTable table;
	private TableModel model;
	private HighScoreScrollPane scrollPane;

	private int fontSize = DEFAULT_FONT_SIZE_16;

	public HighScorePanel(TableModel model) {
		super();
		this.model = model;
	}

	public void init() {
		setLayout(new BorderLayout());
		buildView();
		setOpaque(false);
		setVisible(false);

	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	private void buildView() {
		buildHeader();
		buildScrollPane();
	}

	private void buildHeader() {
		JPanel header = new JPanel();
		header.setLayout(new GridBagLayout());
		JLabel label = new JLabel(Labels.HIGH_SCORE_LABEL.getLabel());
		label.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		label.setForeground(DEFAULT_FONT_COLOR);
		GridBagConstraints headerConstraints = new GridBagConstraints();
		headerConstraints.gridx = 0;
		headerConstraints.gridy = 0;
		headerConstraints.fill = GridBagConstraints.HORIZONTAL;
		header.add(label, headerConstraints);
		headerConstraints.gridy = 1;
		// A 20-pixel rigid area in the second grid row puts space between the title and the table.
		header.add(Box.createRigidArea(new Dimension(0, 20)), headerConstraints);
		add(header, BorderLayout.NORTH);
	}

	private void buildScrollPane() {
		// Throws a NullPointerException if setHighScoreTable has not been called first.
		table.init();
		((JTable) table).setBounds(DEFAULT_SCROLL_TABLE_X, 0, DEFAULT_SCROLL_TABLE_WIDTH, DEFAULT_SCROLL_TABLE_HEIGHT + 40);
		((JTable) table).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPane = new HighScoreScrollPane((JTable) table);

		scrollPane.setOpaque(false);
		scrollPane.setBounds(DEFAULT_SCROLL_TABLE_X, 0, DEFAULT_SCROLL_TABLE_WIDTH,
				DEFAULT_SCROLL_TABLE_HEIGHT);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		final JScrollBar aScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		aScrollBar.setUI(new RoundScrollBar(Utils.createImageIcon(
				"/resources/images/buttons/horizontalScrollBar.png", "scroll")));
		
		scrollPane.setHorizontalScrollBar(aScrollBar);
		// The horizontal bar is always shown, even when the columns fit.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The scroll pane is added without a constraint, so BorderLayout places it in the centre,
		// below the header.
		add(scrollPane);
	}

	public HighScoreTable getHighScoreTable() {
		return table;
	}

	public void setHighScoreTable(HighScoreTable highScoreTableImpl) {
		this.table = highScoreTableImpl;
	}

}
