/*
 * Base for the list tabs. It keeps a DefaultListModel in a JList with New, Open and Delete buttons
 * and routes them to newElement, handleSelection and deleteElement. Subclasses supply updateWindow
 * and replace the list contents through fillModel. Open, Delete and a double click act on the
 * selected value and do nothing without a selection, while New works regardless.
 */
package gov.nasa.jsc.plum.PlumUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A list of named elements with New, Open and Delete buttons; a double click opens an element.
 */
public abstract class ListPanel extends JPanel implements ActionListener {
	/**
	 * Protected so subclasses can reach the main window and its shared settings.
	 */
	protected DatabaseWindow parent;
	protected DefaultListModel model;
	protected JList list;
	private JButton newbtn;
	private JButton openbtn;
	private JButton deletebtn;

	public ListPanel(DatabaseWindow parent) {
		this.parent = parent;
		model = new DefaultListModel();
		list = new JList(model);
		// A double click on a selected entry does the same as Open, while single clicks only
		// change the selection.
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
					handleSelection(list.getSelectedValue());
				}
			}
		});

		newbtn = new JButton("New");
		openbtn = new JButton("Open");
		deletebtn = new JButton("Delete");
		newbtn.addActionListener(this);
		openbtn.addActionListener(this);
		deletebtn.addActionListener(this);

		JPanel buttons = new JPanel();
		buttons.setLayout(new GridLayout(1, 3));
		buttons.add(newbtn);
		buttons.add(openbtn);
		buttons.add(deletebtn);

		setLayout(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Replaces the list's elements.
	 */
	public void fillModel(Vector elements) {
		// Clearing first keeps repeated refreshes from piling up entries, and the current
		// selection is lost. An empty vector leaves the list empty.
		model.clear();
		for (int n = 0; n != elements.size(); n++) {
			model.addElement(elements.get(n));
		}
	}

	/**
	 * Removes only the first element equal to the value, from the model alone.
	 */
	public void deleteElement(Object selectedValue) {
		model.removeElement(selectedValue);
	}

	public abstract void newElement();

	public abstract void handleSelection(Object selected);

	public abstract void updateWindow();

	/**
	 * New is checked before the null test, so it works with nothing selected.
	 */
	public void actionPerformed(ActionEvent event) {
		Object selected = list.getSelectedValue();
		if (event.getSource() == newbtn) {
			newElement();
		} else if (selected == null) {
			return;
		} else if (event.getSource() == openbtn) {
			handleSelection(selected);
		} else if (event.getSource() == deletebtn) {
			deleteElement(selected);
		}
	}
}
