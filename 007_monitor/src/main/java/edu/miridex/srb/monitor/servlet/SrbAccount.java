package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.hibernate.SrbResource;
import edu.miridex.srb.monitor.hibernate.SrbResourceFacade;
import edu.miridex.util.StringUtil;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Creates, edits, deletes or shows SRB account entries and forwards to srbaccounts.jsp.
 */
public class SrbAccount extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(SrbAccount.class);
    /**
     * These are servlet constants. All page parameter names used in JSPs for
     * input tags should be represented here for consistency and usage must refer
     * back here.
     */
    public static final String PARAM_RESOURCE = "resourceid";
    public static final String PARAM_COMMIT = "commit";
    public static final String PARAM_DELETE = "remove";
    public static final String PARAM_ZONE = "zone";
    public static final String PARAM_MCAT = "mcat";
    public static final String PARAM_PORT = "port";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_DOMAIN = "domain";


    /**
     * These should be the page (and web directory) references to any obect
     * which is passed between servlet and pages.
     */
    public static final String PAGE_ERROR = "error";

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        HttpSession sess = request.getSession();

        SrbResourceFacade srf = new SrbResourceFacade();
        SrbResource sr = null;
        String username = request.getParameter(PARAM_USERNAME);
        String zone = request.getParameter(PARAM_ZONE);
        String mcat = request.getParameter(PARAM_MCAT);
        String password = request.getParameter(PARAM_PASSWORD);
        String domain = request.getParameter(PARAM_DOMAIN);
        // Used when the port field is empty or not a number. A parse failure is only logged.
        int port = 5544;
        if (!StringUtil.isEmpty(request.getParameter(PARAM_PORT))) {
            try {
                port = Integer.parseInt(request.getParameter(PARAM_PORT));
            } catch (NumberFormatException nfe) {
                LOG.error("Could not parse port", nfe);
            }
        }
        // 0 means a new account. An unparsable id also falls back to 0, so a commit carrying a bad
        // id creates an account rather than updating one.
        long resourceId = 0;
        if (!StringUtil.isEmpty(request.getParameter(PARAM_RESOURCE))) {
            try {
                resourceId = Integer.parseInt(request.getParameter(PARAM_RESOURCE));
            } catch (NumberFormatException nfe) {
                LOG.error("Could not parse resourceId", nfe);
            }
        }
        // Order matters here. With an existing id, remove is tested before commit, so a request
        // carrying both deletes. A negative id matches no branch.
        if (resourceId == 0 && !StringUtil.isEmpty(request.getParameter(PARAM_COMMIT))) {
            if (componentsFilled(request)) {
                sr = srf.addResource(mcat, zone, username, domain, password, port);
            } else {
                request.setAttribute(PAGE_ERROR, "Please fill in all fields");
            }
        } else if (resourceId > 0 && !StringUtil.isEmpty(request.getParameter(PARAM_DELETE))) {
            LOG.debug("Removing resource: " + resourceId);
            srf.removeSrbResource(resourceId);
        } else if (resourceId > 0 && !StringUtil.isEmpty(request.getParameter(PARAM_COMMIT))) {
            if (componentsFilled(request)) {
                sr = srf.updateResource(resourceId, mcat, zone, username, domain, password, port);
            } else {
                request.setAttribute(PAGE_ERROR, "Please fill in all fields");
            }
        } else if (resourceId > 0) {
            LOG.debug("lookup resource");
            sr = srf.getSrbResource(resourceId);
        }
        // sr is still null after a delete, a failed field check, or when no id was given, and that
        // clears the account held in the session.
        sess.setAttribute("srbresource", sr);
        // Reloaded on every request so other pages reading "srblist" from the session see adds,
        // edits and deletes.
        sess.setAttribute("srblist", srf.listResources());

        RequestDispatcher dispatcher = request.getRequestDispatcher("srbaccounts.jsp");
        dispatcher.forward(request, response);

    }

    /**
     * Only checks that each field is non-empty. A non-numeric port passes, and such a commit then
     * saves the default 5544.
     */
    private boolean componentsFilled(HttpServletRequest request) {
        boolean filled = !StringUtil.isEmpty(request.getParameter(PARAM_DOMAIN))
                && !StringUtil.isEmpty(request.getParameter(PARAM_PASSWORD))
                && !StringUtil.isEmpty(request.getParameter(PARAM_PORT))
                && !StringUtil.isEmpty(request.getParameter(PARAM_ZONE))
                && !StringUtil.isEmpty(request.getParameter(PARAM_USERNAME))
                && !StringUtil.isEmpty(request.getParameter(PARAM_MCAT));
        return filled;
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
    // </editor-fold>
}
