/*
 * Shows one run's row in a RowPanel under the run's name, with four buttons that open related
 * windows for the same run. actionPerformed tells the buttons apart by their source. It passes the
 * run's idx to the window it opens, or the whole result set for Run.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.CommentWindow;
import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.RowPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RunWindow extends JFrame implements ActionListener {
	private Connection conn;
	private DatabaseWindow parent;
	private ResultSet run;
	private RowPanel panel;

	private JButton runbtn;
	private JButton commentbtn;
	private JButton statusbtn;
	private JButton constraintbtn;
	
	/**
	 * Creates a <code>RunWindow</code> from an SQL result.
	 * 
	 * @param run		SQL result needed to create results window.
	 * @exception 		HeadlessException.
	 */
	
	public RunWindow(Connection conn, DatabaseWindow parent, ResultSet run)
										throws HeadlessException, SQLException {
		// The title is read from the row. An SQLException here reaches the caller, which in
		// RunListPanel.handleSelection is caught and printed.
		super(run.getString("name"));
		
		this.conn = conn;
		this.parent = parent;
		this.run = run;
		
		panel = new RowPanel(run, conn, "runs");
		panel.setParent(parent);
		
		runbtn = new JButton("Run");
		runbtn.addActionListener(this);
		commentbtn = new JButton("Comments");
		commentbtn.addActionListener(this);
		statusbtn = new JButton("Selection Status");
		statusbtn.addActionListener(this);
		constraintbtn = new JButton("Constraints");
		constraintbtn.addActionListener(this);
		
		JPanel cp = (JPanel) getContentPane();
		cp.setLayout(new BorderLayout());
		
		JPanel btnpanel = new JPanel();
		// One column of four rows keeps the buttons stacked in the order they are added.
		btnpanel.setLayout(new GridLayout(4,1));
		
		btnpanel.add(runbtn);
		btnpanel.add(commentbtn);
		btnpanel.add(statusbtn);
		btnpanel.add(constraintbtn);
		
		cp.add(panel, BorderLayout.CENTER);
		cp.add(btnpanel, BorderLayout.SOUTH);
		
		pack();
	}

	public void actionPerformed(ActionEvent event) {
		try {
			if (event.getSource() == statusbtn) {
				SelectionWindow window = new SelectionWindow(parent, conn, run.getInt("idx"));
				window.setVisible(true);
			} else if (event.getSource() == constraintbtn) {
				RunConstraintWindow window = new RunConstraintWindow(parent, conn, run.getInt("idx"));
				window.setVisible(true);
			} else if (event.getSource() == commentbtn) {
				// The idx is passed as text, the same form RunListPanel compares against the value
				// column when it deletes a run's comments.
				CommentWindow window = new CommentWindow(conn, "runs", "idx", run.getObject("idx").toString());
				window.setVisible(true);
			} else if (event.getSource() == runbtn) {
				// ProgressWindow starts its command thread inside its constructor, so the commands
				// begin before the window is shown, and each click starts another run.
				ProgressWindow window = new ProgressWindow(parent, conn, parent.getCfg(), run);
				window.setVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
