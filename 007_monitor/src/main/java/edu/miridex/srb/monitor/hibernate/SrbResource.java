/*
 * Holds the connection details for one SRB account as a persistent bean: the MCAT host, zone,
 * user, domain, password and port to log in with, plus a numeric id.
 */
package edu.miridex.srb.monitor.hibernate;

/**
 * Persistent bean for an SRB account: the MCAT server, zone, user, domain, password and port.
 */
public class SrbResource {
	/**
	 * A primitive, so a bean that has never been saved reads 0 rather than null.
	 */
	private long id;
	private String mcat;
	private String zone;
	private String user;
	private String domain;
	private String password;
	private int port;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMcat() {
		return mcat;
	}

	public void setMcat(String mcat) {
		this.mcat = mcat;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
