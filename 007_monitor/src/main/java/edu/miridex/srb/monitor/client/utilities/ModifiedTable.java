/*
 * A FlexTable that catches its own browser events so that clicks made with ctrl or shift held go
 * to ModifiedTableListener callbacks instead of the ordinary cell-click event. Listeners of that
 * type are kept in a separate collection as well as in FlexTable's own list, and every other event
 * falls through to FlexTable's default handling.
 */
package edu.miridex.srb.monitor.client.utilities;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.TableListener;

public class ModifiedTable extends FlexTable {
    private ModifiedTableListenerCollection tableListeners;

    public ModifiedTable() {
        // Points the element's event dispatch at this widget so onBrowserEvent below sees each
        // event first.
        DOM.setEventListener(getElement(), this);
    }

    public void addTableListener(TableListener listener) {
        if (listener instanceof ModifiedTableListener) {
            if (tableListeners == null) {
                tableListeners = new ModifiedTableListenerCollection();
            }
            tableListeners.add(listener);
        }
        super.addTableListener(listener);
    }

    public void removeTableListener(TableListener listener) {
        if (listener instanceof ModifiedTableListener) {
            tableListeners.remove(listener);
        }
        super.removeTableListener(listener);
    }

    public void onBrowserEvent(Event event) {
        Element td = getEventTargetCell(event);
        if (td == null) {
            return;
        }

        // Row and column come from DOM positions: the tr's index within its tbody and the td's
        // index within the tr.
        Element tr = DOM.getParent(td);
        Element body = DOM.getParent(tr);
        int row = DOM.getChildIndex(body, tr);
        int column = DOM.getChildIndex(tr, td);

        boolean isClick = (DOM.eventGetType(event) & Event.ONCLICK) != 0;

        // Ctrl without shift counts as a ctrl-click, and shift wins when both are held. With no
        // ModifiedTableListener registered, or for any other event, FlexTable fires its plain
        // onCellClicked.
        if (isClick && DOM.eventGetCtrlKey(event) && !DOM.eventGetShiftKey(event) && tableListeners != null) {
            tableListeners.fireCellClicked(this, row, column, KeyboardListener.KEY_CTRL);
        } else if (isClick && DOM.eventGetShiftKey(event) && tableListeners != null) {
            tableListeners.fireCellClicked(this, row, column, KeyboardListener.KEY_SHIFT);
        } else {
            super.onBrowserEvent(event);
        }
    }
}
