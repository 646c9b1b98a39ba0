/*
 * Adds to TableListener the callbacks ModifiedTable fires, in place of onCellClicked, for cells
 * clicked with ctrl or shift held.
 */
package edu.miridex.srb.monitor.client.utilities;

import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;

public interface ModifiedTableListener extends TableListener {
    public void onCellClickedWithCtrl(SourcesTableEvents sender, int row, int cell);

    public void onCellClickedWithShift(SourcesTableEvents sender, int row, int cell);
}
