/*
 * Shows the same four figures as ResultPanel in one compact horizontal strip, with numbers only
 * and no captions, told apart by colour. resultPanelChanged removes every child and adds the four
 * labels again, with values read from the controller's context. The getters therefore return
 * labels from the latest rebuild, or null before the first one.
 */
package alredex.ui.speedtyping.view;

import alredex.ui.speedtyping.controller.SpeedTypingController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ResultSnapshotPanel extends JPanel {
	public static final int DEFAULT_FONT_SIZE_16 = 16;
	public static final int DB_TOP_10 = 10;
	public static final int DB_LEFT_10 = 10;
	public static final int DB_RIGHT_10 = 10;
	public static final int DB_BOTTOM_10 = 10;
	public static final int DEFAULT_BORDER = 2;

	/**
	 * Shared by all four labels; setting the minimum, maximum and preferred size to the same 40 by
	 * 20 pixels stops BoxLayout from stretching or shrinking them, so each number keeps a fixed
	 * slot.
	 */
	private static final Dimension labelSize = new Dimension(40, 20);

	public static final Color DARK_GREEN = ResultPanel.DARK_GREEN;
	public static final Color DEFAULT_FONT_COLOR = new Color(12, 57, 98);
	public static final Color NUMBER_FONT_COLOR = DEFAULT_FONT_COLOR;
	public static final Color TYPED_CHAR_COLOR = Color.BLUE;
	public static final int DEFAULT_TOP_MARGIN = 100;

	private SpeedTypingController controller;
	private JLabel correctWordsLabel;
	private JLabel incorrectWordsLabel;
	private JLabel typedCharactersLabel;
	private JLabel wordsPerMinuteLabel;
	private JLabel remainingTimeLabel;
	private int fontSize = DEFAULT_FONT_SIZE_16;

	public ResultSnapshotPanel(SpeedTypingController controller) {
		this.controller = controller;
		// LINE_AXIS places children in a single line in the order they are added, so the call
		// order in initLayout is the on-screen order.
		this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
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
		// Clearing first keeps a rebuild from appending a second set of four labels to the strip.
		this.removeAll();
		initLayout();
		this.revalidate();
		this.repaint();
	}

	private void initLayout() {
		// Resulting order along the line: remaining time, correct words, incorrect words, typed
		// characters.
		addRemainingTimeLabel();
		addCorrectWordsLabel();
		addIncorrectWordsLabel();
		addTypedCharactersLabel();
	}

	private void addCorrectWordsLabel() {
		// Add number label
		correctWordsLabel = new JLabel(controller.getContext().getNumOfCorrectWords() + "");
		correctWordsLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		correctWordsLabel.setForeground(DARK_GREEN);
		correctWordsLabel.setMinimumSize(labelSize);
		correctWordsLabel.setMaximumSize(labelSize);
		correctWordsLabel.setPreferredSize(labelSize);
		this.add(correctWordsLabel);
	}

	private void addIncorrectWordsLabel() {
		// Add number label
		incorrectWordsLabel = new JLabel(controller.getContext().getNumOfIncorrectWords() + "");
		incorrectWordsLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		incorrectWordsLabel.setForeground(Color.RED);
		incorrectWordsLabel.setMinimumSize(labelSize);
		incorrectWordsLabel.setMaximumSize(labelSize);
		incorrectWordsLabel.setPreferredSize(labelSize);
		this.add(incorrectWordsLabel);
	}

	private void addTypedCharactersLabel() {
		// Add number label
		typedCharactersLabel = new JLabel(controller.getContext().getNumOfCorrectTypedCharacters() + "");
		typedCharactersLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		typedCharactersLabel.setForeground(TYPED_CHAR_COLOR);
		typedCharactersLabel.setMinimumSize(labelSize);
		typedCharactersLabel.setMaximumSize(labelSize);
		typedCharactersLabel.setPreferredSize(labelSize);
		this.add(typedCharactersLabel);
	}

	private void addRemainingTimeLabel() {
		// Add number label
		remainingTimeLabel = new JLabel(controller.getContext().getRemainingTime() + "");
		remainingTimeLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
		remainingTimeLabel.setForeground(NUMBER_FONT_COLOR);
		remainingTimeLabel.setMinimumSize(labelSize);
		remainingTimeLabel.setMaximumSize(labelSize);
		remainingTimeLabel.setPreferredSize(labelSize);
		this.add(remainingTimeLabel);
	}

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
