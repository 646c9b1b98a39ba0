package alredex.ui.speedtyping.view;

import alredex.ui.commons.FrLogger;
import alredex.ui.commons.Utils;
import alredex.ui.commons.view.RoundButton;
import alredex.ui.speedtyping.controller.SpeedTypingController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Class representing panel with buttons to control game.
 */
public class ControlButtonsPanel extends JPanel {

    /**
     * Defualt padding on top
     */
    public final static int DB_TOP = 20;

    /**
     * Defualt padding on left
     */
    public final static int DB_LEFT = 20;

    /**
     * Defualt padding on right
     */
    public final static int DB_RIGHT = 20;

    /**
     * Defualt padding on bottom
     */
    public final static int DB_BOTTOM = 20;

    /**
     * Defualt padding on top
     */
    public final static int DB_TOP_10 = 10;

    /**
     * Defualt padding on left
     */
    public final static int DB_LEFT_10 = 10;

    /**
     * Defualt padding on right
     */
    public final static int DB_RIGHT_10 = 10;

    /**
     * Defualt padding on botttom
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
     * menu button
     */
    private JButton playButton;

    /**
     * menu button
     */
    private JButton pauseButton;

    /**
     * menu button
     */
    private JButton nextToNickButton;

    /**
     * menu button
     */
    private JButton nextToHighScoreButton;

    /**
     * Stop button to stop game
     */
    private RoundButton stopButton;

    /**
     * High Score button
     */
    private RoundButton highScoreButton;

    /**
     * constructor
     *
     * @param controller SpeedTypingController instance
     */
    public ControlButtonsPanel(SpeedTypingController controller) {
        super();
        this.controller = controller;
        setLayout(new GridBagLayout());
        // This gives a 10 px empty margin on every side of the button row.
        setBorder(BorderFactory.createEmptyBorder(DB_TOP_10, DB_LEFT_10,
                DB_BOTTOM_10, DB_RIGHT_10));
    }

    /**
     * Method adds buttons to ControlButtons panel
     */
    public void addControlButtons() {
        // Two pairs of buttons share a grid cell each: nickname next and high score next at column
        // 1, stop and high score at column 2. Within a pair, only one should be visible at a time,
        // or they overlap.
        addNextToNickButton();
        addStopButton();
        addHighScoreButton();
        addNextToHighScoreButton();
    }

    /**
     * Method adds option to move on from the game result, showing the high score
     */
    private void addNextToNickButton() {
        String nextStr = "next";
        nextToNickButton = new RoundButton(Utils.createImageIcon("/resources/images/buttons/next.png",
                nextStr));
        nextToNickButton.setPressedIcon(Utils.createImageIcon("/resources/images/buttons/nextP.png", nextStr));
        nextToNickButton.setRolloverIcon(Utils.createImageIcon("/resources/images/buttons/nextR.png", nextStr));
        nextToNickButton.setMargin(new Insets(0, 0, 0, 0));
        // The button stays hidden until TypingState.endGame shows it when a game finishes.
        nextToNickButton.setVisible(false);

        nextToNickButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FrLogger.debug("fire actionPerformed(ActionEvent e)");
                // The action goes through the context, so the current state decides what it does.
                // In TypingState it does nothing.
                controller.getContext().showHighScore();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        // This is the same cell as the high score next button.
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        add(nextToNickButton, c);

        nextToNickButton.setVisible(false);
    }

    /**
     * Method adds option to move from high score to startup screen
     */
    private void addNextToHighScoreButton() {
        String nextStr = "nextToHighScore";
        nextToHighScoreButton = new RoundButton(Utils.createImageIcon("/resources/images/buttons/next.png",
                nextStr));
        nextToHighScoreButton.setPressedIcon(Utils.createImageIcon("/resources/images/buttons/nextP.png",
                nextStr));
        nextToHighScoreButton.setRolloverIcon(Utils.createImageIcon("/resources/images/buttons/nextR.png",
                nextStr));
        nextToHighScoreButton.setMargin(new Insets(0, 0, 0, 0));
        // The button stays hidden until a high score table is shown by StartState.showHighScore or
        // TypingState.endGame.
        nextToHighScoreButton.setVisible(false);

        nextToHighScoreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FrLogger.debug("fire actionPerformed(ActionEvent e)");
                // This returns from the high score table to the startup screen. It also goes
                // through the current state.
                controller.getContext().showStartupScreen();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        add(nextToHighScoreButton, c);

        nextToHighScoreButton.setVisible(false);
    }

    /**
     * Method adds option to stop, at this moment user can restart game again.
     */
    private void addStopButton() {
        String stopStr = "stop";
        stopButton = new RoundButton(Utils.createImageIcon("/resources/images/buttons/stop.png", stopStr));
        stopButton.setPressedIcon(Utils.createImageIcon("/resources/images/buttons/stopP.png", stopStr));
        stopButton.setRolloverIcon(Utils.createImageIcon("/resources/images/buttons/stopR.png", stopStr));
        stopButton.setMargin(new Insets(0, 0, 0, 0));


        stopButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                FrLogger.debug("fire actionPerformed(ActionEvent e)");
                // Stop is handled by the current state, and TypingState resets to the start state.
                controller.getContext().stop();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        // This is the same cell as the high score button. Stop is shown only while a test runs,
        // and the high score button is hidden at game end.
        c.gridx = 2;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        add(stopButton, c);

        // The button stays hidden until the first key release in StartState begins the test.
        stopButton.setVisible(false);
    }

    /**
     * Method adds option to show high score.
     */
    private void addHighScoreButton() {
        String hsStr = "highscore";
        highScoreButton = new RoundButton(Utils.createImageIcon("/resources/images/buttons/highScore.png", hsStr));
        highScoreButton.setPressedIcon(Utils.createImageIcon("/resources/images/buttons/highScoreP.png", hsStr));
        highScoreButton.setRolloverIcon(Utils.createImageIcon("/resources/images/buttons/highScoreR.png", hsStr));
        highScoreButton.setMargin(new Insets(0, 0, 0, 0));


        highScoreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FrLogger.debug("fire actionPerformed(ActionEvent e)");
                controller.getContext().showHighScore();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        add(highScoreButton, c);

        // At startup this is the only visible control button.
        highScoreButton.setVisible(true);
    }

    /**
     * Method returns play button
     *
     * @return play button
     */
    public JButton getPlayButton() {
        return playButton;
    }

    /**
     * Method returns stop button to stop game
     *
     * @return stop button to stop game
     */
    public JButton getStopButton() {
        return stopButton;
    }

    /**
     * Method returns pause button
     *
     * @return pause button
     */
    public JButton getPauseButton() {
        return pauseButton;
    }

    /**
     * Method returns next to nick button, used to move on after game was finished
     *
     * @return next to nick button instance
     */
    public JButton getNextToNickButton() {
        return nextToNickButton;
    }

    /**
     * Method returns next to high score button - it moves user from high score panel to startup screen
     * @return next to high score button instance
     */
    public JButton getNextToHighScoreButton() {
        return nextToHighScoreButton;
    }

    /**
     * Method returns button to show high score.
     *
     * @return high score button instance
     */
    public RoundButton getHighScoreButton() {
        return highScoreButton;
    }

}
