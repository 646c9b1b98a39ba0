package edu.miridex.pawn.resource;

import javax.swing.JPanel;

import edu.miridex.util.Parameters;

/**
 * Panel a client shows to collect its parameters for a resource.
 */
public interface ClientGuiPanel {
    public JPanel createPanel(Parameters driverParameters, Parameters clientParameters);
    public Parameters getClientParameters();
}
