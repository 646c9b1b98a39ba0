package edu.miridex.pawn.resource;

import edu.miridex.util.ParameterException;
import edu.miridex.util.Parameters;

/**
 * Writes the objects of a transfer to a data resource. The driver calls
 * {@link #setParameters} first, then startTransfer, the start/process/end calls for each
 * manifest and object, and endTransfer.
 */
public interface DataMover {
    public void setParameters(Parameters clientParam, Parameters globalParam, TransferContext ctx) throws ParameterException;
    public void startTransfer();
    public void startManifest(String manifestURN);
    public void startObject(String objectURN);
    public String processObject() throws DataTransportException;
    public String processMetadata() throws DataTransportException;
    public String processManifest() throws DataTransportException;
    public void endObject(String objectURN);
    public void endManifest(String manifestURN);
    public void endTransfer();
}
