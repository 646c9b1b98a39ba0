package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.ClickListenerCollection;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import edu.miridex.srb.monitor.client.utilities.SelectableTable;

import java.util.List;

/**
 * Dialog listing role names in a selectable table. The add button is enabled only while at least
 * one row is selected, and pressing Enter fires the add listeners.
 */
public class NewRoleDialog extends DialogBox
                           implements ClickListener {
    
    private VerticalPanel layout = new VerticalPanel();
    private HorizontalPanel titleLayout = new HorizontalPanel();
    private HorizontalPanel roleLayout = new HorizontalPanel();
    private HorizontalPanel buttonLayout = new HorizontalPanel();
    private SelectableTable roles;
    /**
     * Only cancel reports to this dialog's onClick. The add button reaches only listeners
     * registered through addClickListener.
     */
    private Button cancel = new Button(3,this);
    private Button add = new Button(1);
    private Label titleLabel = new Label("-New Role-");
    private ClickListenerCollection listeners = new ClickListenerCollection();
    
    // Constants
    private final static String STYLE = "dialog";
    private final static String STYLE_TABLE = "dialog_table";
    private final static String STYLE_TITLE = "title";
    
    /** The string that indicates the value 'role' */
    public final static String VALUE_ROLE = "role";
    
    
    /**
     * Create a new dialog box with the given roles.
     *
     * @param rolenames roles to display.
     */
    public NewRoleDialog(List rolenames) {
        // The constructor places the dialog and shows it, so callers never call show themselves.
        setSize("300px","270px");
        roles = new SelectableTable("250px","130px",true);
        roles.updateData(rolenames);
        setStyleName(STYLE);
        titleLabel.setStyleName(STYLE_TITLE);
        
        titleLayout.add(titleLabel);
        titleLayout.add(cancel);
        roleLayout.add(roles);
        buttonLayout.add(add);
        layout.add(titleLayout);
        layout.add(roleLayout);
        layout.add(buttonLayout);
        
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
        roleLayout.setCellHorizontalAlignment(roles, 
                HasHorizontalAlignment.ALIGN_CENTER);
        roleLayout.setCellWidth(roles,"295px");
        roleLayout.setCellHeight(roles,"170px");
        buttonLayout.setCellHorizontalAlignment(add, 
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonLayout.setCellWidth(add,"260px");
        
        layout.setCellHeight(titleLayout,"50px");
        layout.setCellHeight(roleLayout,"50px");
        layout.setCellVerticalAlignment(titleLayout, 
                HasVerticalAlignment.ALIGN_TOP);
        layout.setCellVerticalAlignment(roleLayout, 
                HasVerticalAlignment.ALIGN_TOP);
        
        setWidget(layout);
        int left = 100;
        int top = 40;
        setPopupPosition(left,top);
        show();
    }
    
    
    /**
     * Create a new dialog box with the given roles.  Assign the 
     * given click listener to the 'add' button.
     *
     * @param rolenames list of roles to display.
     * @param listener event listener associated with the 'add' button.
     */
    public NewRoleDialog(List rolenames, ClickListener listener) {
        this(rolenames);
        addClickListener(listener);
    }

    
    /**
     * @see ClickListener#onClick(Widget)
     */
    public void onClick(Widget sender) {
        // The selection is cleared before the sender test, so hiding through cancel also leaves no
        // rows selected.
        roles.deselectAll();
        if (sender.equals(cancel)) {
            hide();
        }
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
     * Get the values of the selected roles in this dialog as a List.
     * 
     * @return the list of values.
     */
    public List getValues() {
        return roles.getRowsSelectedValues();
    }
    
    
    /**
     * Get the add button.
     *
     * @return the 'add' button.
     */
    public Button getAddButton() {
        return add;
    }

    
    /**
     * @see com.google.gwt.user.client.EventPreview#onEventPreview(Event)
     */
    public boolean onEventPreview(Event event) {
        // The previewed event also goes through the dialog's own browser-event handling before the
        // checks below.
        super.onBrowserEvent(event);
        int type = DOM.eventGetType(event);
        // If there aren't any roles selected, don't let the user add anything
        if (roles.getRowsSelected().size()==0) {
            add.setEnabled(false);
        } else {
            add.setEnabled(true);
        }
        
        // Enter fires the listeners with the add button as sender even while that button is
        // disabled, so receivers must test its enabled state themselves.
        if (listeners != null && (type & Event.KEYEVENTS) != 0) {
            int keyCode = DOM.eventGetKeyCode(event);
            if (keyCode == KeyboardListener.KEY_ENTER) {
                // One press sends key down, press and up: the listeners run once, on key up.
                if (type == Event.ONKEYUP) {
                    listeners.fireClick(add);
                }
                // Returning false cancels the Enter event, so it goes no further once the
                // listeners have handled it.
                return false;
            }
        }
        return true;
    }
}
