/*
 * State while the high-score table is shown; only showStartupScreen acts. It restores the control
 * buttons, hides the high-score and nick panels, clears the typing field, generates fresh words
 * and brings the typing panel to the front. Only after that does it switch the context back to
 * StartState.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.ui.commons.FrLogger;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.view.ControlButtonsPanel;
import alredex.ui.speedtyping.view.MainPanel;

public class HighScoreState extends AbstractSpeedTypingState implements SpeedTypingTestState {

    public HighScoreState(SpeedTypingController controller, SpeedTypingContext context) {
        super(controller, context);
    }

    public void endGame() {
    }

    public void initStartState() {
    }

    public void showHighScore() {

    }

    public void showStartupScreen() {
        FrLogger.debug("showStartupScreen()");
        ControlButtonsPanel controlButtonsPanel = controller.getMainPanel().getControlButtonsPanel();
        controlButtonsPanel.getHighScoreButton().setVisible(true);
        controlButtonsPanel.getStopButton().setVisible(false);

        // move highScore panel back
        MainPanel mainPanel = controller.getMainPanel();
        ControlButtonsPanel cbp = mainPanel.getControlButtonsPanel();
        cbp.getNextToHighScoreButton().setVisible(false);
        cbp.getHighScoreButton().setVisible(true);
        mainPanel.getMainLayeredPane().getHighScorePanel().setVisible(false);
        mainPanel.getMainLayeredPane().getNickPanel().setVisible(false);

        mainPanel.getMainLayeredPane().getSpeedTypingMainPanel().setVisible(true);
        mainPanel.getMainLayeredPane().getSpeedTypingMainPanel().getWordsPanel().
                getTypingWordTextField().setText("");
        // Only the words and the text field are reset here; the context's counters and timing
        // values keep their previous values.
        controller.getSpeedTypingModel().generateWordsToType();
        mainPanel.getMainLayeredPane().moveToFront(mainPanel.getMainLayeredPane().getSpeedTypingMainPanel());
        context.setActualState(context.getStartState());
    }
}
