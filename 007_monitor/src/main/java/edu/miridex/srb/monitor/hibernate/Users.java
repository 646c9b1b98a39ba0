/*
 * Persistent bean for a login, holding id, user name and password, and ordered by user name alone.
 */
package edu.miridex.srb.monitor.hibernate;

/**
 * Persistent bean for a user account; users sort by user name.
 */
public class Users implements Comparable<Users> {
	private long id;
	private String username;
	private String password;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Plain String order, so it is case-sensitive; both user names must be non-null or this throws
	 * NullPointerException.
	 */
	public int compareTo(Users other) {
		return username.compareTo(other.username);
	}

}
