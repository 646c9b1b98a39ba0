/*
 * A modal dialog that shows a headline, an optional description and up to three buttons whose
 * labels, default button and title depend on which shared static icon is passed in. The static
 * show methods build it. The constructor lays out the components, fills in the text, picks the
 * button setup, truncates long text, packs, centers and shows the dialog. Because the dialog is
 * modal, construction returns only after the user closes it, so showQuestion can read
 * wasYesClicked straight away. The button handlers decide what to do from each button's current
 * label. setAbortAllowed sets one static flag that every later error dialog reads.
 */
package edu.miridex.gui;

import edu.miridex.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * A multi-purpose dialog for displaying errors, warnings, questions,
 * and informational messages to the user.
 */
public class MessageDialog
        extends JDialog {

    /**
     * Creates a new dialog to display a message to the user.
     * @param owner Frame
     * @param icon ImageIcon
     * @param messages Object[]
     */
    private MessageDialog(Frame owner, ImageIcon icon,
                          Throwable e, boolean yesNo, Object... messages) {
        // Passing true makes the dialog modal, so the setVisible(true) at the end blocks until the
        // dialog is disposed.
        super(owner, true);
        StringBuilder sb = new StringBuilder();
        this.ownerFrame = owner;
        initComponents();
        throwable = e;
        // The first entry becomes the bold headline, so messages must contain at least one element
        // and that first element must not be null.
        txtMessage.setText(messages[0].toString());
        // The remaining non-null entries are joined into the description with blank lines between
        // them; for example {"Save failed", null, "Disk full", "Retry later"} gives the
        // description "Disk full\n\nRetry later".
        for (int i = 1; i < messages.length; i++) {
            // A separator goes only between texts, so null entries leave no blank lines.
            if (messages[i] != null) {
                if (sb.length() != 0) {
                    sb.append("\n\n");
                }
                sb.append(messages[i].toString());
            }
        }

        txtDescription.setText(sb.toString());
        // With nothing but a headline, the bold font set in initComponents is swapped for a plain
        // one.
        if (messages.length == 1) {
            txtMessage.setFont(new Font("Dialog",
                                        Font.PLAIN,
                                        12));
        }
        // The layout is chosen by comparing references with the static icons, so callers must pass
        // one of those exact instances to get labelled buttons and a title.
        if (icon == icoError) {
            btnCenter.setVisible(false);
            if (throwable != null) {
                btnLeft.setText("Stack Trace");
                btnLeft.setIcon(icoStackTrace);
                btnLeft.setMnemonic('s');
                // Abort appears only when there is a throwable and the static flag allows it; its
                // handler ends the whole process.
                if (allowAbort) {
                    btnCenter.setText("Abort");
                    btnCenter.setIcon(icoCancel);
                    btnCenter.setVisible(true);
                }
            }
            else {
                btnLeft.setVisible(false);
            }
            btnRight.setText("Continue");
            btnRight.setIcon(icoOk);
            getRootPane().setDefaultButton(btnRight);
            setTitle("Error");
        }
        else if (icon == icoQuestion) {
            btnCenter.setVisible(false);
            btnLeft.setText("No");
            btnLeft.setIcon(icoCancel);
            btnRight.setText("Yes");
            btnRight.setIcon(icoOk);
            getRootPane().setDefaultButton(btnRight);
            setTitle("Question");
        }
        else if (icon == icoWarning) {
            btnCenter.setVisible(false);
            if (yesNo) {
                btnLeft.setText("No");
                btnLeft.setIcon(icoCancel);
                btnRight.setText("Yes");
                btnRight.setIcon(icoOk);
                // For a warning question No is the default button, so pressing Enter declines; the
                // plain question makes Yes the default instead.
                getRootPane().setDefaultButton(btnLeft);
            }
            else {
                btnLeft.setVisible(false);
                btnRight.setText("Continue");
                btnRight.setIcon(icoOk);
                getRootPane().setDefaultButton(btnRight);
            }
            setTitle("Warning");
        }
        else if (icon == icoInfo) {
            btnCenter.setVisible(false);
            btnLeft.setVisible(false);
            btnRight.setText("Continue");
            btnRight.setIcon(icoOk);
            getRootPane().setDefaultButton(btnRight);
            setTitle("Information");
        }
        pack();
        lblIcon.setIcon(icon);
        // Text longer than MAX_TEXT_LENGTH keeps its first 5120 characters followed by
        // "...(truncated)"; a 6000-character message is shown as 5120 characters plus that suffix.
        if (txtMessage.getText().length() > MAX_TEXT_LENGTH) {
            txtMessage.setText(txtMessage.getText().substring(0, MAX_TEXT_LENGTH) +
                               "...(truncated)");
        }
        // The row count comes from the line count of the text, and the second pack below then
        // resizes the dialog to those rows.
        txtMessage.setRows(txtMessage.getLineCount());
        if (txtDescription.getText().length() > MAX_TEXT_LENGTH) {
            txtDescription.setText(txtDescription.getText().substring(0, MAX_TEXT_LENGTH) +
                                   "...(truncated)");
        }
        txtDescription.setRows(txtDescription.getLineCount());
        pack();
        // Centering uses the current width and height, so it has to come after the final pack.
        GUI.centerWindowOnScreen(this);
        setVisible(true);
    }

    /**
     * Returns true if the yes button was clicked to close this dialog.
     * @return boolean
     */
    private boolean wasYesClicked() {
        return yesClicked;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds a vertical background panel holding a grid with the icon and both text areas, a
        // 15-pixel spacer, vertical glue, and a horizontal row of left, center and right buttons
        // separated by glue and 25-pixel rigid areas.
        JPanel bg = new JPanel();
        JPanel fg = new JPanel();
        lblIcon = new JLabel();
        txtMessage = new JTextArea();
        txtDescription = new JTextArea();
        RigidArea padSpacer = new RigidArea();
        VerticalGlue vSpacer = new VerticalGlue();
        JPanel bottom = new JPanel();
        btnLeft = new JButton();
        HorizontalGlue leftSpacer = new HorizontalGlue();
        RigidArea centerSpacer = new RigidArea();
        btnCenter = new JButton();
        HorizontalGlue rightSpacer = new HorizontalGlue();
        RigidArea rightPadding = new RigidArea();
        btnRight = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        bg.setLayout(new BoxLayout(bg, BoxLayout.Y_AXIS));

        bg.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        fg.setLayout(new GridBagLayout());

        fg.setAlignmentX(0.0F);
        fg.setAlignmentY(0.0F);
        // This placeholder icon is replaced by the icon the constructor is given.
        lblIcon.setIcon(new ImageIcon(getClass().getResource("/edu/miridex/icons/48x48/dialog-error.png")));
        lblIcon.setAlignmentY(0.0F);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // A REMAINDER grid height lets the icon in column 0 span both text rows beside it.
        gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        fg.add(lblIcon, gridBagConstraints1);

        txtMessage.setBackground(new Color(238, 238, 238));
        txtMessage.setColumns(30);
        txtMessage.setEditable(false);
        txtMessage.setFont(new Font("Dialog", Font.BOLD, 12));
        txtMessage.setLineWrap(true);
        txtMessage.setText("Message");
        txtMessage.setWrapStyleWord(true);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
        fg.add(txtMessage, gridBagConstraints2);

        txtDescription.setBackground(new Color(238, 238, 238));
        txtDescription.setColumns(30);
        txtDescription.setEditable(false);
        txtDescription.setLineWrap(true);
        txtDescription.setText("Description");
        txtDescription.setWrapStyleWord(true);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        // The description is placed at column 1, row 1, so it sits under the message and beside
        // the icon.
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(15, 10, 0, 0);
        fg.add(txtDescription, gridBagConstraints3);

        bg.add(fg);

        padSpacer.setFillerHeight(15);
        bg.add(padSpacer);

        bg.add(vSpacer);

        bottom.setLayout(new BoxLayout(bottom, BoxLayout.X_AXIS));

        bottom.setAlignmentX(0.0F);
        btnLeft.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnLeft.setText("jButton1");
        // Each listener passes the event to a private handler that acts according to the button's
        // label at the time it is clicked.
        btnLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLeftActionPerformed(evt);
            }
        });

        bottom.add(btnLeft);

        bottom.add(leftSpacer);

        centerSpacer.setFillerWidth(25);
        bottom.add(centerSpacer);

        btnCenter.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnCenter.setText("jButton2");
        btnCenter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCenterActionPerformed(evt);
            }
        });

        bottom.add(btnCenter);

        bottom.add(rightSpacer);

        rightPadding.setFillerWidth(25);
        bottom.add(rightPadding);

        btnRight.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnRight.setText("jButton3");
        btnRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRightActionPerformed(evt);
            }
        });

        bottom.add(btnRight);

        bg.add(bottom);

        getContentPane().add(bg, BorderLayout.CENTER);

    }

    /**
     * Ends the JVM with status 1 rather than just closing the dialog.
     */
    private void btnCenterActionPerformed(ActionEvent evt) {
        System.exit(1);
    }

    /**
     * Both Continue and Yes close the dialog, but only Yes sets yesClicked; closing with the
     * window control leaves it false.
     */
    private void btnRightActionPerformed(ActionEvent evt) {
        if (btnRight.getText().equals("Continue")) {
            dispose();
            setVisible(false);
        }
        else if (btnRight.getText().equals("Yes")) {
            yesClicked = true;
            dispose();
            setVisible(false);
        }
    }

    /**
     * Stack Trace opens a further dialog for the stored throwable with the same owner and keeps
     * this one open; No closes it with yesClicked still false.
     */
    private void btnLeftActionPerformed(ActionEvent evt) {
        if (btnLeft.getText().equals("Stack Trace")) {
            new StackTraceDialog(ownerFrame, throwable);
        }
        else if (btnLeft.getText().equals("No")) {
            dispose();
            setVisible(false);
        }
    }

    public static void showError(Frame owner, Object... messages) {
        new MessageDialog(owner, icoError, null, false, messages);
    }

    /**
     * When StringUtil.isEmpty reports the exception message as empty, the exception's class name
     * is shown instead.
     */
    public static void showError(Frame owner, Throwable e) {
        String message = e.getMessage();
        if (StringUtil.isEmpty(message)) {
            message = e.getClass().getName();
        }
        new MessageDialog(owner, icoError, e, false, message);
    }

    /**
     * The caller's messages are copied into an array one slot longer, and the exception text goes
     * last. For example, showError(f, e, "Load failed") with the message "timeout" shows "Load
     * failed" as the headline and "timeout" as the description. With no messages, the exception
     * text becomes the headline.
     */
    public static void showError(Frame owner, Throwable e, Object... messages) {
        Object[] messages2 = new Object[messages.length + 1];

        for (int i = 0; i < messages.length; i++) {
            messages2[i] = messages[i];
        }

        String message = e.getMessage();
        if (StringUtil.isEmpty(message)) {
            message = e.getClass().getName();
        }
        messages2[messages2.length - 1] = message;
        new MessageDialog(owner, icoError, e, false, messages2);
    }

    /**
     * The result is read after the constructor returns, which happens only once the modal dialog
     * has closed.
     */
    public static boolean showQuestion(Frame owner, Object... messages) {
        return new MessageDialog(owner, icoQuestion, null, true, messages).wasYesClicked();
    }

    /**
     * Passes yesNo as true so the warning branch shows No and Yes; the question branch ignores
     * yesNo.
     */
    public static boolean showWarningQuestion(Frame owner, Object... messages) {
        return new MessageDialog(owner, icoWarning, null, true, messages).wasYesClicked();
    }

    public static void showWarning(Frame owner, Object... messages) {
        new MessageDialog(owner, icoWarning, null, false, messages);
    }

    public static void showInfo(Frame owner, Object... messages) {
        new MessageDialog(owner, icoInfo, null, false, messages);
    }

    /**
     * Determines if the abort button can be displayed on a
     * error message. Default is true.
     * @param allowed boolean
     */
    public static void setAbortAllowed(boolean allowed) {
        // The flag is static, so it affects every error dialog created after the call, not ones
        // already on screen.
        allowAbort = allowed;
    }

    private JButton btnCenter;
    private JButton btnLeft;
    private JButton btnRight;
    private JLabel lblIcon;
    private JTextArea txtDescription;
    private JTextArea txtMessage;
    static String testMessage = "Are you sure you want to delete this user?";
    static String testDescription = "Any active references to this user will show an identifier number instead of a name. The identifier cannot be reclaimed and no user can be mapped to this identifier.\n\nThis action cannot be undone.";

    /**
     * 5 * 1024 is 5120 characters, the limit applied separately to the headline and the
     * description.
     */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;
    private static boolean allowAbort = true;
    private boolean yesClicked = false;
    private Throwable throwable;
    /**
     * These icons are loaded once when the class is initialised, and their identity is what the
     * constructor compares to pick each dialog's layout.
     */
    static ImageIcon icoError = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/48x48/dialog-error.png"));
    static ImageIcon icoWarning = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/48x48/dialog-warning.png"));
    static ImageIcon icoQuestion = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/48x48/dialog-question.png"));
    static ImageIcon icoInfo = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/48x48/dialog-info.png"));
    static ImageIcon icoOk = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/16x16/ok.png"));
    static ImageIcon icoStackTrace = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/16x16/stacktrace.png"));
    static ImageIcon icoCancel = new ImageIcon(MessageDialog.class.getResource("/edu/miridex/icons/16x16/cancel.png"));
    /**
     * Kept so that the stack trace dialog opens with the same owner frame as this one.
     */
    private Frame ownerFrame;
}
