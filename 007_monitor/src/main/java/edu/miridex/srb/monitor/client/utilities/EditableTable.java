/*
 * Extends SelectableTable with add and remove buttons placed under the scrolling list, and keeps
 * remove enabled only while something is selected. Each override calls the superclass first and
 * then sets remove, so the selection state is already updated when it is checked. One
 * ClickListener serves both buttons, so it must tell them apart by sender, for example by
 * comparing with getAddButton and getRemoveButton. setEnabled switches all four buttons at once
 * through enableButtons or disableButtons.
 */
package edu.miridex.srb.monitor.client.utilities;

import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;
import com.google.gwt.user.client.ui.Widget;

import edu.miridex.srb.monitor.client.accountManagement.Button;

import java.util.List;

public class EditableTable extends SelectableTable {
    private HorizontalPanel buttons = new HorizontalPanel();
    public Button add = new Button(6);
    public Button remove = new Button(5);

    private static final String STYLE_TABLE = "editabletable_table";

    public EditableTable(String width, String height, boolean multiSelect) {
        super(width, height, multiSelect);
        buttons.add(add);
        buttons.add(remove);
        buttons.setCellWidth(add, "27px");
        // Nothing is selected yet, so there is nothing to remove.
        remove.setEnabled(false);
        // Row 2 of the shared layout grid, below the select/deselect buttons in row 0 and the
        // scroll panel in row 1.
        layout.setWidget(2, 0, buttons);
    }

    public EditableTable(String width, String height, boolean multiSelect, TableListener tableListener,
            ClickListener clickListener) {
        this(width, height, multiSelect);
        addClickListener(clickListener);
        addTableListener(tableListener);
    }

    public EditableTable(List tableData, String width, String height, boolean multiSelect) {
        this(width, height, multiSelect);
        updateData(tableData);
    }

    public EditableTable(List tableData, String width, String height, boolean multiSelect,
            TableListener tableListener, ClickListener clickListener) {
        this(width, height, multiSelect, tableListener, clickListener);
        updateData(tableData);
    }

    /**
     * Turns on all four buttons, remove included whatever the current selection.
     */
    public void enableButtons() {
        super.enableButtons();
        add.setEnabled(true);
        remove.setEnabled(true);
    }

    public void disableButtons() {
        super.disableButtons();
        add.setEnabled(false);
        remove.setEnabled(false);
    }

    public void setEnabled(boolean isEnabled) {
        if (isEnabled) {
            enableButtons();
        } else {
            disableButtons();
        }
    }

    public void addClickListener(ClickListener listener) {
        add.addClickListener(listener);
        remove.addClickListener(listener);
    }

    public void removeClickListener(ClickListener listener) {
        add.removeClickListener(listener);
        remove.removeClickListener(listener);
    }

    public Button getAddButton() {
        return add;
    }

    public Button getRemoveButton() {
        return remove;
    }

    public void onCellClicked(SourcesTableEvents sender, int row, int cell) {
        super.onCellClicked(sender, row, cell);

        // super.onCellClicked leaves exactly the clicked row selected, so this normally turns
        // remove on.
        if (rowsSelected.size() < 1) {
            remove.setEnabled(false);
        } else {
            remove.setEnabled(true);
        }
    }

    public void selected(int row, boolean isSelected) {
        super.selected(row, isSelected);
        // Every change of the selection passes here, ctrl- and shift-clicks included.
        remove.setEnabled(!rowsSelected.isEmpty());
    }

    /**
     * Only the select and deselect buttons reach this handler: select-all turns remove on and
     * deselect-all turns it off.
     */
    public void onClick(Widget sender) {
        super.onClick(sender);
        if (sender == select) {
            remove.setEnabled(true);
        } else if (sender == deselect) {
            remove.setEnabled(false);
        }
    }

    /**
     * Reloading clears the table and the selection with it, so remove goes off.
     */
    public void updateData(List data) {
        super.updateData(data);
        remove.setEnabled(false);
    }
}
