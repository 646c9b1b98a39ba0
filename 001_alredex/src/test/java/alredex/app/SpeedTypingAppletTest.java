/*
 * Plays the speed-typing applet through the real launcher frame and drives it the way a user
 * would. launch empties the alredex high-score table, starts a watcher that closes every shown
 * option dialog and records its message, opens the frame in English and reads the private
 * controller out of the main panel. The tests run in a fixed order and share this one frame, game
 * state and database, so each one relies on where the previous one left off. Waits are timed
 * sleeps and short polls.
 */
package alredex.app;

import static org.junit.jupiter.api.Assertions.*;

import alredex.dao.beans.ScoreBean;
import alredex.service.HighScoreServiceTest;
import alredex.ui.commons.model.highscore.SPTTHighScoreTableModel;
import alredex.ui.commons.view.highscore.SPTTHighScoreTable;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.controller.state.SpeedTypingContext;
import alredex.ui.speedtyping.controller.state.StartState;
import alredex.ui.speedtyping.view.MainPanel;
import alredex.ui.speedtyping.view.SpeedTypingMainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Plays the applet as a user would, in the launcher's frame under Xvfb. */
@TestMethodOrder(OrderAnnotation.class)
class SpeedTypingAppletTest {
    /**
     * Messages from dialogs closed by the watcher, in the order seen. The list is written on the
     * event thread and read on the test thread.
     */
    static final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Cleared in close so the watcher loop ends.
     */
    static volatile boolean watching = true;
    static JFrame frame;
    static MainPanel mainPanel;
    static SpeedTypingController controller;

    @BeforeAll
    static void launch() throws Exception {
        HighScoreServiceTest.clear("alredex");
        Thread watcher = new Thread(() -> {
            while (watching) {
                try {
                    // Checks the windows on the event thread and waits for that check, so a dialog
                    // opened by a button is caught before the next poll.
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                JOptionPane pane = find((JDialog) w, JOptionPane.class);
                                messages.add(String.valueOf(pane.getMessage()));
                                // Disposing the dialog returns from its blocking show, so the game
                                // code that opened it goes on as if OK were pressed.
                                w.dispose();
                            }
                        }
                    });
                    Thread.sleep(100);
                } catch (Exception e) {
                    // An interrupt or a failure on the event thread ends the watcher. After that,
                    // dialogs stay open.
                    return;
                }
            }
        });
        // As a daemon, the watcher does not keep the JVM alive after the tests.
        watcher.setDaemon(true);
        watcher.start();
        frame = AppletLauncher.launch(new SpeedTypingTestApplet(), "EN", "LocalResourceManager");
        mainPanel = find(frame, MainPanel.class);
        // The controller is reached by reflection through MainPanel's private field named
        // controller.
        Field f = MainPanel.class.getDeclaredField("controller");
        f.setAccessible(true);
        controller = (SpeedTypingController) f.get(mainPanel);
    }

    @AfterAll
    static void close() {
        watching = false;
        frame.dispose();
    }

    /**
     * Depth-first search of the component tree that returns the first component of the type, or
     * null if there is none.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static SpeedTypingMainPanel typingPanel() {
        return mainPanel.getMainLayeredPane().getSpeedTypingMainPanel();
    }

    static SpeedTypingContext context() {
        return controller.getContext();
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Types text into the field and releases the given key, as the keyboard would. */
    static void type(String text, int keyCode) throws Exception {
        JTextField field = typingPanel().getWordsPanel().getTypingWordTextField();
        onEdt(() -> {
            field.setText(text);
            // A release event is enough here. The key char is a space for VK_SPACE and a newline
            // for every other code, so the VK_A call below also carries a newline.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    keyCode, keyCode == KeyEvent.VK_SPACE ? ' ' : '\n'));
        });
    }

    static void timeRunsOut() throws Exception {
        // Moving the start time back 61 s makes the game's timer see the minute as over. The loop
        // then waits up to 50 × 100 ms for the state to leave typing, and the last sleep lets the
        // next screen settle.
        context().setStartResolvingTime(System.currentTimeMillis() - 61_000);
        for (int i = 0; i < 50 && context().getActualState() == context().getTypingState(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    static String wordToType() {
        return controller.getSpeedTypingModel().getWordToType();
    }

    static SPTTHighScoreTable table() {
        return (SPTTHighScoreTable) mainPanel.getMainLayeredPane().getHighScorePanel().getHighScoreTable();
    }

    @Test
    @Order(1)
    void startScreenInEnglish() {
        assertTrue(frame.isShowing());
        assertEquals(" remaining time: ", Labels.SPEED_TYPING_TEST_REMAINING_TIME.getLabel());
        assertTrue(context().getActualState() instanceof StartState);
        assertEquals("60.0", typingPanel().getResultPanel().getRemainingTimeLabel().getText());
    }

    @Test
    @Order(2)
    void typingColoursLettersAndConfirmingCountsWords() throws Exception {
        String word = wordToType();
        // The first letter matches and '#' almost surely does not, so the pane should colour
        // character 0 green and character 1 red.
        type(word.charAt(0) + "#", KeyEvent.VK_A);
        assertSame(context().getTypingState(), context().getActualState());
        JTextPane pane = find(typingPanel().getWordsPanel(), JTextPane.class);
        assertEquals(Color.GREEN, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(0).getAttributes()));
        assertEquals(Color.RED, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(1).getAttributes()));

        // the shown next word becomes the word to type (a random draw may repeat a word)
        String next = controller.getSpeedTypingModel().getNextWordToType();
        type(word, KeyEvent.VK_SPACE);
        assertEquals(next, wordToType());
        // A word confirmed with Enter that does not match counts as one incorrect word.
        type("zzz", KeyEvent.VK_ENTER);
        assertEquals(1, context().getNumOfCorrectWords());
        assertEquals(1, context().getNumOfIncorrectWords());
        Thread.sleep(300);
        // After 300 ms the label shows less than the starting 60.0.
        assertTrue(Float.parseFloat(typingPanel().getResultPanel().getRemainingTimeLabel().getText()) < 60);
    }

    @Test
    @Order(3)
    void stopButtonResets() throws Exception {
        // Stop returns to the start state and clears the counters and the time label.
        onEdt(() -> mainPanel.getControlButtonsPanel().getStopButton().doClick());
        assertSame(context().getStartState(), context().getActualState());
        assertEquals(0, context().getNumOfCorrectWords());
        assertEquals("60.0", typingPanel().getResultPanel().getRemainingTimeLabel().getText());
        // a rebuild of the shown panel lays its new labels out
        onEdt(() -> typingPanel().getResultPanel().resultPanelChanged());
        // An empty task queued after the rebuild runs only after the layout events that the
        // rebuild queued.
        onEdt(() -> {});
        assertTrue(typingPanel().getResultPanel().getRemainingTimeLabel().getWidth() > 0);
    }

    @Test
    @Order(4)
    void fewerThanFiveWordsShowsTheMessageAndTheTopTen() throws Exception {
        // One word and then the timeout leave fewer than five words, so the game shows the message
        // and goes to the high-score state without asking for a nick.
        type(wordToType(), KeyEvent.VK_SPACE);
        timeRunsOut();
        assertSame(context().getHighScoreState(), context().getActualState());
        // Gives the watcher time to close the dialog and record it.
        Thread.sleep(500);
        assertTrue(messages.contains(Labels.AT_LEAST_5_WORDS_TO_SAVE_IN_HS.getLabel()), messages.toString());
        onEdt(() -> mainPanel.getControlButtonsPanel().getNextToHighScoreButton().doClick());
        assertSame(context().getStartState(), context().getActualState());
    }

    @Test
    @Order(5)
    void fiveWordsAskANickAndShowThePlayerInBold() throws Exception {
        // Six confirmed words pass the five-word minimum, so the timeout leads to the nick screen.
        for (int i = 0; i < 6; i++) {
            type(wordToType(), KeyEvent.VK_SPACE);
        }
        timeRunsOut();
        assertSame(context().getEnterNickState(), context().getActualState());
        JTextField nick = mainPanel.getMainLayeredPane().getNickPanel().getNickTextField();
        messages.clear();
        onEdt(() -> {
            nick.setText("abc");
            mainPanel.getControlButtonsPanel().getNextToNickButton().doClick();
        });
        Thread.sleep(500);
        // The three-letter nick is refused with the length message, and the state stays on nick
        // entry.
        assertEquals(List.of(Labels.INCORRECT_NICKNAME_LENGTH.getLabel()), messages);
        assertSame(context().getEnterNickState(), context().getActualState());

        onEdt(() -> {
            nick.setText("typist");
            mainPanel.getControlButtonsPanel().getNextToNickButton().doClick();
        });
        assertSame(context().getHighScoreState(), context().getActualState());
        SPTTHighScoreTableModel model = (SPTTHighScoreTableModel) table().getModel();
        List<ScoreBean> scores = model.getTopScores();
        int row = 0;
        // The list index is used as the table row. This matches while the list holds ten or fewer
        // scores; past that, row 10 is the separator.
        while (!scores.get(row).isCurrentPlayer()) {
            row++;
        }
        assertEquals("typist", model.getValueAt(row, 1));
        int playerRow = row;
        Font[] fonts = new Font[2];
        onEdt(() -> {
            // prepareRenderer returns the component as it would be drawn, so its font shows
            // whether the player's row is bold.
            fonts[0] = table().prepareRenderer(table().getCellRenderer(playerRow, 1), playerRow, 1).getFont();
        });
        assertTrue(fonts[0].isBold());
        onEdt(() -> mainPanel.getControlButtonsPanel().getNextToHighScoreButton().doClick());
        assertSame(context().getStartState(), context().getActualState());
    }

    @Test
    @Order(6)
    void highScoreButtonShowsTopTenFromTheDatabase() throws Exception {
        onEdt(() -> mainPanel.getControlButtonsPanel().getHighScoreButton().doClick());
        assertSame(context().getHighScoreState(), context().getActualState());
        SPTTHighScoreTableModel model = (SPTTHighScoreTableModel) table().getModel();
        // The table was emptied in launch and the short round was not saved, so typist is the
        // first row.
        assertEquals("typist", model.getValueAt(0, 1));
        assertEquals(Labels.HS_NICKNAME.getLabel(), table().getColumnName(1));
        onEdt(() -> mainPanel.getControlButtonsPanel().getNextToHighScoreButton().doClick());
    }

    @Test
    @Order(7)
    void startScreenInPolish() throws Exception {
        // A second launch with PL switches the text that Labels returns. Running last keeps the
        // English checks above from seeing this.
        JFrame pl = AppletLauncher.launch(new SpeedTypingTestApplet(), "PL", "LocalResourceManager");
        assertEquals(" pozostały czas: ", Labels.SPEED_TYPING_TEST_REMAINING_TIME.getLabel());
        assertNotNull(find(pl, MainPanel.class));
        pl.dispose();
    }
}
