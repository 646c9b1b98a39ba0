/*
 * Shows a dialog for adding a rack to the module whose acronym is passed in. The constructor loads
 * that module's locations into a name-to-index map, fills the location combo box from the map's
 * keys and reserves the next rack index. On OK, actionPerformed turns the chosen name back into a
 * location index and passes index, location and typed name to PlumUtilities.makeRack, then asks
 * the parent window to refresh.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.PlumUtilities;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AddRackDialog extends JDialog implements ActionListener {
	/**
	 * Maps location name to location idx for this module and is read once in the constructor; its
	 * sorted keys become the combo box items, and actionPerformed maps the selection back through
	 * it.
	 */
	TreeMap locnames;
	/**
	 * Index the new rack will get, fixed when the dialog is built.
	 */
	int idx;
	Connection conn;
	DatabaseWindow parent;
	JComboBox location;
	JTextField rackname;
	JButton ok;
	JButton cancel;
	
	public AddRackDialog(Connection conn, DatabaseWindow parent, Frame owner, String module) throws SQLException {
		super(owner,new StringBuffer("Adding a rack to ").append(module).toString());
		this.conn = conn;
		this.parent = parent;
		locnames = new TreeMap();
		PreparedStatement locquery = conn.prepareStatement("select locations.name,locations.idx from locations,modules where locations.module=modules.idx and modules.acronym=?");
		locquery.setString(1,module);
		ResultSet locs = locquery.executeQuery();
		while (locs.next())
			locnames.put(locs.getObject("name"),locs.getObject("idx"));
		locquery.close();
		
		// The new rack index is one past the largest existing one: with racks 1, 4 and 7 it
		// becomes 8. On an empty table max returns SQL NULL, getInt reads that as 0, and the first
		// rack gets 1.
		ResultSet rackidx = conn.createStatement().executeQuery("select max(idx) from racks");
		rackidx.next();
		idx = rackidx.getInt(1) + 1;
		rackidx.getStatement().close();
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		getContentPane().add(new JLabel(new StringBuffer("Adding a rack to ").append(module).append(":").toString()),c);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		getContentPane().add(new JLabel("Rack Name:"),c);
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 1;
		getContentPane().add(rackname = new JTextField(),c);
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 0;
		getContentPane().add(new JLabel("Location:"),c);
		c.gridx = 1;
		c.gridy = 2;
		c.weightx = 1;
		getContentPane().add(location = new JComboBox(),c);
		Iterator i = locnames.keySet().iterator();
		while (i.hasNext())
			location.addItem(i.next());
		c.gridx = 0;
		c.gridy = 3;
		getContentPane().add(ok = new JButton("OK"),c);
		ok.addActionListener(this);
		c.gridx = 1;
		c.gridy = 3;
		getContentPane().add(cancel = new JButton("Cancel"),c);
		cancel.addActionListener(this);
		
		pack();
	}
	
	public void actionPerformed(ActionEvent event) {
		try {
			// Cancel skips the insert and just closes. A successful OK closes too, while a
			// SQLException from OK leaves the dialog open and shows the message.
			if (event.getSource() == ok) {
				PlumUtilities.makeRack(conn,idx,(Integer)locnames.get(location.getSelectedItem()),rackname.getText());
				parent.updateWindows();
			}
			dispose();
		}
		catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage(), "The rack was not added", JOptionPane.ERROR_MESSAGE);
		}
	}
}
