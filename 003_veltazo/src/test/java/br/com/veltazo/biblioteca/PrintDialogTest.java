/*
 * Checks that printing a file with the dialog option reaches the local print queue. A helper
 * thread acts as the user and clicks the dialog's Print button while the test thread makes the
 * print call. The queue's output file is then read back to find the file's unique text.
 */
package br.com.veltazo.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrintDialogTest {

    /**
     * Depth-first search of the component tree that returns the first button whose text equals the
     * given text, or null when none matches.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void printDialogSendsTheFileToTheChosenPrinter(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("recibo.txt");
        // nanoTime makes the text unique per run, so output left in the queue by an earlier run
        // can't satisfy the check.
        String marker = "dialogo " + System.nanoTime();
        Files.writeString(file, marker);
        // Only bytes added to the queue file after this size are searched.
        long before = Devices.queueSize();
        Thread user = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && button(w, "Print") != null) {
                            // The click runs on the event thread, and the helper waits for it; if
                            // no dialog shows within 100 polls, the helper ends without clicking.
                            SwingUtilities.invokeAndWait(() -> button(w, "Print").doClick());
                            return;
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
        user.start();
        UtilImpressora.ImprimirArquivoCaixaImpressoras(file.toString(), "DR700", true);
        assertTrue(Devices.queueSince(before, marker).contains(marker));
    }
}
