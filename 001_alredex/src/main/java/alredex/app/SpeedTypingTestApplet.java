/*
 * Runs the speed typing test as an applet. It reads the lang and resMan parameters and applies a
 * white Metal theme, then on the Swing event thread it configures the labels and adds the
 * controller's panel.
 */
package alredex.app;

import alredex.dao.DaoFactory;
import alredex.ui.commons.FrLogger;
import alredex.ui.commons.ResourceManagerFactory;
import alredex.ui.commons.view.WhiteTheme;
import alredex.ui.speedtyping.controller.SpeedTypingController;
import alredex.ui.speedtyping.controller.SpeedTypingControllerImpl;

import java.awt.Color;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class SpeedTypingTestApplet extends JApplet {

    public void init() {
        // Both values come from the hosting page; if lang is absent, getParameter returns null and
        // null becomes the labels language.
        final String lang = getParameter("lang");
        final String resMan = getParameter("resMan");

        // The theme is set before the look and feel is installed, because MetalLookAndFeel takes
        // up the current theme when it is set.
        applyTheme(new WhiteTheme());

        this.applyLookAndFeel();
        try {
            // invokeAndWait blocks init until setup finishes. The resource manager and the game
            // code must be set before Labels.init, which opens the labels file through them.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Labels.setLang(lang);

                    FrLogger.debug("getCodeBase=" + getCodeBase());
                    ResourceManagerFactory.getInstance().setActualResManager(resMan);

                    Labels.setGameName(GameNames.SPEED_TYPING_TEST.getGameName());
                    Labels.init();
                    buildGui();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("createGUI didn't complete successfully");
        }
    }

    private void applyTheme(MetalTheme aTheme) {
        MetalLookAndFeel.setCurrentTheme(aTheme);
    }

    private void applyLookAndFeel() {
        try {
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception exception) {
            System.out.println(exception);
        }
    }

    private void buildGui() {
        setSize(365, 510);
        setBackground(Color.WHITE);

        SpeedTypingController incomingController
                = new SpeedTypingControllerImpl();
        incomingController.init();

        DaoFactory.getInstance().setActualDB(DaoFactory.MYSQL);

        this.add(incomingController.getMainPanel());
        this.repaint();
    }
}
