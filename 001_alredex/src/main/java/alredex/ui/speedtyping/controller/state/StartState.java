package alredex.ui.speedtyping.controller.state;

import alredex.app.Labels;
import alredex.dao.exceptions.DatabaseException;
import alredex.dao.exceptions.SocketSecurityException;
import alredex.service.ServiceFactory;
import alredex.ui.commons.Utils;
import alredex.ui.commons.model.highscore.SPTTHighScoreTableModel;
import alredex.ui.commons.view.highscore.HighScorePanel;
import alredex.ui.commons.view.highscore.SPTTHighScoreTable;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.view.ControlButtonsPanel;
import alredex.ui.speedtyping.view.MainLayeredPane;
import alredex.ui.speedtyping.view.MainPanel;
import alredex.ui.speedtyping.view.SpeedTypingMainPanel;

import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JButton;

/**
 * Class representing start state. Here user can focus TextField to begin tests and read word to write
 */
public class StartState extends AbstractSpeedTypingState implements SpeedTypingTestState {

    /**
     * @param controller
     * @param context
     */
    public StartState(SpeedTypingController controller, SpeedTypingContext context) {
        // Both states share the same controller and context, so this state acts on the same view
        // and counters as the others.
        super(controller, context);
    }


    /**
     * Method invoked to initialize StartState.
     */
    @Override
    public void initStartState() {
        // The superclass step runs first, then the counters are reset and the panel is repainted.
        super.initStartState();
        MainPanel mainPanel = controller.getMainPanel();
        MainLayeredPane mainLayeredPane = mainPanel
                .getMainLayeredPane();
        SpeedTypingMainPanel speedTypingMainPanel = mainLayeredPane
                .getSpeedTypingMainPanel();

        // Counters are reset before the repaint so that the panel is redrawn with zeroed values.
        init();

        speedTypingMainPanel.repaint();
    }

    /**
     * {@inheritDoc} Method notifies about typing key.
     * In StartState when user starts test by startTyping method fires,
     * controller leaves StartState.
     *
     * @param e RelaseKey Event
     */
    @Override
    public void keyReleased(KeyEvent e) {

        // The counters are reset again on the key that starts the test, so nothing from an earlier
        // round carries into the timed run.
        init();

        ControlButtonsPanel cbPanel = controller.getMainPanel()
                .getControlButtonsPanel();
        JButton stopButton = cbPanel.getStopButton();
        // The stop button stays hidden outside a running test. Here it becomes visible, and
        // TypingState.stop and endGame hide it again.
        stopButton.setVisible(true);

        // The key that starts the test is handled here, before the switch to TypingState, so it is
        // counted like every later key.
        context.colorWordToType(e);

        // The start time is stored before the countdown begins, so elapsed time is measured from
        // this key release.
        Calendar currentTime = Calendar.getInstance();
        context.setStartResolvingTime(currentTime.getTimeInMillis());
        context.startCountingDown();

        // From here on, key releases go to TypingState instead of restarting the test.
        context.setActualState(context.getTypingState());
    }

    /**
     * Method to initialize all data connected with current game context.
     * Method sets context to the initial state.
     *
     */
    public void init() {
        // set start condition to default context variables
        context.setNumOfCorrectWords(0);
        context.setNumOfIncorrectWords(0);
        context.setNumOfIncorrectTypedCharacters(0);
        context.setNumOfTypedCharacters(0);
        context.setRemainingTime(SpeedTypingContext.DEFAULT_REMAINING_TIME);


        MainLayeredPane mainLayeredPane = controller.getMainPanel()
                .getMainLayeredPane();
        SpeedTypingMainPanel speedTypingMainPanel = mainLayeredPane
                .getSpeedTypingMainPanel();


        controller.setNumOfCorrectWords(context.getNumOfCorrectWords());
        controller.setNumOfIncorrectWords(context.getNumOfIncorrectWords());
        controller.setNumOfTypedCharacters(context.getNumOfCorrectTypedCharacters());
        controller.setRemainingTime(SpeedTypingContext.DEFAULT_REMAINING_TIME);

        // The typing field is turned back on here. Both the stop path and the start path pass
        // through this method.
        speedTypingMainPanel.getWordsPanel().getTypingWordTextField().setEnabled(true);
        speedTypingMainPanel.getWordsPanel().getTypingWordTextField().setVisible(true);
    }

    /**
     * {@inheritDoc} Method invoked when user wants to see HighScores.
     * Controller is moving to HighScoreState.
     *
     * Retrieves the top 10 scores from the database. If database is not available, it generates sample scores.
     */
    @Override
    public void showHighScore() {

        MainPanel mainPanel = controller.getMainPanel();
        ControlButtonsPanel cbPanel = mainPanel.getControlButtonsPanel();
        MainLayeredPane mainLayeredPane = mainPanel.getMainLayeredPane();
        HighScorePanel highScorePanel = mainLayeredPane.getHighScorePanel();
        SPTTHighScoreTable highScoreTable = (SPTTHighScoreTable) highScorePanel.getHighScoreTable();
        SPTTHighScoreTableModel tableModel = (SPTTHighScoreTableModel) highScoreTable.getModel();

        // If the scores cannot be loaded, the table is filled with generated sample scores, so the
        // panel is never shown empty. A security failure is reported as info; a database failure
        // is reported as an error.
        try {
            tableModel.setData(ServiceFactory.getInstance().getHighScoreService()
                    .getTop10HighScore(context.getGameName().getGameName()));
        }catch (SocketSecurityException ex) {
            Utils.showInfoMessage(null, Labels.SECURITY_EXCEPTION_LABEL.getLabel());
            tableModel.generateSampleTopScores();
        } catch (DatabaseException ex) {
            ex.printStackTrace();
            Utils.showErrorMessage(null, Labels.DATABASE_EXCEPTION_LABEL.getLabel());
            tableModel.generateSampleTopScores();
        }


        // The next button takes the place of the high score button, and it leads back to the
        // startup screen.
        cbPanel.getHighScoreButton().setVisible(false);
        cbPanel.getNextToHighScoreButton().setVisible(true);
        highScorePanel.setVisible(true);
        // All panels sit in the same layer of MainLayeredPane, so only moveToFront decides which
        // one is visible.
        mainLayeredPane.moveToFront(highScorePanel);

        // The state switches only after the panel is shown. Later button presses are then handled
        // by HighScoreState.
        context.setActualState(context.getHighScoreState());
    }
}
