package alredex.ui.speedtyping.view;

import alredex.ui.commons.view.highscore.HighScorePanel;
import alredex.ui.commons.view.highscore.SPTTHighScoreTable;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.model.SpeedTypingModel;

import javax.swing.JLayeredPane;

/**
 * Class representing layered pane instance where we put Speed Typing elements.
 * Main panel is mail panel for the game, NickPanel is showed when user finishes game and is asked for nick to be saved in HighScore table.
 * HighscorePanel shows HighScoreTable to user. Table is presented with MVC pattern.
 */
public class MainLayeredPane extends JLayeredPane {

    /**
     * Size of panel to which high score panle scrollPanel fits
     */
    public static final int DEFAULT_SCROLL_TABLE_WIDTH = 250;

    /**
     * Size of panel to which high score panle scrollPanel fits
     */
    public static final int DEFAULT_SCROLL_TABLE_X = 0;

    /**
     * Size of panel to which high score panle scrollPanel fits
     */
    public static final int DEFAULT_SCROLL_TABLE_HEIGHT = 430;

    /**
     * layer where to put Speed Typing Main Panel
     */
    private static final Integer LAYER = new Integer(10);

    /**
     * Speed Typing Controller instance
     */
    private SpeedTypingController controller;

    /**
     * Speed Typing Model instance
     */
    private SpeedTypingModel model;

	/**
	 * SpeedTyping Main Panel 
	 */
	private SpeedTypingMainPanel speedTypingMainPanel;

	/**
	 * Nick Panel to enter user nick.
	 */
	private NickPanel nickPanel;

    /**
     * high score panel 
     */
    private HighScorePanel highScorePanel;

	/**
	 * @param controller
	 * @param model
	 */
	public MainLayeredPane(SpeedTypingController controller,
                           SpeedTypingModel model) {
        // The panels are not created here. init adds them, and the panel getters return null until
        // it has run.
        super();

		this.controller = controller;
		this.model = model;
	}

	/**
	 * method initializing MainLayeredPane
	 */
	public void init() {

		// Order matters for stacking. JLayeredPane.add with only a layer puts each new component
		// at the bottom of that layer, so the game panel, added first, starts in front.
		addSpeedTypingMainPanel();
        addNickPanel();
        addHighScorePanel();
	}



	/**
	 * Method adds Speed Typing Main Panel - SpeedTypingMainPanel instance to mail layered panel
	 * This is main panel on which user reads and types.
	 */
	private void addSpeedTypingMainPanel() {
		speedTypingMainPanel = new SpeedTypingMainPanel(controller, model);
		speedTypingMainPanel.init();

		// JLayeredPane has no layout manager, so every child needs explicit bounds, or it keeps a
		// zero size and never shows.
		speedTypingMainPanel.setBounds(0, 0, 350, 350);
		// All three panels share layer 10, so moveToFront on one of them decides which is on top.
		add(speedTypingMainPanel, LAYER);
	}


    /**
     * Method adds NickPanel to enter user nick
     */
    public void addNickPanel() {
        nickPanel = new NickPanel(controller);
        nickPanel.setBounds(0, 0, 350, 350);
        add(nickPanel, LAYER);
    }

     /**
     * Method adds high score panel instance to pane.
     */
    public void addHighScorePanel() {
        // The panel and the table are built on the same model instance. Rows set through the table
        // model therefore show in the table. The states cast that model to
        // SPTTHighScoreTableModel, so it must be one.
        highScorePanel = new HighScorePanel(model.getHsTableModel());
        SPTTHighScoreTable table = new SPTTHighScoreTable(model.getHsTableModel());
        highScorePanel.setHighScoreTable(table);
        highScorePanel.init();
        // At 350 x 450, this panel is taller than the 350 x 350 game and nick panels.
        highScorePanel.setBounds(0, 0, MainPanel.HS_WIDTH, MainPanel.HS_HEIGHT);
        add(highScorePanel, LAYER);
    }

    /**
     * Method returns nick panel instance.
     * @return nick panel instance
     */
    public NickPanel getNickPanel() {
        return nickPanel;
    }


    /**
     * Method returns high core panel instance
     * @return high score panel instance
     */
    public HighScorePanel getHighScorePanel() {
        return highScorePanel;
    }

    /**
     * Method returns Speed Typing Main Panel - SpeedTypingMainPanel instance
     * @return Speed Typing Main Panel - SpeedTypingMainPanel instance
     */
    public SpeedTypingMainPanel getSpeedTypingMainPanel() {
		return speedTypingMainPanel;
	}


}
