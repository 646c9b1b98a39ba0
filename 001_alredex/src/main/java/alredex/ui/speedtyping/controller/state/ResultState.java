/*
 * A state with no behaviour of its own: every event reaches an inherited empty handler.
 */
package alredex.ui.speedtyping.controller.state;

import alredex.ui.speedtyping.controller.SpeedTypingController;

public class ResultState extends AbstractSpeedTypingState implements SpeedTypingTestState {

    public ResultState(SpeedTypingController controller, SpeedTypingContext context) {
        super(controller, context);
    }
}
