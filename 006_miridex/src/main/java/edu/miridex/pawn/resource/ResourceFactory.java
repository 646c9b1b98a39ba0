package edu.miridex.pawn.resource;

/**
 * A data resource, registered with {@link ResourceManager}: hands the driver its
 * {@link DataMover} and the client its GUI panels.
 */
public interface ResourceFactory {
    public DataMover getDataMover();
    public ClientGuiPanel getClientGuiPanel();
    public ConfigurationGuiPanel getConfigurationGuiPanel();
}
