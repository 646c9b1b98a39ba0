/*
 * Operations the speed typing states and context call on their controller: reaching the main
 * panel, model and state context, starting the game, passing on a confirmed word, and pushing the
 * timer and per-minute counts to the display.
 */
package alredex.ui.speedtyping.controller;

import alredex.ui.speedtyping.controller.state.SpeedTypingContext;
import alredex.ui.speedtyping.model.SpeedTypingModel;
import alredex.ui.speedtyping.view.MainPanel;

public interface SpeedTypingController {
    public MainPanel getMainPanel();
    public void generateWordsToType();
    public SpeedTypingModel getSpeedTypingModel();

    public void init();
    public SpeedTypingContext getContext();

    public void wordConfirmed(String confirmedWord);

    public void setRemainingTime(float remainingTime);
    public void setNumOfTypedCharacters(int value);
    public void setNumOfIncorrectWords(int value);
    public void setNumOfCorrectWords(int value);

}
