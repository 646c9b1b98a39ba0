/*
 * A DataMover that stores nothing: each callback only logs, and the start and end calls record or
 * clear the current manifest and object URNs. The process methods return fixed strings.
 * setParameters must run before the start and process calls, since they read the TransferContext
 * it saves.
 */
package edu.miridex.pawn.resource.nullresource;

import edu.miridex.pawn.resource.DataMover;
import edu.miridex.pawn.resource.DataTransportException;
import edu.miridex.pawn.resource.TransferContext;
import edu.miridex.util.ParameterException;
import edu.miridex.util.Parameters;

import java.io.IOException;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class NullMover implements DataMover {
	private static final Logger LOG = Logger.getLogger(NullMover.class);
	
	/**
	 * These hold the URNs between start and end calls so the process methods can log them; they
	 * are null outside those spans.
	 */
	private String manifest = null;
	private String object = null;
	private TransferContext ctx;
	public void startObject(String objectURN) {
		this.object = objectURN;
		LOG.debug("Starting Object: " + object);
		LOG.debug(" absolute path: " + Arrays.toString(ctx.getAbsoluteParentPath()) +
		  "relative path: " + Arrays.toString(ctx.getRelativeParentPath())	+
		  "name: " + ctx.getName());
	}
	public void startManifest(String manifestURN) {
		this.manifest = manifestURN;
		// Reads element 0 of the absolute parent path, so the context must supply a non-empty
		// array here.
		LOG.debug("Starting Manifest: " + manifest
				+ " name: " + ctx.getPathComponentName(ctx.getAbsoluteParentPath()[0]));
		LOG.debug(" path: " + Arrays.toString(ctx.getAbsoluteParentPath()) +
	         "relative path: " + Arrays.toString(ctx.getRelativeParentPath())	+
	         "date: " + ctx.getCreationDate().toString());
	}
	/**
	 * Clears the field without comparing objectURN to the one recorded at start.
	 */
	public void endObject(String objectURN) {
		this.object = null;
		LOG.debug("Ending Object: " + objectURN);
	}
	public void endManifest(String manifestURN) {
		this.manifest = null;
		LOG.debug("Ending Manifest: " + manifestURN);
	}
	/**
	 * Both Parameters arguments are ignored; only the context is kept.
	 */
	public void setParameters(Parameters clientParam, Parameters globalParam, TransferContext ctx) throws ParameterException {
		LOG.debug("Setting parameters");
		this.ctx = ctx;
	}
	
	public void startTransfer() {
		
	}
	
	public String processObject() throws DataTransportException {
		LOG.debug("Process object, manifest: " + manifest + " object: " + object);
		try{
			// Opens the stream only to check that it can be obtained, then closes it. An
			// IOException is logged, not rethrown, and the method still returns "object".
			ctx.getInputStream().close();
			LOG.debug("Successfully got inputstream");
		}catch(IOException e){
			LOG.error("Could not access context input stream", e);
		}
		return "object";
	}
	public String processMetadata() throws DataTransportException {
		LOG.debug("Process metadata, manifest: " + manifest + " object: " + object);
		return "Metadata";
	}
	public String processManifest() throws DataTransportException {
		// getPathComponentName receives the manifest field, which is null unless startManifest ran
		// first.
		LOG.debug("Process manifest, manifest: " + manifest + " object: " + object +
				"name: " + ctx.getPathComponentName(manifest));
		return "manifest";
	}
	
	
	public void endTransfer(){
		
	}

}
