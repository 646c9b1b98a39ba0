package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;

import java.util.Iterator;
import java.util.List;

/**
 * This inherits the DialogBox to create floating 'dialogs' which can be moved
 * anywhere within the window.
 * The Dialog's purpose is to display a series of lights with various
 * colors and a description of what they indicate.
 */
public class ChecksDialog extends DialogBox {

	private FlexTable layout = new FlexTable();
	
	private static final String IMAGE_URL_ON = "images/light_green.png";
	private static final String IMAGE_URL_OFF = "images/light_red.png";
	
	private static final String WIDTH = "180px";
	private static final String STYLE = "dialog";
	private static final String STYLE_CHECKS = "checks";
	
	/**
	 * Constructor
	 */
	public ChecksDialog()
	{
		// Not auto-hiding and not modal, so the dialog it is shown beside keeps its events.
		super(false, false);
		
		this.setStyleName(STYLE);
		this.addStyleName(STYLE_CHECKS);
		this.setWidth(WIDTH);
		
		setWidget(layout);
		layout.setCellSpacing(0);
		layout.setCellPadding(0);
	}

	/**
	 * Constructor
	 * 
	 * @param left = x position in absolute element's space
	 * @param top = y position in absolute element's space
	 */
	public ChecksDialog(int left, int top)
	{
		this();
		this.setPopupPosition(left, top);
	}
	
	/**
	 * refresh = replaces or populates this Dialog's table
	 */
	public void refresh(List checks)
	{
		// A null list leaves the table and height as they were.
		if (checks == null)
			return;
		
		// 25px per check, e.g. 4 checks give a height of "100px".
		this.setHeight((25 * checks.size())+"px");
		// Rows are written from row 0 on; rows beyond the new list's length from an earlier call
		// stay in the table.
		int row = 0;
		Iterator it = checks.iterator();
		while (it.hasNext())
		{
			Check check = (Check)it.next();
			// Column 1 holds the light and column 3 the name; columns 0 and 2 are 15px spacers.
			if (check.getState())
				layout.setWidget(row,1, new Image(IMAGE_URL_ON));
			else
				layout.setWidget(row,1, new Image(IMAGE_URL_OFF));
			
			layout.setText(row,3,check.getName());
			layout.getFlexCellFormatter().setVerticalAlignment(row,3,
					HasVerticalAlignment.ALIGN_MIDDLE);
			layout.getFlexCellFormatter().setVerticalAlignment(row,1,
					HasVerticalAlignment.ALIGN_MIDDLE);
			layout.getFlexCellFormatter().setWidth(row, 2, "15px");
			layout.getFlexCellFormatter().setWidth(row, 0, "15px");
			row++;
		}
	}
	
	public void show()
	{
		super.show();
		// Removes the event preview the dialog registers when shown, so the rest of the page keeps
		// receiving events while it is open.
		DOM.removeEventPreview(this);	
	}
}
