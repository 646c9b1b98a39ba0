package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.SyncThread;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class Logout extends HttpServlet {
	public static final String PARAM_REPLICA = "masterid";
	private static final Logger LOG = 
		Logger.getLogger(Logout.class);
	
	
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			IOException {

		request.getSession().invalidate();

		response.sendRedirect("index.jsp");
		return;
	}
	
	private long parseIntArg(HttpServletRequest request, String key) {
		try {
			return Integer.parseInt(request.getParameter(key));
		} catch (NumberFormatException nfe) {
			LOG.error("Could not parse " + key + "  " + nfe.getMessage());
			return -1;
		}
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
