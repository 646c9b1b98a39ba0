package br.com.veltazo.nfc.infra;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * SystemTrayIcon Mostra a Imagem ao lado do Relogio, com um menu para fechar o aplicativo.
 */
public class SystemTrayIcon {

    private static String txBtnFechar;
    private static String txIcon;

    /**
     * Both texts go into static fields, so a later call overwrites them, and each call adds one
     * more icon to the tray.
     */
    public static void ExecIconTray(String txicon, String txfechar) throws Exception {

        txIcon = txicon;
        txBtnFechar = txfechar;

        // Without tray support, the user sees a dialog and the method returns normally, with no
        // icon and no exception.
        if (!SystemTray.isSupported()) {
            JOptionPane.showMessageDialog(
                    null,
                    "Não é possível executar, O sistema não suporta este aplicativo!",
                    "Atenção!",
                    JOptionPane.INFORMATION_MESSAGE);
            return;

        } else {

            SystemTray tray = SystemTray.getSystemTray();
            // The absolute path resolves from the classpath root of this project's classes. If the
            // image is missing, the stream is null and ImageIO.read throws instead of returning an
            // image.
            Image image = ImageIO.read(SystemTrayIcon.class.getResourceAsStream("/images/layout/icon_veltazo.png"));
            PopupMenu menu = new PopupMenu();
            MenuItem closeItem = new MenuItem(txBtnFechar);
            closeItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ends the whole JVM, not just the tray icon.
                    System.exit(0);
                }
            });
            menu.add(closeItem);
            final TrayIcon icon = new TrayIcon(image, txIcon, menu);
            icon.setImageAutoSize(true);
            tray.add(icon);
        }

    }

    public static String getTxBtnFechar() {
        return txBtnFechar;
    }

    public static void setTxBtnFechar(String txBtnFechar) {
        SystemTrayIcon.txBtnFechar = txBtnFechar;
    }

    public static String getTxIcon() {
        return txIcon;
    }

    public static void setTxIcon(String txIcon) {
        SystemTrayIcon.txIcon = txIcon;
    }

}
