/*
 * Shows, for one run, a frame with one row per rack that has a status in the selection table, and
 * five radio buttons per row for status codes 0 to 4. Clicking a button only updates the in-memory
 * map from rack index to status through that rack's RadioListener. Pressing save rewrites the
 * run's rows in the selection table from that map, so nothing reaches the database until then.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class SelectionWindow extends JFrame implements ActionListener {

	private DatabaseWindow parent;
	private Connection conn;
	/**
	 * Index of the run whose selection rows are loaded and saved; it is appended directly into
	 * each SQL statement.
	 */
	private int idx;
	/**
	 * Pending status per rack index, keyed by Integer so save writes racks in ascending index
	 * order.
	 */
	private TreeMap selection;

	public SelectionWindow(DatabaseWindow win,Connection conn,int idx) throws HeadlessException {

		super("Rack Selection Status");
		parent = win;
		this.conn = conn;
		this.idx = idx;

		JPanel panel = (JPanel)getContentPane();
		JPanel names = new JPanel();
		JPanel radio = new JPanel();

		selection = new TreeMap();


		try {

			ResultSet racknum = conn.createStatement().executeQuery("select count(idx) from racks");
			racknum.next();
			int numracks = racknum.getInt(1);

			// One header row plus one row per rack counted in the racks table; the radio grid has
			// one column per status letter.
			names.setLayout(new GridLayout(numracks+1,1));
			radio.setLayout(new GridLayout(numracks+1,5));

			// The position of each letter is its status code: R is 0, S 1, A 2, O 3 and K 4, for
			// both the header labels and the action commands.
			String strs[] = new String[5];
			strs[0] = "R";
			strs[1] = "S";
			strs[2] = "A";
			strs[3] = "O";
			strs[4] = "K";

			for (int n=0;n!=5;n++) {
				radio.add(new JLabel(strs[n]));
			}

			names.add(new JLabel("Rack name"));

			ResultSet res = conn.createStatement().executeQuery(new StringBuffer("select racks.acronym,racks.idx,selection.status from racks,selection where racks.idx=selection.rack and selection.run=").append(idx).append(" group by racks.idx order by racks.idx").toString());
			while (res.next()) {

				String rack = res.getString("acronym");
				Integer value = new Integer(res.getInt("status"));
				Integer rackidx = new Integer(res.getInt("idx"));

				names.add(new JLabel(rack));
				// Storing the loaded status up front means a rack the user never touches is saved
				// back with its old value.
				selection.put(rackidx,value);

				JRadioButton btns[];

				btns = new JRadioButton[5];
				ButtonGroup group = new ButtonGroup();
				// One listener per rack, shared by its five buttons, so the event only needs the
				// letter to know the new status.
				RadioListener listener = new RadioListener(rackidx);

				for (int n=0;n!=5;n++) {
					btns[n] = new JRadioButton();
					group.add(btns[n]);
					btns[n].setActionCommand(strs[n]);
					btns[n].addActionListener(listener);

					// A status of 2 selects the A button; a status outside 0 to 4 selects none,
					// yet that value stays in the map and is saved unchanged.
					if (value.intValue() == n) {
						btns[n].setSelected(true);
					}

					radio.add(btns[n]);
				}

			}

		} catch (Exception e) { e.printStackTrace(); }
		
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(names,BorderLayout.WEST);
		pnl.add(radio,BorderLayout.EAST);

		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(pnl),BorderLayout.CENTER);
		JButton save = new JButton("Save Changes");
		save.addActionListener(this);
		panel.add(save,BorderLayout.SOUTH);
		pack();
	}

	private class RadioListener implements ActionListener {
		private Integer rack;

		public RadioListener(Integer rack) {
			this.rack = rack;
		}

		/**
		 * Maps the clicked letter back to its status code; an unrecognised command leaves the map
		 * as it was.
		 */
		public void actionPerformed(ActionEvent e) {
			String newvalue = e.getActionCommand();
			Integer i = null;

			if (newvalue.equals("R")) {
				i = new Integer(0);
			} else if (newvalue.equals("S")) {
				i = new Integer(1);
			} else if (newvalue.equals("A")) {
				i = new Integer(2);
			} else if (newvalue.equals("O")) {
				i = new Integer(3);
			} else if (newvalue.equals("K")) {
				i = new Integer(4);
			}

			if (i != null) {
				selection.put(rack,i);
			}
		}
	}

	/**
	 * Only racks loaded in the constructor are written back, so a rack with no selection row for
	 * this run still has none after saving.
	 */
	public void actionPerformed(ActionEvent event) {
	
		try {

			// Deleting first leaves one row per rack and run after the inserts; running the
			// inserts alone would add to the existing rows.
			conn.createStatement().execute(new StringBuffer("delete from selection where run=").append(idx).toString());

			Iterator iter = selection.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = (Integer)iter.next();
				Integer value = (Integer)selection.get(key);
				conn.createStatement().execute(new StringBuffer("insert into selection (run,rack,status) values (").append(idx).append(",").append(key.intValue()).append(",").append(value.intValue()).append(")").toString());
			}

		} catch (Exception e) { e.printStackTrace(); }

	}
	
}
