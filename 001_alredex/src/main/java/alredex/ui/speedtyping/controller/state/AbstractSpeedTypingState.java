/*
 * Base for the game states: keeps the controller and context for subclasses and gives every
 * SpeedTypingTestState event an empty body, so a state overrides only the events it reacts to and
 * silently ignores the rest.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.ui.speedtyping.controller.SpeedTypingController;

import java.awt.event.KeyEvent;

public abstract class AbstractSpeedTypingState implements SpeedTypingTestState {
    protected SpeedTypingController controller;
    protected SpeedTypingContext context;

    public AbstractSpeedTypingState(SpeedTypingController controller, SpeedTypingContext context) {
        this.controller = controller;
        this.context = context;
    }

    public void stop() {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void showHighScore() {
    }

    public void initStartState() {
    }

    public void endGame() {
    }

    public void showStartupScreen() {
    }
}
