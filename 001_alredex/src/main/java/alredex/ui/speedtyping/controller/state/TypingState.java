/*
 * Runs the speed typing round while the user is typing, from the first key after the start state
 * until the round ends or is stopped. Each key release goes to the base handler and then to the
 * context, which colours the word being typed. When the round ends, the number of correct words
 * decides the next screen: fewer than 5 loads the high score table and moves to the high score
 * state, otherwise the nick panel is shown and the enter-nick state takes over. Stopping hides the
 * stop button, halts the timer, returns to the start state and draws fresh words.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.app.Labels;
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
import alredex.ui.speedtyping.view.MainLayeredPane;
import alredex.ui.speedtyping.view.MainPanel;
import alredex.ui.speedtyping.view.SpeedTypingMainPanel;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Class representing user actions when typing words.
 */
public class TypingState extends AbstractSpeedTypingState implements SpeedTypingTestState {

    /**
     * @param controller
     * @param context
     */
    public TypingState(SpeedTypingController controller, SpeedTypingContext context) {
        super(controller, context);
    }

    /**
     * {@inheritDoc} Method notifies about typing key.
     * @param e
     */
    @Override
    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
        context.colorWordToType(e);
    }

    /**
     * {@inheritDoc} Method does not show HighScore.
     */
    @Override
    public void showHighScore() {
    }


    /**
     * {@inheritDoc} Method invoked when game is ended
     * If user obtained 5 or more correct words, he/she will be offered to enter a nick.
     * If user obtained less than 5 correct words, the high score table is shown.
     */
    @Override
    public void endGame() {
        super.endGame();
        // The result panel is refreshed before any panel visibility changes, whichever branch
        // follows.
        context.updateResultPanel();

        MainPanel mainPanel = controller.getMainPanel();
        ControlButtonsPanel cbPanel = mainPanel.getControlButtonsPanel();
        cbPanel.getHighScoreButton().setVisible(false);
        cbPanel.getStopButton().setVisible(false);
        // Shown by default for the nick path; the low-score branch hides it again.
        cbPanel.getNextToNickButton().setVisible(true);

        MainLayeredPane mainLayeredPane = mainPanel.getMainLayeredPane();
        HighScorePanel highScorePanel = mainLayeredPane.getHighScorePanel();
        SPTTHighScoreTable highScoreTable = (SPTTHighScoreTable) highScorePanel.getHighScoreTable();
        SPTTHighScoreTableModel tableModel = (SPTTHighScoreTableModel) highScoreTable.getModel();

       // For example, 4 correct words takes this branch and skips nick entry, while 5 goes on to
       // the nick panel.
       if(context.getNumOfCorrectWords() < 5){
           try {
               // Loads the top 10 scores for the current game name; on either failure a message is
               // shown and sample scores are generated instead.
               tableModel.setData(ServiceFactory.getInstance().getHighScoreService()
                       .getTop10HighScore(context.getGameName().getGameName()));
           } catch (SocketSecurityException ex) {
               Utils.showInfoMessage(null, Labels.SECURITY_EXCEPTION_LABEL.getLabel());
               tableModel.generateSampleTopScores();
           } catch (DatabaseException ex) {
               Utils.showErrorMessage(null, Labels.DATABASE_EXCEPTION_LABEL.getLabel());
               tableModel.generateSampleTopScores();
           }

           // invokeLater queues the dialog on the event dispatch thread, so this method finishes
           // switching panels without waiting for it.
           SwingUtilities.invokeLater(new Runnable() {
               @Override
               public void run() {
                   Utils.showInfoMessage(controller.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel(), Labels.AT_LEAST_5_WORDS_TO_SAVE_IN_HS.getLabel());
               }
           });
           FrLogger.debug("\tif (context.getNumOfCorrectWords() < 10) {");
           controller.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel().setVisible(false);

           mainLayeredPane.moveToFront(highScorePanel);
           context.setActualState(context.getHighScoreState());

           // Both next buttons sit in the same grid cell; the one now shown leads to the startup
           // screen instead of the nick panel.
           cbPanel.getNextToNickButton().setVisible(false);
           cbPanel.getNextToHighScoreButton().setVisible(true);
           highScorePanel.setVisible(true);

           // Returning here keeps the nick panel and enter-nick state below from being reached.
           return;
       }

        mainPanel.getMainLayeredPane().getSpeedTypingMainPanel().setVisible(false);

        mainLayeredPane.getNickPanel().setVisible(true);
        cbPanel.getNextToNickButton().setVisible(true);
        // Gives the nick field focus so the user can type a name without clicking first.
        mainPanel.getMainLayeredPane().getNickPanel().getNickTextField().requestFocus();


        mainLayeredPane.moveToFront(mainLayeredPane.getNickPanel());
        context.setActualState(context.getEnterNickState());
    }

    /**
     * {@inheritDoc} Method invoked when user pressed stop button during game.
     */
    @Override
    public void stop() {
        super.stop();
        MainPanel mainPanel = controller.getMainPanel();
        MainLayeredPane mainLayeredPane = mainPanel
                .getMainLayeredPane();
        SpeedTypingMainPanel speedTypingMainPanel = mainLayeredPane
                .getSpeedTypingMainPanel();

        mainPanel.getControlButtonsPanel().getStopButton().setVisible(false);
        context.stopResolvingTime();
        // The state is switched back to start before the context is re-initialised, so a later key
        // release starts a new round.
        context.setActualState(context.getStartState());
        context.initStartState();
        speedTypingMainPanel.getWordsPanel().getTypingWordTextField().setText("");

        // Moves the pending next word into the current word, draws a new next word and notifies
        // the word observers.
        controller.getSpeedTypingModel().generateWordsToType();
    }


}
