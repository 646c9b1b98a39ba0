/*
 * Builds a two-column grid of speed-typing figures, with each row pairing a coloured caption from
 * Labels with the matching number. The numbers are read from the controller's context when the row
 * is built. resultPanelChanged discards every child and builds all rows again, so the displayed
 * numbers and the labels returned by the getters come from the latest rebuild. Before the first
 * rebuild the panel is empty and the row getters return null.
 */
package alredex.ui.speedtyping.view;

import alredex.app.Labels;
import alredex.ui.speedtyping.controller.SpeedTypingController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ResultPanel extends JPanel {
	/**
	 * Point size of every label font built below, both captions and numbers; its value is 20.
	 */
	public static final int DEFAULT_FONT_SIZE_16 = 20;
	public static final int DB_TOP_10 = 10;
	public static final int DB_LEFT_10 = 10;
	public static final int DB_RIGHT_10 = 10;
	public static final int DB_BOTTOM_10 = 10;
	/**
	 * Padding in pixels on each side of the caption labels; the number labels get no border.
	 */
	public static final int DEFAULT_BORDER = 2;
	/**
	 * Caption colour for the correct-words row; ResultSnapshotPanel reuses this instance for its
	 * correct-words number, so the two panels match.
	 */
	public static final Color DARK_GREEN = new Color(51, 230, 0);
	public static final Color DEFAULT_FONT_COLOR = new Color(12, 57, 98);
	public static final Color NUMBER_FONT_COLOR = DEFAULT_FONT_COLOR;
	public static final Color TYPED_CHAR_COLOR = Color.BLUE;
	public static final int DEFAULT_TOP_MARGIN = 100;

	/**
	 * Source of every number shown: each row calls controller.getContext() once, while it is being
	 * built.
	 */
	private SpeedTypingController controller;
	private JLabel correctWordsLabel;
	private JLabel incorrectWordsLabel;
	private JLabel typedCharactersLabel;
	private JLabel wordsPerMinuteLabel;
	private JLabel remainingTimeLabel;
	/**
	 * Held only for getFontSize and setFontSize; the row builders use DEFAULT_FONT_SIZE_16
	 * instead.
	 */
	private int fontSize = DEFAULT_FONT_SIZE_16;

	public ResultPanel(SpeedTypingController controller) {
		this.controller = controller;
		// Each row sets explicit gridx and gridy values, so where a component lands in the grid
		// does not depend on the order of the add calls.
		this.setLayout(new GridBagLayout());
	}

	// / SETTTERS AND GETTERS ///////////
	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Recreate the panel
	 */
	public void resultPanelChanged() {
		// The old labels must go first, otherwise a rebuild would put a second set of components
		// into the same grid cells.
		this.removeAll();
		initLayout();
		// revalidate lays out the newly added children and repaint clears what the removed ones
		// drew; both are needed when the panel is already on screen.
		this.revalidate();
		this.repaint();
	}

	private void initLayout() {
		// The rows end up ordered by gridy, whatever the call order: spacer in row 0, remaining
		// time in row 1, correct words in row 2, incorrect words in row 3, typed characters in row
		// 4.
		addSpacer();
		addRemainingTimeRow();
		addCorrectWordsRow();
		addIncorrectWordsRow();
		addTypedCharactersRow();
	}

	private void addSpacer() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// A fixed 150 by 70 pixel block in row 0, column 0 that pushes the rows down and keeps
		// column 0 at least 150 pixels wide.
		this.add(Box.createRigidArea(new Dimension(150, 70)), constraints);

	}

	private void addCorrectWordsRow() {
		// Add label
		JLabel resultLabel = new JLabel(Labels.HS_CORRECT_WORDS_PER_MIN.getLabel());
		resultLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		resultLabel.setForeground(DARK_GREEN);
		resultLabel.setBorder(BorderFactory.createEmptyBorder(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(resultLabel, constraints);

		// Add number label
		correctWordsLabel = new JLabel(controller.getContext().getNumOfCorrectWords() + "");
		correctWordsLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		correctWordsLabel.setForeground(NUMBER_FONT_COLOR);

		GridBagConstraints constraints1 = new GridBagConstraints();

		constraints1.gridx = 1;
		constraints1.gridy = 2;
		constraints1.fill = GridBagConstraints.HORIZONTAL;

		this.add(correctWordsLabel, constraints1);
	}

	private void addIncorrectWordsRow() {
		// Add label
		final JLabel resultLabel = new JLabel(Labels.SPEED_TYPING_TEST_NUMBER_OF_INCORRECT_ANSWERS.getLabel());
		resultLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		// Red caption for incorrect words; ResultSnapshotPanel uses the same red for its
		// incorrect-words number.
		resultLabel.setForeground(Color.RED);
		resultLabel.setBorder(BorderFactory.createEmptyBorder(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(resultLabel, constraints);

		// Add number label
		incorrectWordsLabel = new JLabel(controller.getContext().getNumOfIncorrectWords() + "");
		incorrectWordsLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		incorrectWordsLabel.setForeground(NUMBER_FONT_COLOR);

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 3;
		constraints1.fill = GridBagConstraints.HORIZONTAL;

		this.add(incorrectWordsLabel, constraints1);
	}

	private void addTypedCharactersRow() {
		// Add label
		final JLabel resultLabel = new JLabel(Labels.HS_CORRECT_CHARS_PER_MIN.getLabel());
		resultLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		// Blue caption for typed characters, matching the colour of the typed-characters number in
		// ResultSnapshotPanel.
		resultLabel.setForeground(TYPED_CHAR_COLOR);
		resultLabel.setBorder(BorderFactory.createEmptyBorder(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(resultLabel, constraints);

		// Add number label
		typedCharactersLabel = new JLabel(controller.getContext().getNumOfCorrectTypedCharacters() + "");
		typedCharactersLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		typedCharactersLabel.setForeground(NUMBER_FONT_COLOR);

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 4;
		constraints1.fill = GridBagConstraints.HORIZONTAL;

		this.add(typedCharactersLabel, constraints1);
	}

	private void addRemainingTimeRow() {
		final JLabel resultLabel = new JLabel(Labels.SPEED_TYPING_TEST_REMAINING_TIME.getLabel());
		resultLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		resultLabel.setForeground(DEFAULT_FONT_COLOR);
		resultLabel.setBorder(BorderFactory.createEmptyBorder(DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER, DEFAULT_BORDER));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(resultLabel, constraints);

		// Add number label
		remainingTimeLabel = new JLabel(controller.getContext().getRemainingTime() + "");
		remainingTimeLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		remainingTimeLabel.setForeground(NUMBER_FONT_COLOR);

		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 1;
		constraints1.fill = GridBagConstraints.HORIZONTAL;

		this.add(remainingTimeLabel, constraints1);
	}

	/**
	 * Returns the label from the most recent rebuild; a reference kept across resultPanelChanged
	 * points to a label that is no longer in the panel.
	 */
	public JLabel getRemainingTimeLabel() {
		return remainingTimeLabel;
	}

	public JLabel getCorrectWordsLabel() {
		return correctWordsLabel;
	}

	public JLabel getIncorrectWordsLabel() {
		return incorrectWordsLabel;
	}

	public JLabel getWordsPerMinuteLabel() {
		return wordsPerMinuteLabel;
	}

	public JLabel getTypedCharactersLabel() {
		return typedCharactersLabel;
	}
}
