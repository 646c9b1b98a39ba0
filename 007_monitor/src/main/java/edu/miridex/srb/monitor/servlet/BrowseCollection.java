/*
 * Renders an HTML fragment listing one monitored directory: its child directories first, sorted by
 * path, then its child files in the order the facade returns them. The directory comes from a
 * collection id, which resolves to that replica map's root "/" directory, or else from a directory
 * id. The collection id wins when both are given. Each child directory link fetches this same
 * servlet with the child's directoryid and targets the empty div written right after it, so the
 * tree opens one level per click. The detail links call setDirDetails or setFileDetails on the
 * parent frame with the entity's id.
 */
package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.MonitorContext;
import edu.miridex.srb.monitor.hibernate.MasterFiles;
import edu.miridex.srb.monitor.hibernate.MasterFilesFacade;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectory;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectoryFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class BrowseCollection extends HttpServlet {
	private static final Logger LOG = 
		Logger.getLogger(BrowseCollection.class);
	
	public static final String PARAM_COLLECTION = "collectionid";
	public static final String PARAM_DIRECTORY = "directoryid";
	
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Both ids are tested against -1 below, so a value of -1 or lower counts as not supplied.
		long collectionid = MonitorContext.parseIntArg(request, PARAM_COLLECTION);
		long directoryid = MonitorContext.parseIntArg(request, PARAM_DIRECTORY);
		MonitoredDirectory cwd = null;

		if(collectionid > -1){
			ReplicaMap rm = ReplicaMapFacade.getReplicaMap(collectionid);
			if(rm != null){
				cwd = MonitoredDirectoryFacade.lookupDirectory(rm, "/");
			}
		} else if(directoryid > -1) {
			cwd = MonitoredDirectoryFacade.getDirectory(directoryid);
		}
	
		response.setContentType("text/html;charset=UTF-8");
		
		// When no directory is found, the response ends with its content type set but an empty
		// body, so the caller gets an empty fragment.
		if(cwd == null){
			LOG.debug("cannot find directory: col=" + collectionid + 
					" dir=" + directoryid);
			return;
		}

		LOG.debug("listing for: " + cwd.getId() + cwd.getPath());

		PrintWriter out = response.getWriter();
		 
		// Sorting a new list leaves the directory's own child collection in its original order.
		List dirList = new ArrayList(cwd.getChildDirectories());
        
        sortDirectories(dirList);
        
        for(Object obj : dirList) {
        	MonitoredDirectory childDir = (MonitoredDirectory)obj;
			// The link text is the last path segment. For example, "/data/run1" splits to ["",
			// "data", "run1"] and shows "run1". Because split drops trailing empty strings,
			// "/data/run1/" also shows "run1".
			String[] descPath = childDir.getPath().split("/");
			String jsString= "'javascript:parent.setDirDetails(\"" + 
				childDir.getId() + "\");return false;'";
			
			LOG.debug("Child dir: " + childDir.getPath());
			out.println("<img src=\"images/folder.gif\">&nbsp;" +
				"<a href=\"#\" onClick=" + jsString + ">" +
				"<img border=\"0\" src=\"images/details.gif\"></a>" +
				"<a href=\"#\" onclick=\"javascript:loadUrlDiv('BrowseCollection?directoryid=" + childDir.getId() +
				"','div" + childDir.getId() + "'); return false\" >" +
				escapeHtml(descPath[descPath.length - 1]) + "</a>" + 
				"<BR>");
			
			// This is an empty placeholder whose id, "div" plus the child id, matches the
			// loadUrlDiv target above, so the subdirectory's listing has a place to land.
			out.println("<div class=\"directorydiv\" id=\"div" + 
					childDir.getId() + "\"></div>");
		}
		
		for(Object obj: MasterFilesFacade.listOrderedChildFiles(cwd)) {
        	MasterFiles mf = (MasterFiles)obj;
			
			LOG.debug("Child files: " + mf.getName());
			String jsString= "'javascript:parent.setFileDetails(\"" + 
				mf.getId() + "\");return false;'";

			out.println("<img src=\"images/file.gif\">&nbsp;" +
					"<a href=\"#\" onClick=" + jsString + 
					">" + escapeHtml(mf.getName()) + "</a><BR>");
		}

		out.close();
	}

	/**
	 * Replaces the five HTML-significant characters with entities so that names render as text
	 * inside markup and quoted attributes. For example, a&<b> becomes a&amp;&lt;b&gt;. A null
	 * input is returned as null, and it prints as "null" when concatenated.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Orders by full path with String.compareTo, which compares char values one by one and is
	 * case-sensitive, so "/B" sorts before "/a". Every element must be a MonitoredDirectory or the
	 * cast throws ClassCastException.
	 */
	public void sortDirectories(List results) {
		Collections.sort(results, new Comparator() {
			public int compare(Object o1, Object o2) {
				MonitoredDirectory m1 = (MonitoredDirectory) o1;
				MonitoredDirectory m2 = (MonitoredDirectory) o2;
				return m1.getPath().compareTo(m2.getPath());
			}
		});
	}
	
	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
	/** 
	 * Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/** 
	 * Returns a short description of the servlet.
	 * @return a String containing servlet description
	 */
	public String getServletInfo() {
		return "Short description";
	}// </editor-fold>
}
