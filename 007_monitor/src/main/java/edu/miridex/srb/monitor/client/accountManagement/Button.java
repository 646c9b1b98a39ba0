/*
 * Image-based buttons whose picture comes from a type code and a state: the code picks the file's
 * base name and the state picks its suffix, "button", "rollover" or "disabled". setEnabled records
 * the state and swaps the style class and image. Each button listens to its own mouse events so
 * hovering shows the rollover image only while enabled. Click listeners stay attached when
 * disabled, so callers check getEnabled before acting.
 */
package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.MouseListener;
import com.google.gwt.user.client.ui.Widget;

/**
 * This creates buttons of various types for the user accounts interface.
 * Buttons change appearance when rolled over or disabled.
 */
public class Button extends Image implements MouseListener {

	/**
	 * Codes 0 to 8 are matched by the switches in inactive, active and disabled; any other value
	 * matches no case, so setUrl is never called.
	 */
	public static final int ADD_USER = 0;
	public static final int ADD_ROLE = 1;
	public static final int CLEAR = 2;
	public static final int CLOSE = 3;
	public static final int UPDATE = 4;
	public static final int REMOVE = 5;
	public static final int ADD = 6;
	public static final int SELECT = 7;
	public static final int DESELECT = 8;

	/**
	 * Fixed at construction.
	 */
	private int type;
	private boolean enabled = true;

	private static final String STYLE = "buttons";

	public Button(int type) {
		this.type = type;

		// Sets the style and the first image; without it the button has no image until the mouse
		// first enters it.
		setEnabled(true);
		// The button is its own mouse listener, which drives the rollover swap.
		addMouseListener(this);
	}

	public Button(int type, ClickListener listener) {
		this(type);
		this.addClickListener(listener);
	}

	/**
	 * For example, CLEAR (2) shows images/clear_button.png.
	 */
	private void inactive() {
		switch (type) {
		case ADD_USER:
			setUrl("images/add_user_button.png");
			break;
		case ADD_ROLE:
			setUrl("images/add_role_button.png");
			break;
		case CLEAR:
			setUrl("images/clear_button.png");
			break;
		case CLOSE:
			setUrl("images/close_button.png");
			break;
		case UPDATE:
			setUrl("images/update_button.png");
			break;
		case REMOVE:
			setUrl("images/remove_button.png");
			break;
		case ADD:
			setUrl("images/add_button.png");
			break;
		case SELECT:
			setUrl("images/select_button.png");
			break;
		case DESELECT:
			setUrl("images/deselect_button.png");
			break;	
		}
	}

	private void active() {
		switch (type) {
		case ADD_USER:
			setUrl("images/add_user_rollover.png");
			break;
		case ADD_ROLE:
			setUrl("images/add_role_rollover.png");
			break;
		case CLEAR:
			setUrl("images/clear_rollover.png");
			break;
		case CLOSE:
			setUrl("images/close_rollover.png");
			break;
		case UPDATE:
			setUrl("images/update_rollover.png");
			break;
		case REMOVE:
			setUrl("images/remove_rollover.png");
			break;
		case ADD:
			setUrl("images/add_rollover.png");
			break;
		case SELECT:
			setUrl("images/select_rollover.png");
			break;
		case DESELECT:
			setUrl("images/deselect_rollover.png");
			break;
		}
	}

	private void disabled() {
		switch (type) {
		case ADD_USER:
			setUrl("images/add_user_disabled.png");
			break;
		case ADD_ROLE:
			setUrl("images/add_role_disabled.png");
			break;
		case CLEAR:
			setUrl("images/clear_disabled.png");
			break;
		case CLOSE:
			setUrl("images/close_disabled.png");
			break;
		case UPDATE:
			setUrl("images/update_disabled.png");
			break;
		case REMOVE:
			setUrl("images/remove_disabled.png");
			break;
		case ADD:
			setUrl("images/add_disabled.png");
			break;
		case SELECT:
			setUrl("images/select_disabled.png");
			break;
		case DESELECT:
			setUrl("images/deselect_disabled.png");
			break;
		}
	}

	/**
	 * Disabling also removes the "buttons" style class, and enabling adds it back.
	 */
	public void setEnabled(boolean isEnabled) {

		enabled = isEnabled;

		if (isEnabled) {
			addStyleName(STYLE);
			inactive();
		} else {
			removeStyleName(STYLE);
			disabled();
		}
	}

	public void onMouseUp(Widget sender, int x, int y) {
	}

	public void onMouseDown(Widget sender, int x, int y) {
	}

	public void onMouseMove(Widget sender, int x, int y) {
	}

	/**
	 * Checked so a disabled button keeps its disabled image while hovered.
	 */
	public void onMouseEnter(Widget sender) {
		if (enabled)
			active();

	}

	/**
	 * Restores the normal image on leave, but only if enabled.
	 */
	public void onMouseLeave(Widget sender) {
		if (enabled)
			inactive();
	}

	public boolean getEnabled() {
		return enabled;
	}
}
