/*
 * Builds the typing area as a single column: the next word, the word to type in a read-only text
 * pane, an input field and a ResultSnapshotPanel below. Model notifications replace the words
 * shown. Each caret change in the input field pushes the trimmed text to the model and recolours
 * the target word, and key releases go to the controller's current state. wordsPanelChanged has to
 * run before the model notifies, because updateWords writes to components that it creates.
 */
package alredex.ui.speedtyping.view;

import alredex.ui.commons.Utils;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.model.SpeedTypingModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Panel displaying the word to type, the next word and the typing field to the user
 *
 */
public class WordsPanel extends JPanel {

	public static final int DEFAULT_FONT_SIZE_16 = 16;
	public static final int DEFAULT_FONT_SIZE_24 = 24;
	public static final int DB_TOP_10 = 10;
	public static final int DB_LEFT_10 = 10;
	public static final int DB_RIGHT_10 = 10;
	public static final int DB_BOTTOM_10 = 10;
	public static final int DEFAULT_BORDER = 10;
	public static final Color DARK_GREEN = SpeedTypingModel.DARK_GREEN;
	public static final Color DEFAULT_FONT_COLOR = new Color(12, 57, 98);
	public static final Color NUMBER_FONT_COLOR = DEFAULT_FONT_COLOR;
	public static final int DEFAULT_TOP_MARGIN = 100;

	private SpeedTypingController controller;
	private JLabel correctWordsLabel;
	private JTextPane wordsTextPane;
	private JTextField typingTextField;
	private ResultSnapshotPanel resultSnapshotPanel;
	private int fontSize = DEFAULT_FONT_SIZE_16;

	private SpeedTypingModel model;
	/**
	 * Font family SansSerif and size 24 are set in the constructor.
	 */
	SimpleAttributeSet attributes = new SimpleAttributeSet();

	public WordsPanel(SpeedTypingController controller, SpeedTypingModel model) {
		this.controller = controller;
		this.model = model;
		StyleConstants.setFontFamily(attributes, "SansSerif");
		StyleConstants.setFontSize(attributes, DEFAULT_FONT_SIZE_24);

		// The observer expects the model itself as the notification argument and casts it to
		// SpeedTypingModel.
		this.model.addWordsChangedListener(new Observer() {

			@Override
			public void update(Observable o, Object arg) {
				SpeedTypingModel model = (SpeedTypingModel) arg;
				updateWords(model);
			}

		});
		this.setLayout(new GridBagLayout());
	}

	private void updateWords(SpeedTypingModel model) {
		// The label is first created with the correct-words count, and this overwrites it with the
		// next word to type.
		correctWordsLabel.setText(model.getNextWordToType());
		wordsTextPane.setText(model.getWordToType());
		repaint();
	}

	/**
	 * Recreate the panel
	 */
	public void wordsPanelChanged() {
		// Unlike ResultPanel, this rebuild is not followed by revalidate; SpeedTypingMainPanel
		// calls it before the panel is added.
		this.removeAll();
		layoutComponents();
	}

	public void layoutComponents() {
		// The gridy values give this column order: spacer in row 0, next-word label in row 1, text
		// pane in row 2, spacer in row 3, typing field in row 4, snapshot in row 5.
		addTopSpacer();
		addCorrectWordsLabel();
		addWordsTextPane();
		addTypingField();
		addResultSnapshotPanel();
	}

	private void addTopSpacer() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(Box.createRigidArea(new Dimension(220, 40)), constraints);
	}

	private void addCorrectWordsLabel() {
		// Add number label
		correctWordsLabel = new JLabel(controller.getContext().getNumOfCorrectWords() + "");
		correctWordsLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_24));
		correctWordsLabel.setForeground(Color.GRAY);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		this.add(correctWordsLabel, constraints);
	}

	private void addWordsTextPane() {
		wordsTextPane = new JTextPane();
		StyledDocument doc = wordsTextPane.getStyledDocument();

		wordsTextPane.setEditable(false);
		// Text shown until the model first notifies. Each character is inserted at offset i, which
		// always equals the current document length, so BadLocationException cannot occur and the
		// empty catch is never reached.
		String initialText = "test";
		for (int i = 0; i < initialText.length(); i++) {
			SimpleAttributeSet attributes = new SimpleAttributeSet();
			StyleConstants.setFontSize(attributes, DEFAULT_FONT_SIZE_24);
			try {
				doc.insertString(i, "" + initialText.charAt(i), attributes);
			} catch (BadLocationException e) {

			}
		}

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.add(wordsTextPane, constraints);
		// GridBagLayout copies the constraints when a component is added, so the same object can
		// be changed and reused for the spacer in row 3.
		constraints.gridy = 3;
		this.add(Box.createRigidArea(new Dimension(180, 10)), constraints);
	}

	private void addTypingField() {
		typingTextField = new JTextField();
		typingTextField.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_24));
		typingTextField.setForeground(NUMBER_FONT_COLOR);

		// Forward key releases to the current state
		typingTextField.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Only key releases are forwarded; keyTyped and keyPressed are left empty.
				controller.getContext().getActualState().keyReleased(e);
			}

		});

		// listen for changes in the text
		typingTextField.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Trimming drops leading and trailing spaces, so "  cat " is stored and compared
				// as "cat".
				String typedWord = typingTextField.getText().trim();
				model.setTypingString(typedWord);
				// The Boolean list from Utils.compareWords is passed to Utils.colorText, which
				// colours the text pane using green and red.
				List<Boolean> colorsIndexes = Utils.compareWords(model.getWordToType(), typedWord);
				Utils.colorText(wordsTextPane, colorsIndexes, Color.GREEN, Color.RED);
			}
		});

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.add(typingTextField, constraints);
	}

	public void addResultSnapshotPanel() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// A new snapshot panel is built on each rebuild, and getResultSnapshotPanel returns the
		// latest one.
		resultSnapshotPanel = new ResultSnapshotPanel(controller);
		resultSnapshotPanel.resultPanelChanged();
		this.add(resultSnapshotPanel, constraints);
	}

	public JTextField getTypingWordTextField() {
		return typingTextField;
	}

	public ResultSnapshotPanel getResultSnapshotPanel() {
		return resultSnapshotPanel;
	}

}
