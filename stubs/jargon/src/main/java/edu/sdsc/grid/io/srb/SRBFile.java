// Stand-in for Jargon's SRBFile (outside code no registry serves): a path on an SRBFileSystem, kept in
// that server's local directory.
package edu.sdsc.grid.io.srb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import edu.sdsc.grid.io.GeneralFile;
import edu.sdsc.grid.io.GeneralFileSystem;

/**
 * Maps each SRB path, with repeated slashes collapsed and a trailing slash dropped, onto a file
 * under its file system's local root; listFiles sorts names, and copyTo needs both connections
 * open.
 */
public class SRBFile extends GeneralFile {
	private final SRBFileSystem fileSystem;
	private final String path;
	private String resource;

	public SRBFile(SRBFileSystem fileSystem, String path) {
		this.fileSystem = fileSystem;
		String p = path.replaceAll("/+", "/");
		this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
		this.resource = fileSystem.getDefaultStorageResource();
	}

	private File local() {
		return fileSystem.localFile(path);
	}

	@Override
	public GeneralFileSystem getFileSystem() {
		return fileSystem;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public GeneralFile getParentFile() {
		return new SRBFile(fileSystem, getParent());
	}

	@Override
	public boolean isDirectory() {
		return local().isDirectory();
	}

	public boolean exists() {
		return local().exists();
	}

	public long length() {
		return local().length();
	}

	@Override
	public boolean mkdirs() {
		return local().mkdirs();
	}

	@Override
	public GeneralFile[] listFiles() {
		String[] names = local().list();
		if (names == null) {
			return new GeneralFile[0];
		}
		java.util.Arrays.sort(names);
		GeneralFile[] files = new GeneralFile[names.length];
		for (int i = 0; i < names.length; i++) {
			files[i] = new SRBFile(fileSystem, (path.equals("/") ? "" : path) + "/" + names[i]);
		}
		return files;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResource() {
		return resource;
	}

	@Override
	public void copyTo(GeneralFile destination) throws IOException {
		File target = ((SRBFile) destination).local();
		if (!fileSystem.isConnected() || !((SRBFile) destination).fileSystem.isConnected()) {
			throw new IOException("Connection closed");
		}
		Files.copy(local().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
