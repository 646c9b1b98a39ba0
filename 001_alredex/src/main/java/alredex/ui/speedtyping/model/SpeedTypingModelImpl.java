package alredex.ui.speedtyping.model;

import alredex.ui.commons.model.WordsFactory;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.TableModel;

/**
 * Class representing speed typing model with below attributes:
 * - generating words to type and next word to type
 * - string typed by user
 * - information about words changed for obserable pattern
 * - tablemodel for highscore
 */
public class SpeedTypingModelImpl implements SpeedTypingModel {

    private String wordToType;

    private String nextWordToType;

    /**
     * Typing string by user.
     */
    private String typingString;

    /**
     *  Observable pattern for actual words typed and next words typed.
     */
    private Observable wordsObservable = new WordsObservable();

    /**
     * Table model for high score table.
     */
    private TableModel hsTableModel;

    /**
     * @param dtm table model for high soore table.
     */
    public SpeedTypingModelImpl(TableModel dtm) {
        super();
        hsTableModel = dtm;
    }

    /**
     * {@inheritDoc} Method initiating words to type presented in TextField.
     */
    public void generateWordsToType() {
        // On the first call there is no next word yet, so both words are drawn at random. After
        // that, the preview word shown to the player becomes the word to type.
        if (nextWordToType == null) {
            this.wordToType = getRandomWord();
        } else {
            this.wordToType = nextWordToType;
        }

        this.nextWordToType = getRandomWord();
        // Observers are told on every call, because WordsObservable always sets the changed flag
        // first.
        wordsObservable.notifyObservers(this);
    }

    /**
     * Method returns actual random word to type;
     * @return actual random word to type
     */
    public String getRandomWord() {
        WordsFactory wf = WordsFactory.getInstance();
        String word = null;

        // The length argument is 0 to 14: Math.random() * 15 cast to int never reaches 15. The
        // loop repeats until the factory returns a non-null, non-blank word.
        do {
            word = wf.getRandomWord((int) (Math.random()
                    * SpeedTypingModel.MAX_WORD_LENGTH));
        } while (word == null || word.trim().length() == 0);
        return word;
    }

    @Override
    public String getWordToType() {
        return wordToType;
    }

    @Override
    public String getNextWordToType() {
        return nextWordToType;
    }

    /**
     * {@inheritDoc} Method returns text typed by user.
     */
    public String getTypingString() {
        return typingString;
    }

    /**
     * {@inheritDoc} Method to set text typed by user.
     */
    public void setTypingString(String s) {
        this.typingString = s;
    }

    /**
     * {@inheritDoc} Method returns tablemodel of highscores
     */
    public TableModel getHsTableModel() {
        return hsTableModel;
    }

    /**
     * Method to set tablemodel for highscores
     *
     * @param hsTableModel highscore table model
     */
    public void setHsTableModel(TableModel hsTableModel) {
        this.hsTableModel = hsTableModel;
    }

    /**
     * Class representing extension to Observable class for words typed
     */
    private class WordsObservable extends Observable {
        @Override
        public void notifyObservers(Object o) {
            // Observable.notifyObservers does nothing unless the changed flag is set. setChanged
            // is protected, so it can only be called from a subclass.
            super.setChanged();
            super.notifyObservers(o);
        }
    }


    public void addWordsChangedListener(Observer obs) {
        this.wordsObservable.addObserver(obs);
    }

    public void removeWordsChangedListener(Observer obs) {
        this.wordsObservable.deleteObserver(obs);
    }

    public void removeAllWordsChangedListener() {
        this.wordsObservable.deleteObservers();
    }

}
