/*
 * Displays read-only, word-wrapped text in a modal dialog with a Close button. The constructor
 * builds and sizes the dialog without showing it; the two static helpers construct one and call
 * setVisible(true), which blocks until the user closes it.
 */
package edu.miridex.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class TextAreaDialog extends JDialog
{
	private JButton btnClose;
	private HorizontalGlue horizontalGlue1;
	private JPanel jPanel1, jPanel2;
	private JScrollPane jScrollPane1;
	private RigidArea rigidArea1;
	private JTextArea txtArea;

	/**
	 * The preferred size is set before pack so the dialog opens at that size, for example 700 by
	 * 400 from the first helper; the caret is reset so the text shows from its first line.
	 */
	public TextAreaDialog (Frame owner, String text, Dimension size, String title)
	{
		super (owner, true);

		initComponents();

		setTitle(title);
		setPreferredSize(size);
		txtArea.setText(text);
		txtArea.setCaretPosition(0);
		pack();

		GUI.centerWindowOnScreen(this);
	}

	/**
	 * Accepts any objects and shows their toString results in a 700 by 400 dialog.
	 */
	public static void showTextAreaDialog (Frame owner, Object text, Object title)
	{
		new TextAreaDialog (owner, text.toString(), new Dimension (700, 400), title.toString()).setVisible(true);
	}

	public static void showTextAreaDialog (Frame owner, String text, String title, int width, int height)
	{
		new TextAreaDialog (owner, text.toString(), new Dimension (width, height), title.toString()).setVisible(true);
	}

	private void initComponents()
	{
		jPanel1 = new JPanel ();
		jScrollPane1 = new JScrollPane ();
		txtArea = new JTextArea ();
		rigidArea1 = new RigidArea ();
		jPanel2 = new JPanel ();
		horizontalGlue1 = new HorizontalGlue ();
		btnClose = new JButton ();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setLayout(new BoxLayout (jPanel1, BoxLayout.Y_AXIS));

		jPanel1.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		txtArea.setEditable(false);
		// With line wrapping the text area follows the viewport width, so long lines break at word
		// boundaries and only vertical scrolling is needed.
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
		txtArea.setMargin(new Insets(5, 5, 5, 5));
		jScrollPane1.setViewportView(txtArea);

		jPanel1.add(jScrollPane1);
		rigidArea1.setFillerHeight(10);
		jPanel1.add(rigidArea1);

		jPanel2.setLayout(new BoxLayout (jPanel2, BoxLayout.X_AXIS));

		jPanel2.add(horizontalGlue1);
		btnClose.setFont(new Font("Dialog", 0, 12));
		btnClose.setIcon(new ImageIcon (getClass().getResource("/edu/miridex/icons/16x16/ok.png")));
		btnClose.setText("Close");
		btnClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnCloseActionPerformed(evt);
			}
		});

		jPanel2.add(btnClose);
		jPanel1.add(jPanel2);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	/**
	 * Hides and then disposes the window; since the dialog is modal, this also lets the blocked
	 * showTextAreaDialog call return.
	 */
	private void btnCloseActionPerformed(ActionEvent evt)
	{
		setVisible(false);
		dispose();
	}
}
