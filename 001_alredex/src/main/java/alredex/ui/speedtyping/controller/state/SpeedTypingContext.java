/*
 * Holds one game's counters and timing, owns the five state objects and forwards each event to the
 * current one. Confirmed words are scored against the model's current word, and the counts are
 * divided by elapsed seconds to show per-minute rates. A background CountdownThread refreshes the
 * elapsed time about every 100 ms, updates the remaining-time display and calls endGame when time
 * runs out. startResolvingTime must hold the start instant before startCountingDown is called,
 * since elapsed time is measured from it.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.dao.GameName;
import alredex.ui.commons.FrLogger;
import alredex.ui.commons.Utils;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.model.SpeedTypingModel;
import alredex.ui.speedtyping.view.SpeedTypingMainPanel;
import alredex.ui.speedtyping.view.WordsPanel;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.List;

public class SpeedTypingContext {

    /**
     * Game length in seconds; the countdown shows this value minus the elapsed time.
     */
    public static final int DEFAULT_REMAINING_TIME = 60;
    public static final String INIT_WORDS_PER_MINUTE = "--";

    private SpeedTypingController controller;
    private SpeedTypingModel model;

    private int correctWords;
    private int incorrectWords;

    /**
     * Grows by the mismatches of each wrong word plus one, and is subtracted from typedCharacters
     * to give the correct-character count.
     */
    private int incorrectTypedCharacters;
    private int typedCharacters;

    private float remainingTime;
    private int wordsPerMinute;
    /**
     * Seconds since startResolvingTime as of the last updateResolvingTime call; this is the
     * divisor of every per-minute rate.
     */
    private float resolvingTime;

    private long startResolvingTime;
    private long endResolvingTime;

    private SpeedTypingTestState startState;
    private SpeedTypingTestState typingState;
    private SpeedTypingTestState resultState;
    private SpeedTypingTestState highScoreState;
    private SpeedTypingTestState enterNickState;

    /**
     * Target of every forwarded event; states move the game on by calling setActualState.
     */
    private SpeedTypingTestState actualState;

    /**
     * Volatile because the countdown thread reads it in its loop while other threads clear it.
     */
    private volatile boolean counting;
    CountdownThread countdownThread;
    private GameName gameName;

    /**
     * All five states share this context and controller; the game begins in StartState with the
     * full 60 seconds remaining.
     */
    public SpeedTypingContext(SpeedTypingController controller,
            SpeedTypingModel model) {
        remainingTime = DEFAULT_REMAINING_TIME;
        this.controller = controller;
        this.model = model;
        startState = new StartState(controller, this);
        typingState = new TypingState(controller, this);
        resultState = new ResultState(controller, this);
        highScoreState = new HighScoreState(controller, this);
        enterNickState = new EnterNickState(controller, this);

        actualState = startState;
    }

    public int getNumOfCorrectWords() {
        return correctWords;
    }

    public void setNumOfCorrectWords(int numOfCorrectAnswers) {
        this.correctWords = numOfCorrectAnswers;
    }

    public int getNumOfIncorrectWords() {
        return incorrectWords;
    }

    public void setNumOfIncorrectWords(int numOfWrongAnswers) {
        this.incorrectWords = numOfWrongAnswers;
    }

    public int getNumOfTypedCharacters() {
        return (typedCharacters);
    }

    public int getNumOfIncorrectTypedCharacters() {
        return (incorrectTypedCharacters);
    }

    /**
     * Derived rather than stored: 50 typed and 7 incorrect give 43.
     */
    public int getNumOfCorrectTypedCharacters() {
        return (typedCharacters - incorrectTypedCharacters);
    }

    public void setNumOfIncorrectTypedCharacters(int numOfIncorrectTypedCharacters) {
        this.incorrectTypedCharacters = numOfIncorrectTypedCharacters;
    }

    public int getWordsPerMinute() {
        return wordsPerMinute;
    }

    public void setWordsPerMinute(int wordsPerMinute) {
        this.wordsPerMinute = wordsPerMinute;
    }

    public float getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setNumOfTypedCharacters(int numOfTypedCharacters) {
        this.typedCharacters = numOfTypedCharacters;
    }

    public float getResolvingTime() {
        return resolvingTime;
    }

    public long getStartResolvingTime() {
        return startResolvingTime;
    }

    public long getEndResolvingTime() {
        return endResolvingTime;
    }

    public void setResolvingTime(float resolvingTime) {
        this.resolvingTime = resolvingTime;
    }

    public void setStartResolvingTime(long startResolvingTime) {
        this.startResolvingTime = startResolvingTime;
    }

    public void setEndResolvingTime(long endResolvingTime) {
        this.endResolvingTime = endResolvingTime;
    }

    public GameName getGameName() {
        return gameName;
    }

    public void setGameName(GameName gameName) {
        this.gameName = gameName;
    }

    /**
     * These six methods pass the event to the current state, so the same call acts differently by
     * state: showHighScore submits the score in EnterNickState and does nothing in HighScoreState.
     */
    public void initStartState() {
        actualState.initStartState();
    }

    public void showStartupScreen() {
        actualState.showStartupScreen();
    }

    public void stop() {
        actualState.stop();
    }

    public void showHighScore() {
        actualState.showHighScore();
    }

    public void endGame() {
        actualState.endGame();
    }

    public void keyReleased(KeyEvent e) {
        actualState.keyReleased(e);
    }

    public SpeedTypingTestState getActualState() {
        return actualState;
    }

    public void setActualState(SpeedTypingTestState actualState) {
        this.actualState = actualState;
    }

    public SpeedTypingTestState getStartState() {
        return startState;
    }

    public SpeedTypingTestState getTypingState() {
        return typingState;
    }

    public SpeedTypingTestState getEnterNickState() {
        return enterNickState;
    }

    public void setEnterNickState(SpeedTypingTestState enterNickState) {
        this.enterNickState = enterNickState;
    }

    public SpeedTypingTestState getResultState() {
        return resultState;
    }

    public void setStartState(SpeedTypingTestState startState) {
        this.startState = startState;
    }

    public void setTypingState(SpeedTypingTestState typingState) {
        this.typingState = typingState;
    }

    public void setResultState(SpeedTypingTestState resultState) {
        this.resultState = resultState;
    }

    public SpeedTypingTestState getHighScoreState() {
        return highScoreState;
    }

    /**
     * Only Space or Enter confirm a word: the field's trimmed text is sent through the controller,
     * then the field is cleared for the next word. Other keys do nothing here.
     */
    public void colorWordToType(KeyEvent event) {
        int keyCode;
        SpeedTypingMainPanel st = controller.getMainPanel().
                getMainLayeredPane().getSpeedTypingMainPanel();

        keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER) {
            WordsPanel wordsPanel = st.getWordsPanel();
            controller.wordConfirmed(
                    wordsPanel.getTypingWordTextField().getText().trim());
            wordsPanel.getTypingWordTextField().setText("");
        }
    }

    /**
     * A wrong word adds its mismatches plus one to the incorrect characters, and every non-null
     * word adds its length plus one to the typed characters. For example, with one false entry
     * from compareWords and a typed word of 3 letters, incorrect characters grow by 2 and typed
     * characters by 4.
     */
    public void wordConfirmed(String confirmedWord) {
        String currentWord = model.getWordToType();
        if (currentWord.equals(confirmedWord)) {
            correctWords++;
        } else {
            incorrectWords++;
            // A null word never equals the current word, so it counts as incorrect but adds no
            // characters.
            if (confirmedWord != null) {
                List<Boolean> correctCharsResult = Utils.compareWords(currentWord, confirmedWord);
                int mistakes = 0;
                for (Boolean check : correctCharsResult) {
                    if (!check) {
                        mistakes++;
                    }
                }
                incorrectTypedCharacters = incorrectTypedCharacters + mistakes + 1; // +1 for the rest of the word not typed correctly
            }
        }
        if (confirmedWord != null) {
            typedCharacters = typedCharacters + confirmedWord.length() + 1; // +1 for the confirming key
        }
        updateResultPanel();

        // The next word is generated only after scoring, so the comparison above used the word
        // that was shown when the player confirmed.
        model.generateWordsToType();
    }

    /**
     * Rates are truncated per minute: 12 correct words in 30.0 s give 24. resolvingTime is
     * refreshed by the countdown thread, so between ticks these rates use an elapsed time up to
     * about 100 ms old.
     */
    public void updateResultPanel() {
        int cw = (int) (correctWords * 60 / resolvingTime); // changing time to one minute
        int w = (int) (incorrectWords * 60 / resolvingTime); // changing time to one minute
        int tc = (int) ((getNumOfCorrectTypedCharacters()) * 60 / resolvingTime); // changing time to one minute

        FrLogger.debug("updateResultPanel context.getResolvingTime()=" + resolvingTime);
        FrLogger.debug("updateResultPanel numOfCorrectWords=" + correctWords);
        FrLogger.debug("updateResultPanel numOfIncorrectWords=" + incorrectWords);
        FrLogger.debug("updateResultPanel numOfTypedCharacters=" + typedCharacters);
        FrLogger.debug("updateResultPanel correctWordsPM=" + cw);
        FrLogger.debug("updateResultPanel incorrectWordsPM=" + w);
        FrLogger.debug("updateResultPanel typedCharactersPM=" + tc);

        controller.setNumOfCorrectWords(cw);
        controller.setNumOfIncorrectWords(w);
        controller.setNumOfTypedCharacters(tc);
    }

    /**
     * run is synchronized so that wait(100) can be called on the thread's own monitor. Each pass
     * waits about 100 ms, recomputes the elapsed time and updates the remaining-time display.
     */
    private class CountdownThread extends Thread {
        @Override
        public synchronized void run() {
            while (counting) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                }
                // a stop during the wait keeps the final time it took
                if (!counting) {
                    break;
                }
                updateResolvingTime();
                remainingTime = DEFAULT_REMAINING_TIME - controller.getContext().getResolvingTime();

                // For example, 59.95 s elapsed leaves 0.05, which is below 0.1, so the display
                // shows 0, counting stops and endGame runs on this thread.
                if (remainingTime < 0.1) {
                    controller.setRemainingTime(0);
                    counting = false;
                    endGame();
                } else {
                    controller.setRemainingTime(remainingTime);
                }
            }
        }
    }
   
    /**
     * counting is set before the thread starts so that its loop is entered; each call starts a new
     * thread.
     */
    public void startCountingDown() {
        setCounting(true);
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    /**
     * Start 1000 ms and end 13500 ms give 12.5 seconds.
     */
    private void updateResolvingTime() {
        endResolvingTime = Calendar.getInstance().getTimeInMillis();
        resolvingTime = (float) (endResolvingTime - startResolvingTime) / 1000;
    }

    /**
     * The elapsed time is fixed first and the thread is stopped after, so the reported time is the
     * stop moment.
     */
    public void stopResolvingTime() {
        updateResolvingTime();
        stopCountdown();
    }

    /**
     * Clears the flag and joins, so the caller waits until the thread has left its loop; an
     * interrupted join is ignored.
     */
    private void stopCountdown() {
        setCounting(false);
        if (countdownThread != null) {
            try {
                countdownThread.join();
            } catch (InterruptedException e) {
            }
        }

    }

    private synchronized void setCounting(boolean counting) {
        this.counting = counting;
    }
}
