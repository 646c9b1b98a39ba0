package edu.miridex.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Auxillary class with static methods to assist in GUI development
 */
abstract public class GUI {

    /**
     * Centers the passed window in the middle of the user's screen.
     * @param w the window to center
     */
    public static void centerWindowOnScreen(Window w) {

        Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();

        // The offset is half the spare width: a 1920 screen and an 800 window give x = 560.
        int x = (int) ( (sz.getWidth() - w.getWidth()) / 2);

        // A window wider than the screen would go negative. Clamping keeps its left edge on
        // screen: a 2000 window on 1920 gives -40, clamped to 0.
        if (x <= 0) {
            x = 0;
        }

        int y = (int) ( (sz.getHeight() - w.getHeight()) / 2);

        if (y <= 0) {
            y = 0;
        }

        // Only the location changes; the window keeps its current size.
        w.setBounds(x, y, w.getWidth(), w.getHeight());

    }

    /**
     * Centers the given internal frame in the desktop pane.
     * @param dp the desktop pane that will be used
     * @param frame the frame to center
     */
    public static void centerInternalFrame(JDesktopPane dp, Component frame) {
        int dpWidth = dp.getWidth();
        int dpHeight = dp.getHeight();
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        // Unlike centerWindowOnScreen there is no clamp here. A frame larger than the pane gets a
        // negative offset, and odd differences round toward zero.
        frame.setBounds((dpWidth - frameWidth) / 2,
                (dpHeight - frameHeight) / 2,
                frameWidth,
                frameHeight);
    }

    /**
     * The window is inset by the same amount on all four sides. A 1920x1080 screen with inset 20
     * gives 1880x1040 at (20, 20).
     */
    public static void sizeWindowToScreen(Window w, int inset) {
        Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
        w.setBounds(inset, inset,
                    sz.width - (inset * 2),
                    sz.height - (inset * 2));
    }

    /**
     * Sets the minimum, maximum and preferred sizes of the passed component
     * to the passed <code>Dimension</code>.
     * @param c the component to resize
     * @param d the <code>Dimension</code> to use
     */
    public static void setAllSizes(Component c, Dimension d) {
        // Setting all three pins the size under layout managers that honour them.
        c.setMinimumSize(d);
        c.setMaximumSize(d);
        c.setPreferredSize(d);
    }

    /**
     * Loads an image resource from the local class path.
     * @param file the resource to load
     * @param clazz the object whose class is used to access the resource
     * @return a new <code>JLabel</code> containing the image resource
     * @exception IOException if the resource cannot be loaded
     */
    public static JLabel loadImageLabelResource(String file, Object clazz) throws
            IOException {
        ImageIcon icon = loadImageIconResource(file, clazz);
        JLabel label = new JLabel();
        label.setIcon(icon);
        return label;
    }

    /**
     * Loads an <code>ImageIcon</code> resource from the local class path.
     * @param file the resource to load
     * @param clazz the object whose class is used to access the resource
     * @return a new <code>ImageIcon</code> containing the resource
     * @exception IOException if the resource cannot be found
     */
    public static ImageIcon loadImageIconResource(String file, Object clazz) throws
            IOException {
        // The runtime class of the given object resolves the name. Relative names are looked up in
        // that class's package, and names with a leading slash from the classpath root.
        URL theURL = clazz.getClass().getResource(file);
        if (theURL == null) {
            // getResource answers null for a missing resource. This turns that into a checked
            // exception instead of building an icon from a null URL.
            throw new IOException("Resource not found: " + file);
        }
        return new ImageIcon(theURL);
    }

    /**
     * Loads an <code>Image</code> resource from the local class path.
     * @param file the resource to load
     * @param clazz the object whose class is used to access the resource
     * @return a new <code>Image</code> containing the resource
     * @exception IOException if the resource cannot be found
     */
    public static Image loadImageResource(String file, Object clazz) throws
            IOException {
        return loadImageIconResource(file, clazz).getImage();
    }

    /**
     * Aligns the first <code>rows</code> * <code>cols</code>
     * components of <code>parent</code> in a grid. Each component in a
     * column is as wide as the maximum preferred width of the components
     * in that column; height is similarly determined for each row. The
     * parent is made just big enough to fit them all.
     *
     * @param rows number of rows
     * @param cols number of columns
     * @param initialX x location to start the grid at
     * @param initialY y location to start the grid at
     * @param xPad x padding between cells
     * @param yPad y padding between cells
     */
    public static void makeCompactGrid(Container parent,
                                       int rows, int cols,
                                       int initialX, int initialY,
                                       int xPad, int yPad) {

        SpringUtilities.makeCompactGrid(parent,
                                        rows,
                                        cols,
                                        initialX,
                                        initialY,
                                        xPad,
                                        yPad);
    }

    public static void removeBold(Component component) {
        Font f = component.getFont();
        // Font.PLAIN drops italic as well as bold; the family name and point size are kept.
        component.setFont(new Font(f.getName(),
                                   Font.PLAIN,
                                   f.getSize()));
    }

    public static void alignTopRight(Component element, Component parent,
                                     int xOffset, int yOffset) {
        int width = element.getWidth();
        int height = element.getHeight();
        int pw = parent.getWidth();
        // The right edge sits xOffset in from the parent's right edge. A 400-wide parent, a
        // 100-wide element and offset 10 give x = 290.
        int x = pw - width - xOffset;
        int y = yOffset;
        element.setBounds(x,
                          y,
                          width,
                          height);

    }

    @Override
    protected void finalize() throws Throwable {
    }

    /**
     * Sets the data entry handlers for a text field so that
     * gaining focus selects all of the existing text.
     * @param field the field to focus on
     */
    public static void setDataEntryHandlers(JTextField field) {
        field.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent fe) {
                // The field is taken from the event source, and all of its text is selected each
                // time it gains focus.
                JTextField field = (JTextField) fe.getSource();
                field.setSelectionStart(0);
                field.setSelectionEnd(field.getText().length());
            }
        });
    }

    /**
     * Walks up the parents until a Frame or Dialog is found, so other Window types are passed
     * over. An unparented chain ends at JOptionPane's shared root frame, which throws
     * HeadlessException when no display is available.
     */
    public static Window getWindowForComponent(Component c)
              throws HeadlessException {
        if (c == null) {
            return JOptionPane.getRootFrame();
        }
        if (c instanceof Frame || c instanceof Dialog) {
            return (Window) c;
        }
        return getWindowForComponent(c.getParent());
    }
}
