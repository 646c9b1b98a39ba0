/*
 * Assembles the typing screen in a BorderLayout, with results at the top, the word and typing area
 * in the centre and a small filler panel on the left. The constructor only stores the controller
 * and model. init must be called to set the layout and create the child panels, and the getters
 * return null until it has run.
 */
package alredex.ui.speedtyping.view;

import alredex.ui.commons.Utils;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.model.SpeedTypingModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class SpeedTypingMainPanel extends JPanel {
	public static final int WIDTH = 350;
	public static final int HEIGHT = 350;

	public static final int DB_TOP = 20;
	public static final int DB_LEFT = 20;
	public static final int DB_RIGHT = 20;
	public static final int DB_BOTTOM = 20;
	public static final int DB_TOP_10 = 10;
	public static final int DB_LEFT_10 = 10;
	public static final int DB_RIGHT_10 = 10;
	public static final int DB_BOTTOM_10 = 10;
	public static final int DB_ZERO = 0;

	private SpeedTypingController controller;
	SpeedTypingModel model;

	private WordsPanel wordsPanel;
	private ResultPanel resultPanel;

	public SpeedTypingMainPanel(SpeedTypingController controller, SpeedTypingModel model) {
		this.controller = controller;
		this.model = model;
	}

	public void init() {
		this.setLayout(new BorderLayout());
		// Minimum size is 350 by 300 pixels.
		this.setMinimumSize(new Dimension(WIDTH, HEIGHT - 50));
		Utils.centerComponent(this);

		setVisible(true);

		// Each add method builds a fresh child and fills it through resultPanelChanged or
		// wordsPanelChanged before adding it, so every child already has content when it is
		// placed.
		addResultPanel();
		addWordsPanel();
		addWestPanel();
	}

	public void addWordsPanel() {
		wordsPanel = new WordsPanel(controller, model);
		wordsPanel.wordsPanelChanged();
		add(wordsPanel, BorderLayout.CENTER);
	}

	public void addResultPanel() {
		resultPanel = new ResultPanel(controller);
		resultPanel.resultPanelChanged();
		add(resultPanel, BorderLayout.NORTH);
	}

	public void addWestPanel() {
		JPanel panel = new JPanel();
		// Both constants are 10, which gives a 10 by 10 pixel maximum size.
		panel.setMaximumSize(new Dimension(DB_TOP_10, DB_LEFT_10));

		add(panel, BorderLayout.WEST);
	}

	public WordsPanel getWordsPanel() {
		return wordsPanel;
	}

	public ResultPanel getResultPanel() {
		return resultPanel;
	}

}
