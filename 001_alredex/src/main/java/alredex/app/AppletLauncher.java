package alredex.app;

import alredex.ui.commons.ResourceManagerFactory;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Does the applet host's part for {@link SpeedTypingTestApplet}: a frame and the applet's
 * parameters lang (EN or PL) and resMan (a resource manager name).
 * Usage: AppletLauncher [lang] [resMan]; the defaults are EN and LocalResourceManager.
 */
public class AppletLauncher implements AppletStub {

    private final String lang;
    private final String resMan;

    public AppletLauncher(String lang, String resMan) {
        this.lang = lang;
        this.resMan = resMan;
    }

    public static void main(String[] args) {
        String lang = args.length > 0 ? args[0] : Labels.ENGLISH_LANG;
        String resMan = args.length > 1 ? args[1] : ResourceManagerFactory.LOCAL_RES_MANAGER;
        launch(new SpeedTypingTestApplet(), lang, resMan);
    }

    /**
     * Shows the applet in a frame and starts it.
     */
    public static JFrame launch(SpeedTypingTestApplet applet, String lang, String resMan) {
        applet.setStub(new AppletLauncher(lang, resMan));
        JFrame frame = new JFrame("Speed Typing Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        applet.init();
        frame.setSize(365, 510);
        frame.setVisible(true);
        applet.start();
        return frame;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public URL getDocumentBase() {
        return getCodeBase();
    }

    @Override
    public URL getCodeBase() {
        return AppletLauncher.class.getProtectionDomain().getCodeSource().getLocation();
    }

    @Override
    public String getParameter(String name) {
        if ("lang".equals(name)) {
            return lang;
        }
        return "resMan".equals(name) ? resMan : null;
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
    }
}
