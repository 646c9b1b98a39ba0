/*
 * A composite list widget that shows sorted strings in one column of a ModifiedTable inside a
 * scroll panel and tracks which rows the user has selected. rowsSelected holds Integer row indices
 * in the order they were selected. selected(row, flag) is the single place that updates both that
 * list and the row's highlight style, and every click handler goes through it. Plain clicks select
 * one row, ctrl-clicks toggle one, and shift-clicks extend from the last selected row. In
 * multi-select mode, select-all and deselect-all buttons sit above the list.
 */
package edu.miridex.srb.monitor.client.utilities;

import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;
import com.google.gwt.user.client.ui.TableListenerCollection;
import com.google.gwt.user.client.ui.Widget;

import edu.miridex.srb.monitor.client.accountManagement.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SelectableTable extends Composite implements ModifiedTableListener, ClickListener {
    /**
     * Grid holding the select/deselect buttons in row 0 and the scroll panel in row 1; subclasses
     * may add rows below.
     */
    protected FlexTable layout = new FlexTable();
    private ModifiedTable dataTable = new ModifiedTable();
    private ScrollPanel scroll = new ScrollPanel();

    private HorizontalPanel buttons = new HorizontalPanel();
    protected Button select = new Button(7);
    protected Button deselect = new Button(8);

    private boolean multiSelect = false;
    protected int currentRowSelected;

    /**
     * Copies of the external table listeners, used only so the select/deselect buttons can notify
     * them.
     */
    private TableListenerCollection listeners = new TableListenerCollection();
    protected ArrayList rowsSelected = new ArrayList();

    private static final String STYLE_SCROLL = "editabletable_scroll";
    private static final String STYLE_TABLE = "editabletable_table";
    private static final String STYLE_SELECTED = "editabletable_row_selected";

    public SelectableTable(String width, String height, boolean multiSelect) {
        this.multiSelect = multiSelect;
        // Ctrl and shift clicks are handled in both modes; the flag only decides whether the
        // select/deselect buttons are shown and wired.
        if (multiSelect) {
            buttons.add(select);
            buttons.add(deselect);
            buttons.setCellWidth(select, "27px");
            select.addClickListener(this);
            deselect.addClickListener(this);
            layout.setWidget(0, 0, buttons);
            dataTable.addTableListener(this);
        } else {
            dataTable.addTableListener(this);
        }

        dataTable.setWidth("100%");
        dataTable.setStyleName(STYLE_TABLE);
        scroll.add(dataTable);
        scroll.setScrollPosition(0);
        scroll.setHeight(height);
        scroll.setStyleName(STYLE_SCROLL);

        this.initWidget(layout);
        layout.setWidth(width);
        layout.setWidget(1, 0, scroll);
        layout.getCellFormatter().setVerticalAlignment(0, 0, HorizontalPanel.ALIGN_TOP);
    }

    public void updateData(List tableData) {
        this.clearTable();
        // Sorts the caller's list in place, and its elements must be mutually comparable Strings
        // or the sort or the cast throws. For example ["b", "a"] puts "a" in row 0 and "b" in row
        // 1.
        Collections.sort(tableData);
        Iterator it = tableData.iterator();
        int row = 0;
        while (it.hasNext()) {
            dataTable.setText(row++, 0, (String) it.next());
        }
    }

    public void selected(int row, boolean isSelected) {
        // List.remove(Object) removes by value, not by position; a row is listed at most once.
        Integer rowIndex = new Integer(row);
        if (isSelected) {
            dataTable.getRowFormatter().addStyleName(row, STYLE_SELECTED);
            if (!rowsSelected.contains(rowIndex)) {
                rowsSelected.add(rowIndex);
            }
        } else {
            dataTable.getRowFormatter().removeStyleName(row, STYLE_SELECTED);
            rowsSelected.remove(rowIndex);
        }
    }

    public void deselectAll() {
        // Iterates a copy, because selected(..., false) removes the same entry from rowsSelected;
        // it.remove touches only the copy.
        List selected = getRowsSelected();
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            Integer temp = (Integer) it.next();
            it.remove();
            this.selected(temp.intValue(), false);
        }
    }

    public void selectAll() {
        // Clearing first makes rowsSelected end up in ascending row order, 0 through rowCount - 1.
        this.deselectAll();
        for (int i = 0; i < dataTable.getRowCount(); i++) {
            this.selected(i, true);
        }
    }

    public void clearTable() {
        // Deselecting first keeps rowsSelected free of indices for rows about to disappear.
        this.deselectAll();
        int size = dataTable.getRowCount();

        // counting down rather then up does not change the number of rows as you
        // remove them
        for (int i = size - 1; i >= 0; i--) {
            dataTable.removeRow(i);
        }
    }

    protected void enableButtons() {
        deselect.setEnabled(true);
        select.setEnabled(true);
    }

    protected void disableButtons() {
        deselect.setEnabled(false);
        select.setEnabled(false);
    }

    public void addTableListener(TableListener listener) {
        // Registered with the inner table for real clicks, including the ctrl and shift callbacks
        // for a ModifiedTableListener, and kept locally for notifications sent by the buttons.
        dataTable.addTableListener(listener);
        listeners.add(listener);
    }

    public void removeTableListener(TableListener listener) {
        dataTable.removeTableListener(listener);
        listeners.remove(listener);
    }

    public List getRowsSelected() {
        // A copy in selection order rather than row order, so callers cannot change the selection
        // through it.
        return new ArrayList(rowsSelected);
    }

    public List getRowsSelectedValues() {
        ArrayList returnValues = new ArrayList();
        Iterator it = rowsSelected.iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            returnValues.add(getRowValue(i.intValue()));
        }

        return returnValues;
    }

    public String getRowValue(int row) {
        return dataTable.getText(row, 0);
    }

    public List getAllValues() {
        ArrayList values = new ArrayList();
        int length = dataTable.getRowCount();
        for (int i = 0; i < length; i++) {
            values.add(this.getRowValue(i));
        }

        return values;
    }

    public void onCellClicked(SourcesTableEvents sender, int row, int cell) {
        // A plain click always ends with just the clicked row selected.
        if (rowsSelected.isEmpty()) {
            this.selected(row, true);
        } else {
            this.deselectAll();
            this.selected(row, true);
        }
    }

    public void onCellClickedWithCtrl(SourcesTableEvents sender, int row, int cell) {
        Integer rowIndex = new Integer(row);

        // Toggles only the clicked row, leaving the rest of the selection alone.
        if (rowsSelected.contains(rowIndex)) {
            this.selected(row, false);
        } else {
            this.selected(row, true);
        }
    }

    public void onCellClickedWithShift(SourcesTableEvents sender, int row, int cell) {
        Integer rowIndex = new Integer(row);

        if (rowsSelected.isEmpty()) {
            this.selected(rowIndex.intValue(), true);
        } else {
            // The anchor is the most recently added index. Example: with [2] selected,
            // shift-clicking row 5 selects rows 2 through 5, giving [2, 3, 4, 5]. Shift-clicking
            // row 3 next uses anchor 5, and since row 3 is selected it deselects rows 3 to 5,
            // leaving [2].
            Integer lastSelected = (Integer) rowsSelected.get(rowsSelected.size() - 1);
            int startIndex = 0;
            int endIndex = 0;
            if (lastSelected.intValue() < rowIndex.intValue()) {
                startIndex = lastSelected;
                endIndex = rowIndex;
            } else {
                startIndex = rowIndex;
                endIndex = lastSelected;
            }

            // The clicked row's current state decides the whole range: unselected means select,
            // selected means deselect.
            boolean opperation = !rowsSelected.contains(rowIndex);

            for (int i = startIndex; i <= endIndex; i++) {
                this.selected(i, opperation);
            }
        }

    }

    public void onClick(Widget sender) {
        // Buttons act only while enabled. After the change, every external listener gets
        // onCellClicked with a null sender and row and column 0, so listeners must accept a null
        // sender.
        if (sender == deselect && deselect.getEnabled()) {
            this.deselectAll();
            listeners.fireCellClicked(null, 0, 0);
        } else if (sender == select && select.getEnabled()) {
            this.selectAll();
            listeners.fireCellClicked(null, 0, 0);
        }
    }

}
