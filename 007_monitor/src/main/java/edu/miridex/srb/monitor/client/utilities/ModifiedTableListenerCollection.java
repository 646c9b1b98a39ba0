/*
 * Holds the listeners ModifiedTable registered and hands a modified click to each. KEY_CTRL calls
 * onCellClickedWithCtrl, KEY_SHIFT calls onCellClickedWithShift, and any other key calls nothing.
 * Each element must be a ModifiedTableListener, or the cast throws ClassCastException.
 */
package edu.miridex.srb.monitor.client.utilities;

import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.SourcesTableEvents;

import java.util.Iterator;
import java.util.Vector;

public class ModifiedTableListenerCollection extends Vector {
    public void fireCellClicked(SourcesTableEvents sender, int row, int cell, int key) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ModifiedTableListener next = (ModifiedTableListener) it.next();

            switch (key) {
            case KeyboardListener.KEY_CTRL:
                next.onCellClickedWithCtrl(sender, row, cell);
                break;
            case KeyboardListener.KEY_SHIFT:
                next.onCellClickedWithShift(sender, row, cell);
                break;
            }
        }
    }
}
