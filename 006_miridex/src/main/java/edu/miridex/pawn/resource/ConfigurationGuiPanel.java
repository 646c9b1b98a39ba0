package edu.miridex.pawn.resource;

import javax.swing.JPanel;

import edu.miridex.util.Parameters;

/**
 * Panel used to configure a resource for the driver.
 */
public interface ConfigurationGuiPanel {
    public JPanel createPanel(Parameters param);
    public boolean isFinished();
    public Parameters getDriverParameters();
}
