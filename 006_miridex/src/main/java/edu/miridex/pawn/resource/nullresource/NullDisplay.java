package edu.miridex.pawn.resource.nullresource;

import edu.miridex.pawn.resource.ClientGuiPanel;
import edu.miridex.pawn.resource.ConfigurationGuiPanel;
import edu.miridex.util.Parameters;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * NULL implementation of {@link ClientGuiPanel} and {@link ConfigurationGuiPanel}
 * in null data transfer resource
 *
 *
 */
public class NullDisplay implements ClientGuiPanel, ConfigurationGuiPanel{
	/**
	 * The parameters are ignored, and every call builds a new panel holding a single label.
	 */
	public JPanel createPanel(Parameters param) {
		return getPanel();
	}
	/**
	 * Always true, since there is nothing to configure.
	 */
	public boolean isFinished() {
		return true;
	}
	/**
	 * A new, empty Parameters on every call, so nothing is shared between callers.
	 */
	public Parameters getDriverParameters() {
		return new Parameters();
	}
	/**
	 * Returns new {@link Parameters} instance from client
	 */
    public Parameters getClientParameters() {
    	return new Parameters();
    }
    /**
     * Creates the display panel; the parameters are ignored.
     */
    public JPanel createPanel(Parameters driverParameters,
            Parameters clientParameters) {
    	return getPanel();
    }
    private JPanel getPanel() {
    	JPanel p = new JPanel();
    	p.add(new JLabel("Null Data Mover"));
    	return p;
    }
}
