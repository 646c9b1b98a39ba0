package edu.miridex.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MessageDialogTest {

    @Test
    void infoDialogOpensAndCloses() throws Exception {
        CompletableFuture<Boolean> shown = new CompletableFuture<>();
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 100 && !shown.isDone(); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            shown.complete(true);
                            w.dispose();
                        }
                    }
                });
            }
        });
        closer.start();
        MessageDialog.showInfo(null, "Hello");
        assertTrue(shown.get(10, TimeUnit.SECONDS));
    }
}
