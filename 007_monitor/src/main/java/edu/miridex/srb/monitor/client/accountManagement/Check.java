package edu.miridex.srb.monitor.client.accountManagement;

/**
 * One check shown by the ChecksDialog: a description and whether it holds.
 */
public class Check {

	private String name;
	private boolean state;

	public Check(String name, boolean state)
	{
		this.name = name;
		this.state = state;
	}

	public String getName()
	{
		return name;
	}

	public boolean getState()
	{
		return state;
	}

	public void setState(boolean state)
	{
		this.state = state;
	}
}
