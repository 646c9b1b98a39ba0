// Stand-in for Jargon's GeneralFile (outside code no registry serves).
package edu.sdsc.grid.io;

import java.io.IOException;

/**
 * A file or directory on a file server, named by its absolute path there.
 */
public abstract class GeneralFile {

	public abstract GeneralFileSystem getFileSystem();

	public abstract String getPath();

	public String getAbsolutePath() {
		return getPath();
	}

	public String getName() {
		String path = getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getParent() {
		String path = getPath();
		int slash = path.lastIndexOf('/');
		return slash <= 0 ? "/" : path.substring(0, slash);
	}

	public abstract GeneralFile getParentFile();

	public abstract boolean isDirectory();

	public abstract boolean mkdirs();

	public abstract GeneralFile[] listFiles();

	public abstract void copyTo(GeneralFile destination) throws IOException;

	@Override
	public String toString() {
		return getPath();
	}
}
