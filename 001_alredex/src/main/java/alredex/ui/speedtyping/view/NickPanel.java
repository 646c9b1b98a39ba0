package alredex.ui.speedtyping.view;

import alredex.app.Labels;
import alredex.ui.speedtyping.controller.SpeedTypingController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class representing panel to ask user about nick when game is finished.
 */
public class NickPanel extends JPanel {

    /**
     * Default font size
     */
    public static final int DEFAULT_FONT_SIZE_16 = 16;

    /**
     * Default padding on top of component
     */
    public final static int DB_TOP_10 = 10;

    /**
     * Default padding on left of component
     */
    public final static int DB_LEFT_10 = 10;

    /**
     * Default padding on right of component
     */
    public final static int DB_RIGHT_10 = 10;

    /**
     * Default padding on bottom of component
     */
    public final static int DB_BOTTOM_10 = 10;

    /**
     * Default border of component
     */
    public static final int DEFAULT_BORDER = 10;

    /**
     * Default font color for labels in panel.
     */
    public final static Color DEFAULT_FONT_COLOR = new Color(12, 57, 98);

    /**
     * Default font color for number fields in panel.
     */
    public final static Color NUMBER_FONT_COLOR = DEFAULT_FONT_COLOR;

    /**
     * Default top margin of component
     */
    public final static int DEFAULT_TOP_MARGIN = 100;

    /**
     * Speed Typing Controller instance
     */
    private SpeedTypingController controller;

    /**
     * TextField to enter user nick
     */
    private JTextField nickTextField;

    /**
     * Default font size
     */
    private int fontSize = DEFAULT_FONT_SIZE_16;

    /**
     * constructor
     *
     * @param controller
     */
    public NickPanel(SpeedTypingController controller) {
        super();

        this.controller = controller;

        // The layout is set before the components are added, because they are added with
        // GridBagConstraints.
        setLayout(new GridBagLayout());
        initComponents();
        // The panel does not paint its background, so whatever lies under it in the layered pane
        // shows through.
        setOpaque(false);
    }


    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Method activting initialization and adding of component
     *
     */
    private void initComponents() {
        addComponents();
    }

    /**
     * Method activting adding and setting component for this panel
     *
     */
    private void addComponents() {

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Matching 150 px spacers (100 + 50) above and below keep the label and field in the
        // middle.
        add(Box.createRigidArea(new Dimension(0, DEFAULT_TOP_MARGIN + 50)), c);

        JLabel enterNickLabel = new JLabel(Labels.ENTER_NICK_LABEL.getLabel());
        enterNickLabel.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
        enterNickLabel.setForeground(DEFAULT_FONT_COLOR);
        // The 10 px border around the label also widens the column that the text field fills.
        enterNickLabel.setBorder(BorderFactory.createEmptyBorder(DB_TOP_10, DB_LEFT_10, DB_BOTTOM_10, DB_RIGHT_10));

        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        add(enterNickLabel, c);

        nickTextField = new JTextField();
        nickTextField.setFont(new Font("Dialog", Font.PLAIN, DEFAULT_FONT_SIZE_16));
        nickTextField.setForeground(DEFAULT_FONT_COLOR);

        // A fresh constraints object resets every field to its default. The spacer in row 3 then
        // reuses this one.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        // The field has no column count, so its width comes from fill HORIZONTAL across the column
        // set by the label.
        add(nickTextField, c);

        c.gridy = 3;
        add(Box.createRigidArea(new Dimension(0, DEFAULT_TOP_MARGIN + 50)), c);
    }

    /**
     * Method returns TextField to enter user nick
     *
     * @return TextField to enter user nick
     */
    public JTextField getNickTextField() {
        return nickTextField;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }


}
