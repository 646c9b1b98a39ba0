/*
 * State in which the player has typed a nick after a game; only showHighScore acts, and the other
 * events are ignored. It turns the context's counters into per-minute figures, checks the nick,
 * submits the score to the high-score service and fills the table with the result. It then swaps
 * the buttons, brings the high-score panel to the front and hands over to HighScoreState.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.app.Labels;
import alredex.dao.beans.ScoreBean;
import alredex.dao.exceptions.DatabaseException;
import alredex.dao.exceptions.SocketSecurityException;
import alredex.service.ServiceFactory;
import alredex.ui.commons.FrLogger;
import alredex.ui.commons.Utils;
import alredex.ui.commons.model.highscore.SPTTHighScoreTableModel;
import alredex.ui.commons.view.highscore.HighScorePanel;
import alredex.ui.commons.view.highscore.SPTTHighScoreTable;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.view.ControlButtonsPanel;
import alredex.ui.speedtyping.view.MainPanel;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JTextField;

public class EnterNickState extends AbstractSpeedTypingState implements SpeedTypingTestState {

    public EnterNickState(SpeedTypingController controller, SpeedTypingContext context) {
        super(controller, context);
    }

    public void endGame() {

    }

    public void initStartState() {

    }

    public void showHighScore() {
        List<ScoreBean> highScores = new ArrayList<ScoreBean>();
        MainPanel mainPanel = controller.getMainPanel();
        ControlButtonsPanel controlButtonsPanel = mainPanel.getControlButtonsPanel();

        HighScorePanel highScorePanel = mainPanel.getMainLayeredPane().getHighScorePanel();
        SPTTHighScoreTable highScoreTable = (SPTTHighScoreTable) highScorePanel.getHighScoreTable();
        SPTTHighScoreTableModel model = (SPTTHighScoreTableModel) highScoreTable.getModel();

        // Each count is scaled to a per-minute rate by multiplying by 60 and dividing by the
        // elapsed seconds, then truncated: 100 characters in 45.5 s give 6000 / 45.5 = 131.8,
        // stored as 131.
        int typedChars = (int) (context.getNumOfTypedCharacters() * 60 / (context.getResolvingTime()));
        int incorrectChars = (int) (context.getNumOfIncorrectTypedCharacters() * 60 / (context.getResolvingTime()));
        int corWords = (int) (context.getNumOfCorrectWords() * 60 / (context.getResolvingTime()));
        int incWords = (int) (context.getNumOfIncorrectWords() * 60 / (context.getResolvingTime()));
        // The score counts only correct characters, that is, typed characters minus incorrect
        // ones.
        int score = (int) (context.getNumOfCorrectTypedCharacters() * 60 / (context.getResolvingTime()));
        FrLogger.debug("showHighScore context.getResolvingTime()=" + context.getResolvingTime());
        FrLogger.debug("showHighScore numOfCorrectWords=" + context.getNumOfCorrectWords());
        FrLogger.debug("showHighScore numOfIncorrectWords=" + context.getNumOfIncorrectWords());
        FrLogger.debug("showHighScore numOfTypedCharacters=" + context.getNumOfTypedCharacters());
        FrLogger.debug("showHighScore correctWordsPerMin=" + corWords);
        FrLogger.debug("showHighScore incorrectCharsPerMin=" + incorrectChars);
        FrLogger.debug("showHighScore typedCharsPerMin=" + typedChars);

        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        String gameName = context.getGameName().getGameName();
        int id = 0;
        int place = 0;
        int position = 0;
        FrLogger.debug("typedCharsPerMin=" + typedChars);
        FrLogger.debug("incorrectCharsPerMin=" + incorrectChars);
        FrLogger.debug("score=" + score);
        JTextField nickTextField = mainPanel.getMainLayeredPane().getNickPanel().getNickTextField();
        // The nick is trimmed before the length check, so "  abcd " counts as 4 characters and is
        // rejected.
        String nick = nickTextField.getText().trim();

        // On a bad length the method returns before anything is submitted and the state stays
        // EnterNickState, so the player can correct the nick and try again.
        if(!isNickLengthValid(nick)) {
            nickTextField.requestFocus();
            Utils.showInfoMessage(null, Labels.INCORRECT_NICKNAME_LENGTH.getLabel());
            return;
        }

        ScoreBean nickScore = new ScoreBean(score, score, corWords, corWords, date, -1, gameName,
                id, nick, place, position, score, Labels.getLang(), incorrectChars, incWords);

        // Either failure still ends on the high-score screen: a message is shown and the table
        // gets sample scores instead of the service's list.
        try {
            highScores = ServiceFactory.getInstance().getHighScoreService().insertAndGetHsWithPlayerScore(nickScore);
            model.setData(highScores);
        } catch (SocketSecurityException sse) {
            Utils.showInfoMessage(null, Labels.SECURITY_EXCEPTION_LABEL.getLabel());
            model.generateSampleTopScores();
        } catch(DatabaseException de) {
            de.printStackTrace();
            Utils.showErrorMessage(null, Labels.DATABASE_EXCEPTION_LABEL.getLabel());
            model.generateSampleTopScores();
        }

        controlButtonsPanel.getNextToNickButton().setVisible(false);
        controlButtonsPanel.getNextToHighScoreButton().setVisible(true);

        highScorePanel.setVisible(true);
        mainPanel.getMainLayeredPane().moveToFront(highScorePanel);
        // From here, showStartupScreen in HighScoreState takes the player back to the typing
        // screen.
        context.setActualState(context.getHighScoreState());
    }

    /**
     * Accepts 5 to 20 characters inclusive: "abcde" passes, while "abcd" and any 21-character nick
     * fail.
     */
    private boolean isNickLengthValid(String nick) {
        if(nick.length() >= 5 && nick.length() <= 20) {
            return true;
        }
        return false;
    }

    public void showStartupScreen() {
    }
}
