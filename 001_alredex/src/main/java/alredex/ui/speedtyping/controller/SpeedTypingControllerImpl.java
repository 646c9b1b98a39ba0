/*
 * Wires one model, main panel and state context together, and turns the context's figures into
 * label text. The constructor builds the model first because the panel and the context both take
 * it. init then loads the word list, names the game and shows the first words. Each display setter
 * writes the same text to two places, the result panel and the snapshot inside the words panel.
 */
package alredex.ui.speedtyping.controller;

import alredex.app.Labels;
import alredex.dao.GameName;
import alredex.ui.commons.controller.WordsFactoryFileManager;
import alredex.ui.commons.model.highscore.SPTTHighScoreTableModel;
import alredex.ui.speedtyping.controller.state.SpeedTypingContext;
import alredex.ui.speedtyping.model.SpeedTypingModel;
import alredex.ui.speedtyping.model.SpeedTypingModelImpl;
import alredex.ui.speedtyping.view.MainPanel;
import alredex.ui.speedtyping.view.SpeedTypingMainPanel;

public class SpeedTypingControllerImpl implements SpeedTypingController {

    private MainPanel mainPanel;
    private SpeedTypingContext context;
    private SpeedTypingModel speedTypingModel;

    public SpeedTypingControllerImpl() {
        this.speedTypingModel = new SpeedTypingModelImpl(new SPTTHighScoreTableModel());
        this.mainPanel = new MainPanel(this, speedTypingModel);
        this.context = new SpeedTypingContext(this, speedTypingModel);
    }

    /**
     * The game name set here is what EnterNickState later puts into the saved score. The model's
     * generateWordsToType is called directly, since this class's own generateWordsToType has an
     * empty body.
     */
    public void init() {
        WordsFactoryFileManager factoryOfWords = new WordsFactoryFileManager();
        factoryOfWords.loadWordsFromFile(Labels.FACTORY_OF_TT_WORDS_PATH.getLabel());
        context.setGameName(GameName.SPEED_TYPING_TEST);
        this.getMainPanel().init();
        speedTypingModel.generateWordsToType();
    }

    public void generateWordsToType() {

    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public SpeedTypingContext getContext() {
        return context;
    }

    public SpeedTypingModel getSpeedTypingModel() {
        return speedTypingModel;
    }

    /**
     * Scoring happens in the context, which compares the word against the model's current word and
     * refreshes the per-minute labels.
     */
    public void wordConfirmed(String confirmedWord) {
        context.wordConfirmed(confirmedWord);
    }

    public void setRemainingTime(float remainingTime) {
        SpeedTypingMainPanel stp = this.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel();
        // "%.1f" rounds to one decimal in the default locale, so 12.36f becomes "12.4".
        stp.getResultPanel().getRemainingTimeLabel().setText(
                String.format("%.1f", remainingTime));
        stp.getWordsPanel().getResultSnapshotPanel().getRemainingTimeLabel().setText(
                String.format("%.1f", remainingTime));
    }

    public void setNumOfTypedCharacters(int value) {
        SpeedTypingMainPanel stp = this.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel();
        stp.getResultPanel().getTypedCharactersLabel().setText(value + "");
        stp.getWordsPanel().getResultSnapshotPanel().getTypedCharactersLabel().setText(value + "");
    }

    public void setNumOfCorrectWords(int value) {
        SpeedTypingMainPanel stp = this.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel();
        stp.getResultPanel().getCorrectWordsLabel().setText(value + "");
        stp.getWordsPanel().getResultSnapshotPanel().getCorrectWordsLabel().setText(value + "");
    }

    public void setNumOfIncorrectWords(int value) {
        SpeedTypingMainPanel stp = this.getMainPanel().getMainLayeredPane().getSpeedTypingMainPanel();
        stp.getResultPanel().getIncorrectWordsLabel().setText(value + "");
        stp.getWordsPanel().getResultSnapshotPanel().getIncorrectWordsLabel().setText(value + "");
    }
    
}
