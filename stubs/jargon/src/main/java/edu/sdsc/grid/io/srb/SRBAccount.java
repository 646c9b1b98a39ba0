// Stand-in for Jargon's SRBAccount (outside code no registry serves).
package edu.sdsc.grid.io.srb;

/**
 * The account a connection is made with.
 */
public class SRBAccount {
	final String host;
	final int port;
	final String user;
	final String password;
	final String homeDirectory;
	final String domain;
	final String defaultStorageResource;
	final String zone;

	public SRBAccount(String host, int port, String user, String password, String homeDirectory, String domain,
			String defaultStorageResource, String zone) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.homeDirectory = homeDirectory;
		this.domain = domain;
		this.defaultStorageResource = defaultStorageResource;
		this.zone = zone;
	}
}
