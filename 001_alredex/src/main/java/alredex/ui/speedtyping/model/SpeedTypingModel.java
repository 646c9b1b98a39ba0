package alredex.ui.speedtyping.model;

import java.awt.Color;
import java.util.Observer;

import javax.swing.table.TableModel;

/**
 * Interface representing model with game data.
 */
public interface SpeedTypingModel {

    /**
     * Max string size of words to type
     */
    int MAX_WORD_LENGTH = 15;

    /**
     * Dark green font color
     */
    Color DARK_GREEN = new Color(51, 230, 0);

    /**
     * Method generating random words to start type
     *
     */
    void generateWordsToType();

    /**
     * Method returns actual random word to type
     * @return string represented word to type
     */
    String getWordToType();

    /**
     * Method returns next word to start type
     * @return string represented next word to type
     */
    String getNextWordToType();

    /**
     * Method returns text typed by user.
     *
     * @return text typed by user in typing word
     */
    String getTypingString();

    /**
     * Method to set text typed by user.
     *
     * @param s
     *            - text a user typed in TextField
     */
    void setTypingString(String s);

    /**
     *  Method returns tablemodel of highscore
     * @return tablemodel of highscore
     */
    TableModel getHsTableModel();

    /**
     *  Method to set tablemodel of highscore
     * @param hsTableModel
     */
    void setHsTableModel(TableModel hsTableModel);

    /**
     *  Method to set listener on words changed
     * @param observer
     */
    void addWordsChangedListener(Observer observer);

    /**
     * Method to remove listener on words changed
     * @param observer
     */
    void removeWordsChangedListener(Observer observer);


    /**
     * Method to remove all listeners on words changed
     */
    void removeAllWordsChangedListener();

}
