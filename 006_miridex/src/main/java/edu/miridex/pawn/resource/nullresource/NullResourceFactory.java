/*
 * Supplies the null resource, handing out a NullMover for the driver and NullDisplay objects for
 * both panels.
 */
package edu.miridex.pawn.resource.nullresource;

import edu.miridex.pawn.resource.ClientGuiPanel;
import edu.miridex.pawn.resource.ConfigurationGuiPanel;
import edu.miridex.pawn.resource.DataMover;
import edu.miridex.pawn.resource.ResourceFactory;

/**
 * The null resource: a {@link NullMover} with a {@link NullDisplay}.
 */
public class NullResourceFactory implements ResourceFactory {
	public DataMover getDataMover() {
		return new NullMover();
	}
	public ClientGuiPanel getClientGuiPanel() {
		return new NullDisplay();
	}
	public ConfigurationGuiPanel getConfigurationGuiPanel() {
		// A new NullDisplay per call, so the two panels never share one.
		return new NullDisplay();
	}
}
