package edu.miridex.pawn.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * This class provides information to the
 * {@link DataMover} insance about the object
 * that is currently being processed.  All members
 * should be volatile as the context they pertain to
 * can change, in the case of namespace and checksum
 * type.
 *
 *
 */
public interface TransferContext {
	//State of item
	/**
	 * Returns the urn of the current object
	 * being accessed.
	 * This value will be changed after every object
	 * is written to data resource
	 */
	public String getCurrentObject();
	/**
	 * Returns the urn of the current manifest
	 * being accessed.
	 * This value will be changed when DataMover instance
	 * receives a manifest
	 */
	public String getCurrentManifest();
	
	/**
	 * Returns the current namespace
	 * @return current namespace
	 */
	public String getNamespace();
	/**
	 * Returns absolute path including domain and collection
	 * @return Set of path components
	 */
	public String [] getAbsoluteParentPath();

	/**
	 * Returns relative path from root of current data transfer
	 * @return returns an array of path components
	 */
	public String [] getRelativeParentPath();
	/**
	 * Returns name of specified component in the path array
	 * @param component path component
	 * @return name of specified component
	 */
	public String getPathComponentName(final String component);
	/**
	 * Adds a new pawn error to the list of errors that can
	 * be displayed by the client.  Transfers can continue,
	 * but driver is aware that an error occured.
	 * @param message message to give to client
	 * @param fatal should transfer be aborted immediately
	 * @param additional any additional information
	 */
	public void addError(String message, boolean fatal, String additional);
    /**
     * Should close all objects currently being processed and be 
     * ready to exit.
     * @param message1 - general message
     * @param message2 - specifci detail to context
     */
	public void abortTransfer(String message1, String message2);
	//Getters
	/**
	 * Returns a new input stream based on the current object
	 * @return input stream to transfer source
	 * @throws IOException unable to return input stream
	 */
	public InputStream getInputStream () throws IOException;
	/**
	 * These describe the object currently being processed. Like getCurrentObject, they follow the
	 * context as it moves to the next object, so read them while that object is current.
	 */
	public String getName ();
	public String getType ();
	public String getMimeType ();
	public Date getCreationDate ();
	public long getSize ();
    public String getURN(); 
    public String getOriginalURL();	
	/**
	 * Read together with getChecksumType, which names how the checksum was computed. The type can
	 * change with the context.
	 */
	public String getChecksum ();
	public String getChecksumType ();

    /**
     * May throw IOException when no directory can be supplied, so callers must handle that before
     * writing temporary data.
     */
    public File getTemporaryDirectory() throws IOException;
}
