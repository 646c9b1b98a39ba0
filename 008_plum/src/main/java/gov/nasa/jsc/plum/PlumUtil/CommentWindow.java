/*
 * Shows and appends the comments attached to one record, identified by the table name, key field
 * and key value passed to the constructor. The constructor builds a read-only history area above
 * an entry area and an Add Comment button, then calls showComments to load the history before pack
 * sizes the window. A successful add inserts the entry text under the same three keys and reloads
 * the whole history, so the view matches the table afterwards.
 */
package gov.nasa.jsc.plum.PlumUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the comments on one record (rows of comments with its tblname, field and value) and adds
 * new ones.
 */
public class CommentWindow extends JFrame implements ActionListener {
	private Connection conn;
	private String tblname;
	private String field;
	private String value;
	private JTextArea comments;
	private JTextArea entry;
	private JButton add;

	/**
	 * The title joins tblname and value with a space, for example "Comments on constraints test
	 * constraint". An SQLException from the first load leaves the constructor, so no window is
	 * built.
	 */
	public CommentWindow(Connection conn, String tblname, String field, String value) throws SQLException {
		super("Comments on " + tblname + " " + value);
		this.conn = conn;
		this.tblname = tblname;
		this.field = field;
		this.value = value;

		comments = new JTextArea(15, 50);
		comments.setEditable(false);
		comments.setLineWrap(true);
		entry = new JTextArea(4, 50);
		entry.setLineWrap(true);
		add = new JButton("Add Comment");
		add.addActionListener(this);

		JPanel south = new JPanel(new BorderLayout());
		south.add(new JScrollPane(entry), BorderLayout.CENTER);
		south.add(add, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(comments), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);

		showComments();
		pack();
	}

	/**
	 * Rebuilds the text from scratch on each call. Each row becomes its created value, a newline,
	 * the comment and a blank line, in idx order. With no matching rows the area is emptied.
	 */
	private void showComments() throws SQLException {
		PreparedStatement query = conn.prepareStatement(
				"select created, comment from comments where tblname=? and field=? and value=? order by idx");
		query.setString(1, tblname);
		query.setString(2, field);
		query.setString(3, value);
		ResultSet res = query.executeQuery();
		StringBuffer text = new StringBuffer();
		while (res.next()) {
			text.append(res.getString("created")).append("\n").append(res.getString("comment")).append("\n\n");
		}
		comments.setText(text.toString());
	}

	/**
	 * An entry that is empty or only whitespace is ignored, but other text is stored as typed,
	 * untrimmed. Only created and idx are left out of the insert, so the table supplies them.
	 */
	public void actionPerformed(ActionEvent event) {
		if (entry.getText().trim().equals("")) {
			return;
		}
		try {
			PreparedStatement insert = conn.prepareStatement(
					"insert into comments (tblname, field, value, comment) values (?,?,?,?)");
			insert.setString(1, tblname);
			insert.setString(2, field);
			insert.setString(3, value);
			insert.setString(4, entry.getText());
			insert.execute();
			// The entry is cleared only after the insert succeeds. On an SQLException the typed
			// text stays for another try and the error is only printed.
			entry.setText("");
			showComments();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
