/*
 * Builds the activity-log page. It keeps per-session filters, queries a page of log entries
 * through ActivityLogEntryFacade, and forwards them with paging attributes to eventlog.jsp. Two
 * session attributes persist between requests: the set of selected log categories, which the
 * toggletype parameter flips one at a time, and the chosen collection id, which the replicasite
 * parameter sets. getSelectedTypes expands the selected categories into the integer type codes
 * passed to the filtered queries. Which query runs depends on which of all, start, top and count
 * are present, checked in that order, and each result row is wrapped in a LogEntry.
 */
package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.LogEnum;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntry;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntryFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;
import edu.miridex.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class EventLog extends HttpServlet {
	private static final Logger LOG =
		Logger.getLogger(EventLog.class);

	/**
	 * These are the request parameter names read by processRequest. The numeric ones become -1
	 * when they are absent or not an int.
	 */
	public static final String PARAM_START = "start";
    public static final String PARAM_TOP = "top";
	public static final String PARAM_COUNT = "count";
    public static final String PARAM_PREV = "prev";
    public static final String PARAM_ALL = "all";
	public static final String PARAM_TOGGLE_TYPE = "toggletype";
    
    /**
     * These are the request attribute names read by eventlog.jsp, except PAGE_SITE, which is read
     * as a request parameter.
     */
    public static final String PAGE_SITE = "replicasite";
	public static final String PAGE_LOG = "loglist";
	public static final String PAGE_START = "start";
	public static final String PAGE_COUNT = "count";
    public static final String PAGE_PREV = "prev";
	/**
	 * Each of these five attributes is set to "checked" only when its category is selected;
	 * otherwise it stays unset.
	 */
	public static final String PAGE_ERRORS_SELECTED = "errorsselected";
	public static final String PAGE_MISSING_SELECTED = "missingselected";
	public static final String PAGE_NEWMASTER_SELECTED = "newmasterselected";
	public static final String PAGE_NEWREPLICA_SELECTED = "newreplicaselected";
	public static final String PAGE_SYNC_SELECTED = "syncselected";
	
	
	
	/**
	 * The constant names are matched against the upper-cased toggletype value, so "sync" and
	 * "Sync" both select SYNC.
	 */
	public enum LogTypeSelection { ERRORS, MISSING, NEWREPLICA, NEWMASTER, SYNC };
	

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession sess = request.getSession();
		long start = parseIntArg(request, PARAM_START);
		long top = parseIntArg(request, PARAM_TOP);
		int count = (int)parseIntArg(request, PARAM_COUNT);
        int prev = (int)parseIntArg(request, PARAM_PREV);

		long back = top - count;
		// start the session's selected types empty
		List<LogEntry> logList = new ArrayList<LogEntry>();
		int collectionID = -1;
		// The set is created once per session and then changed in place, so toggles persist
		// without another setAttribute.
		if(sess.getAttribute("selectedlogtypes") == null) {
			sess.setAttribute("selectedlogtypes", new HashSet<LogTypeSelection>());
		}
		Set<LogTypeSelection> displayTypes = (Set<LogTypeSelection>)sess.getAttribute("selectedlogtypes");
		

		// if we have a toggled type, modify the session's type list
		if (!StringUtil.isEmpty(request.getParameter(PARAM_TOGGLE_TYPE))) {
			// Toggling flips membership: a category that is present is removed and an absent one
			// is added. A value that is not one of the five names makes valueOf throw
			// IllegalArgumentException.
			LogTypeSelection lts =  LogTypeSelection.valueOf(request.getParameter(PARAM_TOGGLE_TYPE).toUpperCase());
			
			if (displayTypes.contains(lts)) {
				displayTypes.remove(lts);
			} else {
				displayTypes.add(lts);
			}
		}
		// mark the selected types as checked on the page
		updatePageSelected(request, displayTypes);

		// based on selectedTypes, create a list of integers to call hibernate with
		int[] typeList = getSelectedTypes(displayTypes);

		// allows the user to pass you a top replica site to see logs for
		if (!StringUtil.isEmpty(request.getParameter(PAGE_SITE))) {
            // This parse has no catch, so a non-numeric replicasite throws NumberFormatException.
            // The id is kept in the session so later requests go on filtering by this collection.
            Integer obj = Integer.parseInt(request.getParameter(PAGE_SITE));
            sess.setAttribute("selectedlogcollection", obj);
        }
		
		// collectionID stays -1 until a site has been chosen in this session.
		if(sess.getAttribute("selectedlogcollection") != null){
			collectionID = (Integer)sess.getAttribute("selectedlogcollection");
		}

		// now that we have our selected types to query on
		// we can call the db on one of our queries:
		
		
		if(!StringUtil.isEmpty(request.getParameter(PARAM_ALL))){
			// Any non-empty "all" parameter lists every entry and ignores paging, the type filters
			// and the collection, and no start or count attribute is set.
			for(Object obj : ActivityLogEntryFacade.getAllActivity()){
				ActivityLogEntry ale = (ActivityLogEntry)obj;
				logList.add(new LogEntry(ale));
			}
		} else if(start != -1 && count > 0){
			// Pages forward from an explicit start. If that page comes back null or empty, start
			// steps back by one page and is queried once more; for example, start=40 and count=20
			// with no rows retries at start=20. The adjusted start is the one reported.
			List objList = ActivityLogEntryFacade.getActivityList(start, count, collectionID, typeList);
			
			if(objList == null || objList.size() == 0){
				start = start - count;
				objList = ActivityLogEntryFacade.getActivityList(start, count, collectionID, typeList);
			}
			
			for(Object obj : objList){
				ActivityLogEntry ale = (ActivityLogEntry)obj;
				logList.add(new LogEntry(ale));
			}
			
			request.setAttribute(PAGE_START, start);
			request.setAttribute(PAGE_COUNT, count);
		} else if(top != -1 && count > 0) {
			// Each row is inserted at index 0, so the list ends in the reverse of the facade's
			// order. PAGE_START then becomes the id of the last row the facade returned.
			for(Object obj : ActivityLogEntryFacade.getActivityList_2(top, count, collectionID, typeList)){
				ActivityLogEntry ale = (ActivityLogEntry)obj;
				logList.add(0, new LogEntry(ale));
			}
			
			if (logList.size() > 0) {
				request.setAttribute(PAGE_START, logList.get(0).getLogId());
				request.setAttribute(PAGE_COUNT, count);
			}
		} else if (count > 0) { // this is initial population
			// This is the initial page, when only count is given. PAGE_START is the first entry's
			// id, and neither attribute is set when nothing matches.
			for(Object obj : ActivityLogEntryFacade.getLastActivityList(count, collectionID, typeList)){
				ActivityLogEntry ale = (ActivityLogEntry)obj;
				logList.add(new LogEntry(ale));
			}
			if(logList.size() > 0){
				request.setAttribute(PAGE_START, logList.get(0).getLogId());
				request.setAttribute(PAGE_COUNT, count);
			}
		} else { // this happens when we have no params, do default search
			// Without a usable count, a fixed page size of 20 is queried and reported.
			for(Object obj : ActivityLogEntryFacade.getActivityList(20, collectionID, typeList)){
				ActivityLogEntry ale = (ActivityLogEntry)obj;
				logList.add(new LogEntry(ale));
			}
            
			if(logList.size() > 0){
				request.setAttribute(PAGE_START, logList.get(0).getLogId());
				request.setAttribute(PAGE_COUNT, 20);
			}
		}
		
		request.setAttribute(PAGE_LOG, logList);
		// The master-replica list is fetched again on every request, not once per session.
		sess.setAttribute("locationmasterlist", ReplicaMapFacade.listMasterReplicas());

		RequestDispatcher dispatcher = request.getRequestDispatcher("eventlog.jsp");
		dispatcher.forward(request, response);
	}
		
	/**
	 * Parses an int and widens it to long. A missing parameter, which is parseInt(null), or a
	 * value outside int range throws NumberFormatException, which is logged and yields -1.
	 */
	private long parseIntArg(HttpServletRequest request, String key) {
		try {
			return Integer.parseInt(request.getParameter(key));
		} catch (NumberFormatException nfe) {
			LOG.error("Could not parse " + key);
			return -1;
		}
	}

	/**
	 * Builds a flat list of LogEnum type codes from the selected categories, in the set's
	 * iteration order. For example, {MISSING, NEWMASTER} gives the codes for MASTER_FILE_MISSING,
	 * REPLICA_FILE_MISSING and MASTER_FILE_NEW. An empty set yields an empty array.
	 */
	private int[] getSelectedTypes(Set<LogTypeSelection> types){
		List<Integer> retValues = new ArrayList<Integer>();
		for (LogTypeSelection l : types) {
			switch (l) {
				case ERRORS:
					// add ERRORS to list
					retValues.add(LogEnum.SYSTEM_ERROR.getType());
					retValues.add(LogEnum.REPLICA_FILE_COPY_ERROR.getType());
					retValues.add(LogEnum.MASTER_SITE_UNACCESSABLE.getType());
					retValues.add(LogEnum.REPLICA_SITE_UNACCESSABLE.getType());
					break;
				case MISSING:
					// add MISSING to list
					retValues.add(LogEnum.MASTER_FILE_MISSING.getType());
					retValues.add(LogEnum.REPLICA_FILE_MISSING.getType());
					break;
				case NEWREPLICA:
					// add NEWREPLICA to list
					retValues.add(LogEnum.REPLICA_FILE_START_COPY.getType());
					retValues.add(LogEnum.REPLICA_FILE_FINISH_COPY.getType());
					break;
				case NEWMASTER:
					// add NEWMASTER to list
					retValues.add(LogEnum.MASTER_FILE_NEW.getType());
					break;
				case SYNC:
					// add SYNC to list
					retValues.add(LogEnum.SYNC_FINISH.getType());
					retValues.add(LogEnum.SYNC_START.getType());
					break;
			}
		}
		
		// Unboxes the codes into the primitive array that the facade queries take.
		int[] retAr = new int[retValues.size()];
		for(int i = 0; i < retValues.size(); i++){
			retAr[i] = retValues.get(i);
		}
		return retAr;
	} 
	
	private void updatePageSelected(HttpServletRequest request, Set<LogTypeSelection> types) {
		if (types.contains(LogTypeSelection.ERRORS)) {
			request.setAttribute(PAGE_ERRORS_SELECTED, "checked");
		}
		if (types.contains(LogTypeSelection.MISSING)) {
			request.setAttribute(PAGE_MISSING_SELECTED, "checked");
		}
		if (types.contains(LogTypeSelection.NEWREPLICA)) {
			request.setAttribute(PAGE_NEWREPLICA_SELECTED, "checked");
		}
		if (types.contains(LogTypeSelection.NEWMASTER)) {
			request.setAttribute(PAGE_NEWMASTER_SELECTED, "checked");
		}
		if(types.contains(LogTypeSelection.SYNC)){
			request.setAttribute(PAGE_SYNC_SELECTED, "checked");
			
		}
	}

	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
	/** 
	 * Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * Returns a short description of the servlet.
	 * @return a String containing servlet description
	 */
	@Override
	public String getServletInfo() {
		return "Short description";
	}// </editor-fold>
}
