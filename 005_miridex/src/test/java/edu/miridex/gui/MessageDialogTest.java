/*
 * Drives dialogs without a person. A helper thread finds the showing dialog, acts on it and
 * disposes it, while the test thread opens the dialog and waits on a future that the action
 * completes. The last test checks that a focus order made only of disabled components ends instead
 * of looping.
 */
package edu.miridex.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MessageDialogTest {

    /** Until done, looks every 100 ms for a showing dialog of that type, hands it to the action and closes it. */
    static void whenShown(Class<? extends JDialog> type, CompletableFuture<?> done, Consumer<JDialog> action) {
        // Polls at most 100 times, about 10 s, and stops once the future is done; each search runs
        // on the event thread via invokeLater.
        new Thread(() -> {
            for (int i = 0; i < 100 && !done.isDone(); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (type.isInstance(w) && w.isShowing() && !done.isDone()) {
                            action.accept((JDialog) w);
                            // Each matched dialog is disposed after its action, so none stays open
                            // after the test.
                            w.dispose();
                        }
                    }
                });
            }
        }).start();
    }

    @Test
    void infoDialogOpensAndCloses() throws Exception {
        CompletableFuture<Boolean> shown = new CompletableFuture<>();
        whenShown(JDialog.class, shown, w -> shown.complete(true));
        MessageDialog.showInfo(null, "Hello");
        assertTrue(shown.get(10, TimeUnit.SECONDS));
    }

    /**
     * Depth-first search for the first component of the given type, returning null when there is
     * none.
     */
    static <T> T find(java.awt.Container c, Class<T> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof java.awt.Container && find((java.awt.Container) child, type) != null) {
                return find((java.awt.Container) child, type);
            }
        }
        return null;
    }

    @Test
    void stackTraceDialogWithNothingSelected() throws Exception {
        CompletableFuture<Throwable> done = new CompletableFuture<>();
        // Any error from the action is passed through the future, so the assertNull below reports
        // it instead of it being lost on the event thread.
        whenShown(StackTraceDialog.class, done, w -> {
            try {
                // With no stack entry selected, clicking the check box must not fail.
                find(w, JList.class).clearSelection();
                find(w, JCheckBox.class).doClick();
                done.complete(null);
            } catch (Throwable t) {
                done.complete(t);
            }
        });
        new StackTraceDialog(null, new Exception("outer", new Exception("inner")));
        assertNull(done.get(10, TimeUnit.SECONDS));
    }

    @Test
    void focusListEndsWhenEveryListedComponentIsDisabled() {
        FocusList list = new FocusList();
        JPanel root = new JPanel();
        root.setFocusCycleRoot(true);
        for (int i = 0; i < 2; i++) {
            JButton b = new JButton();
            b.setEnabled(false);
            list.add(b);
        }
        list.register(root);
        JButton outside = new JButton();
        // Preemptive timeout: if traversal over only disabled components never ends, the test
        // fails after 5 s instead of hanging.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> {
            // The component outside the list comes back as both the next and the previous
            // component.
            assertSame(outside, root.getFocusTraversalPolicy().getComponentAfter(root, outside));
            assertSame(outside, root.getFocusTraversalPolicy().getComponentBefore(root, outside));
        });
    }
}
