/*
 * Persistent bean linking one user name to one role name under its own id; a user with several
 * roles has one such row per role.
 */
package edu.miridex.srb.monitor.hibernate;

/**
 * Persistent bean for one role of a user.
 */
public class UserRoles {
	private long id;
	private String username;
	private String rolename;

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

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

}
