package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.ChangeListener;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.ClickListenerCollection;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class creates and handles the dialog box seen when a user wants 
 * to create a new account.  The dialog prompts the user for all necessary
 * information to create a new account.
 *
 */
public class NewUserDialog extends DialogBox 
                           implements ClickListener, 
                                      KeyboardListener,
                                      ChangeListener {
    
    // Various layout panels in the dialog    
    private VerticalPanel layout = new VerticalPanel();
    private HorizontalPanel titleLayout = new HorizontalPanel();
    private HorizontalPanel roleLayout = new HorizontalPanel();
    private HorizontalPanel usernameLayout = new HorizontalPanel();
    private HorizontalPanel passwordLayout = new HorizontalPanel();
    private HorizontalPanel confirmLayout = new HorizontalPanel();
    private HorizontalPanel buttonLayout = new HorizontalPanel();
    
    // GUI elements of the dialog
    private Label titleLabel = new Label("-New User-");
    private Label roleLabel = new Label("Role:");
    private Label usernameLabel = new Label("Username:");
    private Label passwordLabel = new Label("Password:");
    private Label confirmLabel = new Label("Confirm:");
    private ListBox role = new ListBox();
    private TextBox username = new TextBox();
    private PasswordTextBox password = new PasswordTextBox();
    private PasswordTextBox confirm = new PasswordTextBox();
    private Button cancel = new Button(3,this);
    private Button clear = new Button(2,this);
    /**
     * No listener is attached to add here. It reaches only listeners given to addClickListener,
     * and Enter is routed to them through the listeners collection.
     */
    private Button add = new Button(0);
    
    /**
     * The checks dialog is shown with this dialog and hidden by the hide override below.
     */
    private ChecksDialog checks = new ChecksDialog(35,230);
    private ArrayList list;
    
    /**
     * These starting states are replaced by the onKeyUp call at the end of the constructor, before
     * the checks dialog is first shown.
     */
    private Check check_fields = new Check("Fields Completed",false);
    private Check check_username = new Check("Unique Username",true);
    private Check check_passwords = new Check("Passwords Match",false);
    
    // Constants
    private final static String WIDTH = "300px";
    private final static String HEIGHT = "235px";
    private final static String STYLE = "dialog";
    private final static String STYLE_TITLE = "title";
    
    /** The string that indicates the value 'role' */
    public final static String VALUE_ROLE = "role";
    
    /** The string that indicates the value 'username' */
    public final static String VALUE_USERNAME = "username";
    
    /** The string that indicates the value 'password' */
    public final static String VALUE_PASSWORD = "password";
    
    /** The string that indicates the value 'confirm the password' */
    public final static String VALUE_CONFIRM = "confirm";
    
    private ClickListenerCollection listeners = new ClickListenerCollection();
    
    /**
     * Create a new dialog for creating a new user given a drop down list
     * of possible roles.
     *
     * @param roles list of roles.
     */
    public NewUserDialog(List roles) {
        // Show the list of roles
        role.addItem("");
        // The roles follow the blank entry at index 0. checkFields treats that entry as no role
        // chosen, and clearFields selects it again. Every element of roles must be a String or the
        // cast fails.
        Iterator it = roles.iterator();
        while (it.hasNext()) {
            role.addItem((String)it.next());
        }
        // A role change goes through onChange into the same checks as a key-up in the text fields.
        role.addChangeListener(this);
        // All of the fields are watched to check the values on change
        username.addKeyboardListener(this);
        password.addKeyboardListener(this);
        confirm.addKeyboardListener(this);
        // Add stays disabled until all three checks pass in onKeyUp.
        add.setEnabled(false);
        
        // The list of items to check for every time an event happens
        list = new ArrayList();
        // This order is the order in which checks.refresh receives the checks.
        list.add(check_fields);
        list.add(check_username);
        list.add(check_passwords);
        
        // Layout the dialog
        setSize(WIDTH,HEIGHT);
        
        setStyleName(STYLE);
        titleLabel.setStyleName(STYLE_TITLE);
        titleLayout.add(titleLabel);
        titleLayout.add(cancel);
        roleLayout.add(roleLabel);
        roleLayout.add(role);
        usernameLayout.add(usernameLabel);
        usernameLayout.add(username);
        passwordLayout.add(passwordLabel);
        passwordLayout.add(password);
        confirmLayout.add(confirmLabel);
        confirmLayout.add(confirm);
        buttonLayout.add(clear);
        buttonLayout.add(add);
        layout.add(titleLayout);
        layout.add(roleLayout);
        layout.add(usernameLayout);
        layout.add(passwordLayout);
        layout.add(confirmLayout);
        layout.add(buttonLayout);
        
        role.setWidth("20ex");
        username.setWidth("20ex");
        password.setWidth("20ex");
        confirm.setWidth("20ex");
        
        titleLayout.setCellWidth(titleLabel,"130px");
        titleLayout.setCellWidth(cancel,"145px");
        titleLayout.setCellHorizontalAlignment(titleLabel, 
                HasHorizontalAlignment.ALIGN_RIGHT);
        titleLayout.setCellHorizontalAlignment(cancel, 
                HasHorizontalAlignment.ALIGN_RIGHT);
        titleLayout.setCellVerticalAlignment(cancel,
                HasVerticalAlignment.ALIGN_MIDDLE);
        titleLayout.setCellVerticalAlignment(titleLabel, 
                HasVerticalAlignment.ALIGN_TOP);
        roleLayout.setCellHorizontalAlignment(roleLabel,
                HasHorizontalAlignment.ALIGN_RIGHT);
        roleLayout.setCellHorizontalAlignment(role,
                HasHorizontalAlignment.ALIGN_RIGHT);
        roleLayout.setCellWidth(roleLabel,"100px");
        roleLayout.setCellWidth(role,"160px");
        usernameLayout.setCellHorizontalAlignment(usernameLabel,
                HasHorizontalAlignment.ALIGN_RIGHT);
        usernameLayout.setCellHorizontalAlignment(username,
                HasHorizontalAlignment.ALIGN_RIGHT);
        usernameLayout.setCellWidth(usernameLabel,"100px");
        usernameLayout.setCellWidth(username,"160px");
        passwordLayout.setCellHorizontalAlignment(passwordLabel,
                HasHorizontalAlignment.ALIGN_RIGHT);
        passwordLayout.setCellHorizontalAlignment(password,
                HasHorizontalAlignment.ALIGN_RIGHT);
        passwordLayout.setCellWidth(passwordLabel,"100px");
        passwordLayout.setCellWidth(password,"160px");
        confirmLayout.setCellHorizontalAlignment(confirmLabel,
                HasHorizontalAlignment.ALIGN_RIGHT);
        confirmLayout.setCellHorizontalAlignment(confirm,
                HasHorizontalAlignment.ALIGN_RIGHT);
        confirmLayout.setCellWidth(confirmLabel,"100px");
        confirmLayout.setCellWidth(confirm,"160px");
        buttonLayout.setCellHorizontalAlignment(clear,
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonLayout.setCellHorizontalAlignment(add,
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonLayout.setCellWidth(clear,"145px");
        buttonLayout.setCellWidth(add,"115px");
        
        layout.setCellHeight(titleLayout,"50px");
        layout.setCellHeight(roleLayout,"30px");
        layout.setCellHeight(usernameLayout,"30px");
        layout.setCellHeight(passwordLayout,"30px");
        layout.setCellHeight(confirmLayout,"50px");
        layout.setCellVerticalAlignment(titleLayout,
                HasVerticalAlignment.ALIGN_TOP);
        layout.setCellVerticalAlignment(roleLayout,
                HasVerticalAlignment.ALIGN_TOP);
        layout.setCellVerticalAlignment(usernameLayout,
                HasVerticalAlignment.ALIGN_TOP);
        layout.setCellVerticalAlignment(passwordLayout,
                HasVerticalAlignment.ALIGN_TOP);
        layout.setCellVerticalAlignment(confirmLayout,
                HasVerticalAlignment.ALIGN_TOP);
        
        setWidget(layout);
        setTitle("hello");
        int left = 150;
        int top = 40;
        setPopupPosition(left,top);
        show();
        // A key code other than 13 runs all three checks once, so the checks dialog has current
        // states when it is shown on the next line.
        onKeyUp(null,' ',0);
        checks.show();
        // Keys on the role list box reach onKeyUp too, which is how Enter pressed on the role list
        // fires add; the list box keeps its own events, so its change listener still runs.
        role.addKeyboardListener(this);
    }
    
    
    /**
     * Create a new user dialog box with the given click listener for the
     * add button.
     */
    public NewUserDialog(List roles, ClickListener listener) {
        this(roles);
        addClickListener(listener);
    }
    
    
    /**
     * Clear all the fields in the dialog
     */
    public void clearFields() {
        role.setSelectedIndex(0);
        username.setText("");
        password.setText("");
        confirm.setText("");
        // Any code other than Enter re-runs the checks. After the fields are emptied this leaves
        // add disabled and the checks dialog refreshed.
        onKeyUp(null,'a',0);
    }
    
    
    /** 
     * Add a click listener to this dialog.  The given listener will
     * receive clicks on the 'add' button.
     *
     * @param listener a click listener to add.
     */
    public void addClickListener(ClickListener listener) {
        add.addClickListener(listener);
        listeners.add(listener);
    }
    
    
    /**
     * Remove a click listener from this dialog.
     *
     * @param listener a click listener to remove.
     */
    public void removeClickListener(ClickListener listener) {
        add.removeClickListener(listener);
        listeners.remove(listener);
    }
    
    
    /**
     * Add a keyboard listener to the input fields in this dialog.  
     * The given listener will receive all keyboard
     * events on these fields.
     *
     * @param listener a keyboard listeners to add.
     */
    public void addKeyboardListener(KeyboardListener listener) {
        role.addKeyboardListener(listener);
        username.addKeyboardListener(listener);
        password.addKeyboardListener(listener);
        confirm.addKeyboardListener(listener);
    }
    
    
    /**
     * Remove a keyboard listener from this dialog.
     *
     * @param listener the listener to remove.
     */
    public void removeKeyboardListener(KeyboardListener listener) {
        role.removeKeyboardListener(listener);
        username.removeKeyboardListener(listener);
        password.removeKeyboardListener(listener);
        confirm.removeKeyboardListener(listener);
    }

    
    /**
     * Return a map of all the information associated with the fields
     * in this dialog.  The possible keys are: 
     * "role", "username", "password", "confirm".
     *
     * @return the map.
     */
    public Map getValues() {
        HashMap map = new HashMap();
        map.put(VALUE_ROLE,role.getValue(role.getSelectedIndex()));
        map.put(VALUE_USERNAME,username.getText());
        map.put(VALUE_PASSWORD,password.getText());
        map.put(VALUE_CONFIRM,confirm.getText());
        return map;
    }
    
    
    /**
     * Get the 'add' button.  This is the button with the listener for
     * adding a new user.
     *
     * @return the 'add' button for this dialog.
     */
    public Button getAddButton() {
        return add;
    }
    

    /**
     * @see ClickListener#onClick(Widget)
     */
    public void onClick(Widget sender) {
        // These two tests are independent. Cancel only hides and leaves the entries; clear only
        // empties the fields and keeps the dialog open.
        if (sender.equals(cancel)) {
            hide();
        }
        if (sender.equals(clear)) {
            clearFields();
        }
    }
    
    
    /**
     * @see KeyboardListener#onKeyUp(Widget,char,int)
     */
    public void onKeyUp(Widget sender,
                        char keyCode,
                        int modifiers) {
        // Enter fires the listeners with add as sender and skips the checks, even while add is
        // disabled. UsersListPanel tests getEnabled for that reason.
        if (keyCode == (char) KEY_ENTER) {
            listeners.fireClick(add);
        } else {
            // The checks must run before the refresh so the checks dialog shows the states just
            // computed.
            checkFields();
            checkUsername();
            checkPasswords();
            checks.refresh(list);
            // Add is enabled only when all three checks hold; any single failure disables it
            // again.
            if (check_fields.getState() && 
                check_username.getState() && 
                check_passwords.getState()) {
                add.setEnabled(true);
            } else {
                add.setEnabled(false);
            }
        }
    }
    
    
    /**
     * @see KeyboardListener#onKeyDown(Widget,char,int)
     */
    public void onKeyDown(Widget sender,
                        char keyCode,
                        int modifiers) {}
    
    
    /**
     * @see KeyboardListener#onKeyPress(Widget,char,int)
     */
    public void onKeyPress(Widget sender,
                        char keyCode,
                        int modifiers) {}
    
    
    /**
     * @see ChangeListener#onChange(Widget)
     */
    public void onChange(Widget sender) {
        onKeyUp(null,'a',0);
    }
    
    
    /**
     * Check to see if all of the required fields have a value
     * associated with them.  All fields need to be completed.
     */
    private void checkFields() {
        // An index of -1 means no entry is selected. It is tested first so getValue is never asked
        // for index -1.
        if (role.getSelectedIndex()==-1) {
            check_fields.setState(false);
        } else if (role.getValue(role.getSelectedIndex()).equals("") ||
                   username.getText().equals("") ||
                   password.getText().equals("") ||
                   confirm.getText().equals("")) {
            check_fields.setState(false);
        } else {
            check_fields.setState(true);
        }
    }
    
    
    /**
     * The username must be unique based off of all of the other usernames
     * in the account table.
     */
    private void checkUsername() {
        // The comparison ignores case, so "Bob" counts as taken when "bob" already exists.
        // Usernames come from the Accounts table.
        List usernames = Accounts.get().getUsernames();
        check_username.setState(true);
        Iterator it = usernames.iterator();
        while (it.hasNext()) {
            String current = (String)it.next();
            if (current.equalsIgnoreCase(username.getText())) {
                check_username.setState(false);
                break;
            }
        }
        // An empty name fails even when no existing username matches it, including when the list
        // is empty.
        if (username.getText().equals("")) {
            check_username.setState(false);
        }
    }
   
    
    /**
     * Check to see that the two password fields match.  Neither pw field
     * can be blank either.
     */
    private void checkPasswords() {
        // Blank fields fail before the comparison. The match itself is case-sensitive: "Secret"
        // and "secret" differ.
        if (password.getText().equals("") ||
            confirm.getText().equals("")) {
            check_passwords.setState(false);
        } else if (password.getText().equals(confirm.getText())) {
            check_passwords.setState(true);
        } else {
            check_passwords.setState(false);
        }
    }
    
    
    /**
     * @see Widget#onBrowserEvent(Event)
     */
    public void onBrowserEvent(Event event) {
        int type = DOM.eventGetType(event);
        // Only Enter on the role list box is acted on here. The add listeners receive the add
        // button as sender.
        if (listeners != null && (type & Event.KEYEVENTS) != 0) {
            int keyCode = DOM.eventGetKeyCode(event);
            if (keyCode == KEY_ENTER) {
                listeners.fireClick(add);
            }
        }
    }
    
    
    /**
     * Hide the new user dialog
     */
    public void hide() {
        // Hiding this dialog also hides its checks dialog, so the checks never stay on screen
        // alone.
        super.hide();
        checks.hide();
    }
}
