/*
 * Test helpers that drive Swing the way a user does. They find the nth component of a type in
 * depth-first order, look up buttons by label, click on the event thread, poll for showing windows
 * and answer the next modal input dialog from a background thread. A click that opens an input
 * dialog blocks until the dialog closes, so answer must be called before that click.
 */
package gov.nasa.jsc.plum;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Finds windows and widgets as a user sees them, and answers input dialogs. */
class Gui {

    static <T> T find(Container c, Class<T> type, int index) {
        // A one-element array acts as a counter shared by every level of the recursion, so the
        // index counts matches across the whole tree. For example, index 2 returns the third match
        // met depth-first.
        int[] left = {index};
        return find(c, type, left);
    }

    private static <T> T find(Container c, Class<T> type, int[] left) {
        for (Component child : c.getComponents()) {
            // The post-decrement compares before counting down. A matching container that is not
            // the one wanted is still searched for nested matches.
            if (type.isInstance(child) && left[0]-- == 0) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        // Tries indexes 0, 1, 2 and so on until a button's text matches or the search runs out. It
        // returns null when no button has that text.
        for (int i = 0;; i++) {
            AbstractButton b = find(c, AbstractButton.class, i);
            if (b == null || text.equals(b.getText())) {
                return b;
            }
        }
    }

    static void click(Container c, String text) throws Exception {
        AbstractButton b = button(c, text);
        // doClick runs the listeners on the event thread, and invokeAndWait returns only when they
        // finish. A listener that opens a modal dialog therefore holds this call until the dialog
        // closes.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /** The newest showing frame of that type. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    /**
     * Keeps the last showing match in Window.getWindows order, which these tests take as the
     * newest.
     */
    private static <T extends Window> T showing(Class<T> type) {
        T found = null;
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                found = type.cast(w);
            }
        }
        return found;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 300 times, 100 ms apart, about 30 seconds in all. A final check lets a
        // condition that turns true on the last wait still pass.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Types the answer into the next input dialog and presses OK (null: Cancel). */
    static void answer(String text) {
        // Runs on its own thread because the test thread is about to be blocked by the click that
        // opens the dialog. Errors are only printed, so a missed dialog shows up in later
        // assertions. The daemon flag keeps this thread from holding the JVM open.
        Thread t = new Thread(() -> {
            try {
                JDialog dialog = window(JDialog.class);
                SwingUtilities.invokeAndWait(() -> {
                    if (text == null) {
                        button(dialog, "Cancel").doClick();
                    } else {
                        // Fills the dialog's first text field.
                        find(dialog, JTextField.class, 0).setText(text);
                        button(dialog, "OK").doClick();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    static void closeAll() {
        // Disposing a frame also disposes the windows it owns, so open dialogs go too.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }
}
