/*
 * Shows a modal dialog that lists an exception and each of its causes, and displays the stack
 * trace of whichever one is selected. The constructor walks the cause chain into throwables,
 * builds the widgets, selects the first row and shows itself, so constructing it blocks until the
 * dialog closes. The list selection and the checkbox both lead to lstThrowablesValueChanged, which
 * rebuilds the text from the selected row and the checkbox state.
 */
package edu.miridex.gui;

import edu.miridex.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StackTraceDialog extends JDialog
{
	/**
	 * Cause chain from the throwable passed in (index 0) to the deepest cause; list rows map one
	 * to one onto these indices.
	 */
	private ArrayList <Throwable> throwables;
	private JButton btnContinue;
	private JCheckBox chkPrintStackTrace;
	private HorizontalGlue horizontalGlue1;
	private JLabel jLabel1;
	private JPanel jPanel1, jPanel2, jPanel3;
	private JScrollPane jScrollPane1, jScrollPane2;
	private JList lstThrowables;
	private RigidArea rigidArea1, rigidArea2, rigidArea3;
	private JTextArea txtStackTrace;

	/**
	 * The dialog is modal and setVisible(true) is the last step, so this constructor returns only
	 * after Continue is pressed or the window is closed.
	 */
	public StackTraceDialog (Frame owner, Throwable t)
	{
		super (owner, true);

		throwables = new ArrayList <Throwable> ();
		// Follows getCause until it returns null, so an IOException wrapping a
		// NullPointerException gives two entries, the IOException first.
		while (t != null)
		{
			throwables.add(t);
			t = t.getCause();
		}

		// Must run after throwables is filled, because CustomListModel reads its size straight
		// from that list.
		initComponents();
		// Selecting row 0 fires the selection listener, which fills the text area with the
		// outermost trace before the dialog is first shown.
		lstThrowables.setSelectedIndex(0);
		// Packs again now that the text area holds a trace, so the layout reflects the displayed
		// text.
		pack();
		GUI.centerWindowOnScreen(this);
		getRootPane().setDefaultButton(btnContinue);
		setVisible(true);
	}

	private void initComponents()
	{
		jPanel1 = new JPanel ();
		jPanel3 = new JPanel ();
		jLabel1 = new JLabel ();
		rigidArea3 = new RigidArea ();
		jScrollPane1 = new JScrollPane ();
		lstThrowables = new JList ();
		rigidArea1 = new RigidArea ();
		jScrollPane2 = new JScrollPane ();
		txtStackTrace = new JTextArea ();
		rigidArea2 = new RigidArea ();
		jPanel2 = new JPanel ();
		chkPrintStackTrace = new JCheckBox ();
		horizontalGlue1 = new HorizontalGlue ();
		btnContinue = new JButton ();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Stack Trace");
		setModal(true);
		jPanel1.setLayout(new BoxLayout (jPanel1, BoxLayout.Y_AXIS));

		jPanel1.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		jPanel1.setMaximumSize(new Dimension (800, 600));
		jPanel3.setLayout(new BoxLayout (jPanel3, BoxLayout.X_AXIS));

		jLabel1.setIcon(new ImageIcon (getClass().getResource("/edu/miridex/icons/48x48/stacktrace.png")));
		jPanel3.add(jLabel1);

		rigidArea3.setFillerWidth(10);
		jPanel3.add(rigidArea3);

		lstThrowables.setFont(new Font("DialogInput", 0, 12));
		lstThrowables.setModel(new CustomListModel ());
		lstThrowables.setVisibleRowCount(4);
		lstThrowables.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt)
			{
				lstThrowablesValueChanged(evt);
			}
		});

		jScrollPane1.setViewportView(lstThrowables);
		jPanel3.add(jScrollPane1);

		jPanel1.add(jPanel3);
		rigidArea1.setFillerHeight(10);
		jPanel1.add(rigidArea1);

		jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		txtStackTrace.setEditable(false);
		txtStackTrace.setFont(new Font("DialogInput", 0, 10));
		txtStackTrace.setRows(15);
		jScrollPane2.setViewportView(txtStackTrace);

		jPanel1.add(jScrollPane2);
		rigidArea2.setFillerHeight(10);
		jPanel1.add(rigidArea2);

		jPanel2.setLayout(new BoxLayout (jPanel2, BoxLayout.X_AXIS));

		chkPrintStackTrace.setFont(new Font("Dialog", 0, 12));
		chkPrintStackTrace.setMnemonic('p');
		chkPrintStackTrace.setText("Throwable.printStackTrace()");
		chkPrintStackTrace.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				chkPrintStackTraceItemStateChanged(evt);
			}
		});

		jPanel2.add(chkPrintStackTrace);
		jPanel2.add(horizontalGlue1);
		btnContinue.setFont(new Font("Dialog", 0, 12));
		btnContinue.setIcon(new ImageIcon (getClass().getResource("/edu/miridex/icons/16x16/ok.png")));
		btnContinue.setText("Continue");
		btnContinue.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnContinueActionPerformed(evt);
			}
		});

		jPanel2.add(btnContinue);
		jPanel1.add(jPanel2);
		getContentPane().add(jPanel1, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Passes null because the handler ignores its event; this redraws the selected throwable in
	 * the newly chosen format.
	 */
	private void chkPrintStackTraceItemStateChanged(ItemEvent evt)
	{
		lstThrowablesValueChanged(null);
	}

	private void btnContinueActionPerformed(ActionEvent evt)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Does nothing without a selected row. The index is used directly against throwables, whose
	 * order matches the list model.
	 */
	private void lstThrowablesValueChanged(ListSelectionEvent evt)
	{
		// nothing selected: the text stays as it is
		if (lstThrowables.getSelectedIndex() < 0)
			return;
		Throwable t = throwables.get(lstThrowables.getSelectedIndex());
		StringBuilder sb = new StringBuilder ();

		// Custom format: the message, or the class name when the message is empty, then one
		// tab-indented line per frame; causes are not appended here, since each has its own row.
		if (!chkPrintStackTrace.isSelected())
		{
			String msg = t.getMessage();
			if (StringUtil.isEmpty(msg))
				msg = t.getClass().getName();
			sb.append(msg);
			for (StackTraceElement e : t.getStackTrace())
				sb.append("\n\t" + e.toString());
			txtStackTrace.setText(sb.toString());
		}
		else
		{
			// use Throwable.printStackTrace()
			StringWriter sw = new StringWriter ();
			// printStackTrace writes the standard format, including the throwable's toString and
			// any chained causes, into the in-memory writer.
			t.printStackTrace(new PrintWriter (sw));
			txtStackTrace.setText(sw.toString());
		}

		// Moves the caret to the start so the view scrolls to the top of the new text rather than
		// keeping the old position.
		txtStackTrace.setCaretPosition(0);
	}


	/**
	 * Read-only view over throwables that never fires change events, which holds because
	 * throwables is only filled before this model exists.
	 */
	class CustomListModel extends AbstractListModel
	{
		public int getSize()
		{
			return throwables.size();
		}

		public Object getElementAt(int index)
		{
			return throwables.get(index).getClass().getName();
		}
	}
}
