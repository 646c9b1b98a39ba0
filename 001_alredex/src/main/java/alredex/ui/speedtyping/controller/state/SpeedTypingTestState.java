/*
 * Events the context forwards to its current state; each state chooses which of them it reacts to.
 */
package alredex.ui.speedtyping.controller.state;

import java.awt.event.KeyEvent;

public interface SpeedTypingTestState {

    public void stop();
    public void showHighScore();
    public void initStartState();
    public void showStartupScreen();
    public void endGame();
    public void keyReleased(KeyEvent e);
}
