// Stand-in for Jargon's GeneralFileSystem (outside code no registry serves).
package edu.sdsc.grid.io;

import java.io.IOException;

/**
 * A connection to a file server.
 */
public abstract class GeneralFileSystem {

	public abstract void close() throws IOException;
}
