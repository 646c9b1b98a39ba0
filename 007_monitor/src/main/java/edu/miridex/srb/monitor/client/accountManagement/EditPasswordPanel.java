package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.ClickListenerCollection;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows a user to change the password of an account. A new password can be
 * entered, confirmed, and submitted by pressing the 'update' button. Only
 * allows an update if the fields match.
 */
public class EditPasswordPanel extends Composite implements KeyboardListener {

	private VerticalPanel layout = new VerticalPanel();

	private HorizontalPanel passwordLayout = new HorizontalPanel();
	private HorizontalPanel confirmLayout = new HorizontalPanel();
	private HorizontalPanel buttonLayout = new HorizontalPanel();

	/**
	 * Stays disabled until both fields hold the same non-empty text.
	 */
	private Button update = new Button(Button.UPDATE);

	private PasswordTextBox password = new PasswordTextBox();
	private PasswordTextBox confirm = new PasswordTextBox();

	private Label passwordLabel = new Label("new password:");
	private Label confirmLabel = new Label("confirm:");

	/**
	 * Own copy of the update button's listeners, so Enter can fire the same click the button
	 * would.
	 */
	private ClickListenerCollection listeners = new ClickListenerCollection();

	/**
	 * Constructor
	 */
	public EditPasswordPanel() {
		super();

		password.setWidth("15ex");
		confirm.setWidth("15ex");

		update.setEnabled(false);

		password.addKeyboardListener(this);
		confirm.addKeyboardListener(this);

		initWidget(layout);

		passwordLayout.add(passwordLabel);
		passwordLayout.add(password);
		passwordLayout.setCellHorizontalAlignment(passwordLabel,
				HasHorizontalAlignment.ALIGN_RIGHT);
		passwordLayout.setCellHorizontalAlignment(password,
				HasHorizontalAlignment.ALIGN_RIGHT);
		passwordLayout.setCellWidth(password, "130px");
		passwordLayout.setCellWidth(passwordLabel, "100px");

		confirmLayout.add(confirmLabel);
		confirmLayout.add(confirm);
		confirmLayout.setCellHorizontalAlignment(confirmLabel,
				HasHorizontalAlignment.ALIGN_RIGHT);
		confirmLayout.setCellHorizontalAlignment(confirm,
				HasHorizontalAlignment.ALIGN_RIGHT);
		confirmLayout.setCellWidth(confirm, "130px");
		confirmLayout.setCellWidth(confirmLabel, "100px");

		buttonLayout.add(update);

		layout.add(passwordLayout);
		layout.add(confirmLayout);
		layout.add(buttonLayout);

		layout.setCellHeight(passwordLayout, "40px");
		layout.setCellHeight(confirmLayout, "50px");

		layout.setCellVerticalAlignment(confirmLayout,
				HasVerticalAlignment.ALIGN_TOP);
		layout.setCellVerticalAlignment(passwordLayout,
				HasVerticalAlignment.ALIGN_TOP);
		layout.setCellHorizontalAlignment(buttonLayout,
				HasHorizontalAlignment.ALIGN_RIGHT);
	}

	/**
	 * Constructor + set listener
	 */
	public EditPasswordPanel(ClickListener listener) {
		this();
		this.addClickListener(listener);
	}

	/**
	 * @return the Map of values in fields
	 */
	public Map getValues() {
		HashMap values = new HashMap();

		values.put("password", password.getText());
		values.put("confirm", confirm.getText());

		// Reading the values empties the fields, so a second call returns empty strings.
		clearFields();

		return values;
	}

	/**
	 * Empties all fields
	 */
	public void clearFields() {
		password.setText("");
		confirm.setText("");
	}

	/**
	 * Enables/disables all widgets
	 */
	public void setEnabled(boolean isEnabled) {
		// Enabling leaves the update button as it was; it turns on only at the next keystroke
		// where both fields match.
		if (isEnabled) {
			password.setEnabled(true);
			confirm.setEnabled(true);

		} else {
			update.setEnabled(false);
			password.setEnabled(false);
			confirm.setEnabled(false);
		}
	}

	/**
	 * @return the Button for updating
	 */
	public Button getUpdateButton() {
		return update;
	}

	/**
	 * Adds a click listener from outside this widget to the update button
	 */
	public void addClickListener(ClickListener listener) {
		update.addClickListener(listener);
		listeners.add(listener);
	}

	
	/**
	 * Removes a click listener from the update button
	 */
	public void removeClickListener(ClickListener listener) {
		update.removeClickListener(listener);
		 listeners.remove(listener);
	}

	/**
	 * Checks after each keystroke whether both fields match and enables the
	 * update button accordingly. Enter fires a click on the update button.
	 */
	public void onKeyUp(Widget sender, char key, int modifiers) {
		// desables the :update: button until password and confirm match
		if (password.getText().equals(confirm.getText()) && !password.getText().equals("")
				&& !confirm.getText().equals(""))
			// user typed in password fields and they match
			update.setEnabled(true);
		else
			// otherwise, fields are empty or contain differing text
			update.setEnabled(false);

		// Enter fires the listeners even while update is disabled; EditAccountPanel checks
		// getEnabled() before acting on it.
		if (key == (char) KEY_ENTER) {
			listeners.fireClick(update);
		}
	}

	public void onKeyDown(Widget sender, char keyCode, int modifiers) {
	}

	public void onKeyPress(Widget sender, char keyCode, int modifiers) {
	}
}
