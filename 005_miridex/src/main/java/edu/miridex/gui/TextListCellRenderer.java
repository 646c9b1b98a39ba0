package edu.miridex.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders {@code JList} elements according to their {@code Object}s' {@code String}
 * representations.
 *
 */
public abstract class TextListCellRenderer extends DefaultListCellRenderer
{
	@Override
	public Component getListCellRendererComponent(JList lst, Object obj, int index,
												  boolean selected, boolean hasFocus)
	{
		super.getListCellRendererComponent(lst, obj, index, selected, hasFocus);

		// Make this element's looks identical to its String representation.
		setText(getString(obj));

		return this;
	}

	/**
	 * Supplies the label text for each cell. Colors, font and border still come from the
	 * superclass.
	 */
	public abstract String getString(Object obj);
}
