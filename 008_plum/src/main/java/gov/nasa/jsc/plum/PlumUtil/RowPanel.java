package gov.nasa.jsc.plum.PlumUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Editing form for one ResultSet row, with one widget per column. Save writes back through the
 * ResultSet, so the row must be updatable and positioned on the record.
 */
public class RowPanel extends JPanel implements ActionListener {

	private JButton save,comment;
	private ResultSet row;
	private TreeMap values;
	private Connection conn;
	private String tblname;
	private DatabaseWindow parent;
	private String indexfield;

    /**
     * Create a new RowPanel from an existing ResultSet.
     *
     * @param row the record to modify.
     * @param conn Connection to the database.
     * @param tblname The name of the table containing the row being used.
     */
	public RowPanel(ResultSet row,Connection conn,String tblname) {
		this.row = row;
		this.conn = conn;
		this.tblname = tblname;
		parent = null;	
		// A null table name becomes "", so the labels lookup still runs and just finds no rows.
		if (tblname == null) {
			this.tblname = "";
		}

		values = new TreeMap();

		try {
			drawPanel();
		} catch (Exception e) { e.printStackTrace(); }
	}

    /**
     * Adds a Comment button under Save. The indexfield column's value identifies the record to
     * CommentWindow. Only this constructor sets indexfield.
     */
    public RowPanel(ResultSet row,Connection conn,String tblname,String indexfield) {

        this(row,conn,tblname);
        this.indexfield = indexfield;

        comment = new JButton("Comment");
        comment.addActionListener(this);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx=0;
        c.gridy=2;
        c.fill=GridBagConstraints.BOTH;
        add(comment,c);
    }

	/**
	 * Create a new RowPanel from an existing ResultSet.  This contructor does not require the tblname value and assumes
	 * that the tblname is the empty string.
	 *
	 * @param row the record to modify.
	 * @param conn Connection to the database.
	 */
	public RowPanel(ResultSet row,Connection conn) {
		this(row,conn,"");
	}

	protected void drawPanel() throws Exception {

		TreeMap labels = new TreeMap();
		TreeMap combos = new TreeMap();

		// The labels table controls display: field maps to its label. When both linktable and
		// linkfield are set, the field gets a combo box of that field's distinct values.
		try {
		PreparedStatement stmt = conn.prepareStatement("select * from labels where tblname=?");
		stmt.setString(1,tblname);
		ResultSet res = stmt.executeQuery();
		
		while (res.next()) {

			labels.put(res.getString("field"),res.getObject("label"));
			String linktable = res.getString("linktable");
			String linkfield = res.getString("linkfield");
			if (linktable == null || linkfield == null) {
					continue;
			}
			combos.put(res.getString("field"),"select distinct " + linkfield + " from " + linktable);
		}
		} catch (Exception e) { e.printStackTrace(); }

		ResultSetMetaData md = row.getMetaData();

		JPanel labelsPanel = new JPanel();
		JPanel controlsPanel = new JPanel();

		labelsPanel.setLayout(new GridLayout(md.getColumnCount(),1));
		controlsPanel.setLayout(new GridLayout(md.getColumnCount(),1));

		TreeMap widgets = new TreeMap();

		// JDBC columns are 1-based, hence n+1.
		for (int n=0;n!=md.getColumnCount();n++) {

			int type = md.getColumnType(n+1);

			String field = md.getColumnName(n+1);
			String label = (String)labels.get(field);

			// do not add any field with a null label
			if (labels.containsKey(field) && label == null) {
					continue;
			}

			// if the label is not set explicitly, assume its the field name
			if (label == null) {
				label = field;
			}

			JComponent entry = null;
			Object value = row.getObject(field);

			// Binary values are turned into a String with the platform charset so a text widget
			// can show them.
			if (value instanceof byte[]) {
				value = new String((byte[])value);
			}

			// check to see if the field needs a combo box
			if (combos.containsKey(field)) {
				entry = new JComboBox();

				ResultSet values = conn.createStatement().executeQuery(combos.get(field).toString());

				while (values.next()) {
					((JComboBox)entry).addItem(values.getObject(1));
				}

				((JComboBox)entry).setSelectedItem(value);

            // check the type of data to determine the proper input widget
			} else if (value instanceof Boolean || type == Types.BOOLEAN || type == Types.TINYINT) {
				entry = new JCheckBox();
				if (value != null) {
					// a TINYINT may come back as a number: non-zero is checked
					((JCheckBox)entry).setSelected(value instanceof Boolean ? ((Boolean)value).booleanValue()
							: ((Number)value).intValue() != 0);
				} else {
					((JCheckBox)entry).setSelected(false);
				}

			} else if (value instanceof String || type == Types.VARCHAR || type == Types.BLOB) {
				entry = new JTextField("");
				if (value != null) {
					((JTextField)entry).setText( (String)value );
				}
				((JTextField)entry).setColumns(25);

			} else {
				// Any other column gets a numeric field. COMMIT_OR_REVERT restores the previous
				// value when the text does not parse on focus loss.
				entry = new JFormattedTextField(new Double(0.0));
				// A null value leaves the field empty, and an empty field saves NULL.
				((JFormattedTextField)entry).setValue(value);
				((JFormattedTextField)entry).setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
				((JFormattedTextField)entry).setColumns(25);
			}

			// Sorted by label, so widgets appear in label order, not column order. Two columns
			// with the same label show one widget here, but both stay in values and are saved.
			widgets.put(label,entry);
			// Keyed by column name. get, set and updateRow look widgets up here.
			values.put(field,entry);
		}


		JPanel fields = new JPanel();
		fields.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx=0;
		c.gridy=0;
		c.anchor=GridBagConstraints.WEST;

		Iterator i = widgets.keySet().iterator();
		while (i.hasNext()) {
			String label = (String)i.next();
			
			c.gridx=0;
			c.weightx=0.0;
			fields.add(new JLabel(label),c);

			c.gridx=1;
			c.weightx=1.0;
			fields.add((Component)widgets.get(label),c);

			c.gridy++;
		}

		save = new JButton("Save");
		save.addActionListener(this);

		setLayout(new GridBagLayout());

		JScrollPane scroll = new JScrollPane(fields);
		Dimension size = scroll.getPreferredSize();
		// Height is capped at 600 only when the content is taller; shorter forms keep their
		// natural size.
		if (size.height > 600) {
			size.height = 600;
			scroll.setPreferredSize(size);
		}

		c.gridx=0;
		c.gridy=0;
		c.anchor=GridBagConstraints.CENTER;
		c.fill=GridBagConstraints.BOTH;
		c.weightx=1.0;
		c.weighty=1.0;
		add(scroll,c);

		c.gridy=1;
		c.weightx=0.0;
		c.weighty=0.0;
		add(save,c);

	}

	/**
	 * Copy the values in this panel into the underlying row.
	 *
	 * @exception Exception If the row cannot be updated
	 */
	public void updateRow() throws Exception {

		// JFormattedTextField is a subclass of JTextField, so it must be tested first or numeric
		// fields would be read as text. This only stages values; row.updateRow() sends them.
		Iterator i = values.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			Object obj = values.get(key);
			Object newval = null;

			if (obj instanceof JCheckBox) {
				JCheckBox cb = (JCheckBox)obj;
				newval = new Boolean(cb.isSelected());
			} else if (obj instanceof JFormattedTextField) {
				JFormattedTextField tf = (JFormattedTextField)obj;
				newval = tf.getValue();
			} else if (obj instanceof JTextField) {
				JTextField tf = (JTextField)obj;
				newval = tf.getText();
			} else if (obj instanceof JComboBox) {
				JComboBox cb = (JComboBox)obj;
				newval = cb.getSelectedItem();
			}

			row.updateObject(key,newval);
		}

	}

    /**
     * Process a user request.
     * 
     * @param e The ActionEvent generated by the user
     */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == save) {
			// Saves off the event thread.
			new AsynchSaver(this).start();
		} else if (e.getSource() == comment) {
			try {
			// Needs indexfield, which only the four-argument constructor sets, and only that
			// constructor creates the Comment button.
			CommentWindow cw = new CommentWindow(conn,tblname,indexfield,row.getObject(indexfield).toString());
			cw.setVisible(true);
			} catch (SQLException e1) {
              e1.printStackTrace();
            }
		}

	}

	/**
	 * Get the current value of a particular field by underlying Database field name (NOT the JLabel text!)
	 *
	 * @param field The field string to lookup
	 */
	public Object get(String field) {

		// Returns null for a field with no widget, including columns hidden by a null label.
		Object obj = values.get(field);

		if (obj instanceof JCheckBox) {
			JCheckBox cb = (JCheckBox)obj;
			return new Boolean(cb.isSelected());
		} else if (obj instanceof JFormattedTextField) {
			JFormattedTextField tf = (JFormattedTextField)obj;
			return tf.getValue();
		} else if (obj instanceof JTextField) {
			JTextField tf = (JTextField)obj;
			return tf.getText();
		} else if (obj instanceof JComboBox) {
			JComboBox cb = (JComboBox)obj;
			return cb.getSelectedItem();
		}

		return null;
	}

	/**
	 * Set the current value of a particular field.
	 *
	 * @param field String The field to set
	 * @param value Object the value of field
	 */
	public void set(String field,Object value) {
		Object obj = values.get(field);

		if (obj instanceof JCheckBox) {
			JCheckBox cb = (JCheckBox)obj;
			// value must match the widget: a Boolean for a check box (null throws on unboxing), a
			// String for a text field.
			cb.setSelected((Boolean)value);
		} else if (obj instanceof JFormattedTextField) {
			JFormattedTextField tf = (JFormattedTextField)obj;
			tf.setValue(value);
		} else if (obj instanceof JTextField) {
			JTextField tf = (JTextField)obj;
			tf.setText( (String)value );
		} else if (obj instanceof JComboBox) {
			JComboBox cb = (JComboBox)obj;
			cb.setSelectedItem(value);
		}

	}

	/**
	 * Asyncronously save the record to the database
	 *
	 */
    protected static class AsynchSaver extends Thread {

        final RowPanel owner;

        protected AsynchSaver(RowPanel panel) {
            owner = panel;
        }

        /**
         * Order matters: copy widgets into the row, write the row to the database, then refresh
         * the parent windows, but only if setParent was called.
         */
        public void run() {
          try {
            owner.updateRow();
            owner.row.updateRow();

            if (owner.parent != null) {
                owner.parent.updateWindows();
            }
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
    }

    /*
     * Returns the active row for this RowPanel
     */
    public ResultSet getRow () {
      return row;
    }

    /**
     * Sets the active row for this RowPanel
     */
    public void setRow (ResultSet row) {
      // Does not redraw. The widgets keep their current values until set or a save copies them
      // into the new row.
      this.row = row;
    }

    /**
     * Sets the parent window for this RowPanel
     * @param win The parent
     */
    public void setParent (DatabaseWindow win) {
      parent = win;
    }
}
