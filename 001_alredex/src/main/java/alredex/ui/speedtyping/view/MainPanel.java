package alredex.ui.speedtyping.view;

import alredex.ui.commons.Utils;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.model.SpeedTypingModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Class representing whole view instance for speedtyping game
 */
public class MainPanel extends JPanel {

    /**
     * Width of main panel
     */
    public static final int WIDTH = 365;

    /**
     * Height of main panel
     */
    public static final int HEIGHT = 510;

    /**
     * width of high score panel
     */
    public static final int HS_WIDTH = 350;

    /**
     * Height of high score panel
     */
    public static final int HS_HEIGHT = 450;

    /**
     * Size of score panel
     */
    public static final int DEFAULT_SCORE_PANEL_WIDTH = 100;

    /**
     * Size of score panel
     */
    public static final int DEFAULT_SCORE_PANEL_X = 10;

    /**
     * Size of score panel
     */
    public static final int DEFAULT_SCORE_PANEL_Y = 50;

    /**
     * Size of score panel
     */
    public static final int DEFAULT_SCORE_PANEL_HEIGHT = 100;

    /**
     * Padding on top
     */
    public final static int DB_TOP = 20;

    /**
     * Padding on left
     */
    public final static int DB_LEFT = 20;

    /**
     * Padding on right
     */
    public final static int DB_RIGHT = 20;

    /**
     * Padding on bottom
     */
    public final static int DB_BOTTOM = 20;

    /**
     * Padding on top
     */
    public final static int DB_TOP_10 = 10;

    /**
     * Padding on left
     */
    public final static int DB_LEFT_10 = 10;

    /**
     * Padding on right
     */
    public final static int DB_RIGHT_10 = 10;

    /**
     * Padding on bottom
     */
    public final static int DB_BOTTOM_10 = 10;

    /**
     * No padding
     */
    public final static int DB_ZERO = 0;

    /**
     * Speed Typing Controller instance
     */
    private SpeedTypingController controller;

    /**
     * Speed Typing Model instance
     */
    private SpeedTypingModel model;

    /**
     * Panel to control buttons responsible for game.
     */
    private ControlButtonsPanel controlButtonsPanel;

    /**
     * Panel where we put all speed typing game elements
     */
    private MainLayeredPane mainLayeredPane;

    /**
     * @param controller
     * @param model
     */
    public MainPanel(SpeedTypingController controller, SpeedTypingModel model) {
        super();

        this.controller = controller;
        this.model = model;

    }

    /**
     * Method initializing Game view.
     * Method is responsible for creating contect of panel, therefore we create
     * MainLayeredPane, ControlbuttonPanel and West Panel.
     */
    public void init() {

        setLayout(new BorderLayout());
        // Here the minimum is 350 x 550, taller than the HEIGHT constant of 510.
        setMinimumSize(new Dimension(350, 550));

        // The layered pane is built before the control buttons. Nothing in it may call
        // getControlButtonsPanel while it is being built, because that still returns null.
        addMainLayeredPane();

        addControlButtonsPanel();
        addWestPanel();

        // The panel is centred before it is made visible.
        Utils.centerComponent(this);

        setVisible(true);
    }


    /**
     * Method initializing MainLayeredPane instance for game view layout.
     */
    public void addMainLayeredPane() {
        mainLayeredPane = new MainLayeredPane(controller, model);
        mainLayeredPane.init();
        // CENTER takes all remaining space. The layered pane places its own children by explicit
        // bounds.
        add(mainLayeredPane, BorderLayout.CENTER);
    }

    /**
     * Method initializing ControlButtons panel instance.
     */
    public void addControlButtonsPanel() {
        controlButtonsPanel = new ControlButtonsPanel(controller);
        controlButtonsPanel.addControlButtons();
        add(controlButtonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Method iniitalizing WestPanel as an empty pad.
     */
    public void addWestPanel() {
        JPanel westPanel = new JPanel();
        // BorderLayout uses preferred size, not maximum size, for WEST. The pad's width comes from
        // the empty FlowLayout panel's preferred size: 5 px gap on each side gives 10 px.
        westPanel.setMaximumSize(new Dimension(10, 10));
        add(westPanel, BorderLayout.WEST);
    }

    /**
     * Method geting instance of MainLayeredPane instance
     *
     * @return instance of MainLayeredPane instance
     */
    public MainLayeredPane getMainLayeredPane() {
        return mainLayeredPane;
    }

    /**
     * Method geting instance of ControlButtonsPanel
     *
     * @return instance of ControlButtonsPanel instance
     */
    public ControlButtonsPanel getControlButtonsPanel() {
        return controlButtonsPanel;
    }
}
