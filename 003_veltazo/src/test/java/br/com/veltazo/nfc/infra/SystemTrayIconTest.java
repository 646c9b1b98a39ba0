/*
 * Starts an external tray host and waits up to 5 s (50 polls of 100 ms) for tray support. It then
 * checks that exactly one icon is added, with the given tooltip and first menu label.
 */
package br.com.veltazo.nfc.infra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.SystemTray;
import java.awt.TrayIcon;

import org.junit.jupiter.api.Test;

class SystemTrayIconTest {

    @Test
    void iconAppearsInTheTray() throws Exception {
        Process trayer = new ProcessBuilder("trayer").start();
        try {
            for (int i = 0; i < 50 && !SystemTray.isSupported(); i++) {
                Thread.sleep(100);
            }
            SystemTrayIcon.ExecIconTray("Impressão NFC-e", "Fechar");
            TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
            assertEquals(1, icons.length);
            assertEquals("Impressão NFC-e", icons[0].getToolTip());
            assertEquals("Fechar", icons[0].getPopupMenu().getItem(0).getLabel());
            // Removing the icon and destroying the process leave no tray state behind for later
            // tests.
            SystemTray.getSystemTray().remove(icons[0]);
        } finally {
            trayer.destroy();
        }
    }
}
