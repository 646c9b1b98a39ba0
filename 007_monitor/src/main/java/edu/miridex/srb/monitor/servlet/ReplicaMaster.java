package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;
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
 * Edits replica maps (the masters) kept in the session as "locationmaster" and forwards to
 * replicamaster.jsp. ReplicaSite sends the user back here when that attribute is missing.
 */
public class ReplicaMaster extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(ReplicaMaster.class);
    /**
     * These are servlet constants. All page parameter names used in JSPs for
     * input tags should be represented here for consistency and usage must refer
     * back here.
     */
    public final static String PARAM_MASTER = "locationid";
    public final static String PARAM_COMMIT = "commit";
    public final static String PARAM_DELETE = "remove";
    public final static String PARAM_NAME = "name";
    public final static String PARAM_ACCOUNT = "account";
    public final static String PARAM_PATH = "path";

    /**
     * These should be the page (and web directory) references to any obect
     * which is passed between servlet and pages.
     */
    public final static String PAGE_MIRROR_LIST = "locationmirrorlist";
    public final static String PAGE_ERROR = "error";

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        HttpSession sess = request.getSession();
        SrbResourceFacade srf = new SrbResourceFacade();
        // A missing or non-numeric id comes back as -1. The selection step below treats -1 as
        // "leave the session master as it is".
        long masterId = parseIntArg(request, PARAM_MASTER);
        long srbResource = parseIntArg(request, PARAM_ACCOUNT);
        ReplicaMap rmap = (ReplicaMap) sess.getAttribute("locationmaster");
        String name = request.getParameter(PARAM_NAME);
        String path = request.getParameter(PARAM_PATH);
        String error = "";
        LOG.debug("bean: " + (rmap == null));


        // Commit is tested before remove, so a request carrying both saves and never deletes.
        // Remove is ignored when no master is in the session.
        if (!StringUtil.isEmpty(request.getParameter(PARAM_COMMIT))) {
            if (!StringUtil.isEmpty(name)
                    && !StringUtil.isEmpty(path)
                    && srbResource >= 1) {
                if (rmap != null) {
                    // The account is swapped only when the chosen account id differs from the one
                    // already on the map.
                    if (srf.getSrbResource(srbResource).getId()
                            != rmap.getSrbResource().getId()) {
                        rmap.setSrbResource(srf.getSrbResource(srbResource));
                    }
                    rmap.setName(name);
                    rmap.setPath(path);
                    ReplicaMapFacade.merge(rmap);
                    LOG.debug("updated master");
                } else {
                    // Keeping the new map in the session makes the next commit update it instead
                    // of adding a second one.
                    sess.setAttribute("locationmaster",
                            ReplicaMapFacade.addReplicaMap(name, path, srbResource));
                    LOG.debug("Created new master");
                }
            } else {
                error = "Please fill in all fields";
            }
        } else if (rmap != null && !StringUtil.isEmpty(request.getParameter(PARAM_DELETE))) {
            ReplicaMapFacade.removeReplicaMap(rmap);
            sess.setAttribute("locationmaster", null);
            LOG.debug("Removing item, clearing session map");
        }

        // Reloaded after the create, update or delete above so the list shows the change.
        sess.setAttribute("locationmasterlist", ReplicaMapFacade.listMasterReplicas());

        // This runs after the edits, so an explicit locationid overrides whatever they left in the
        // session. 0 clears the selection, and -1 (absent or unparsable) keeps it.
        if (masterId > 0) {
            LOG.debug("Setting session map");
            ReplicaMap rm = ReplicaMapFacade.getReplicaMap(masterId);
            sess.setAttribute("locationmaster", rm);
            request.setAttribute(PAGE_MIRROR_LIST, rm.getReplicas());
        } else if (masterId == 0) {
            sess.setAttribute("locationmaster", null);
        }
        // Loaded once per session. SrbAccount replaces it on each of its own requests.
        if (sess.getAttribute("srblist") == null) {
            sess.setAttribute("srblist", srf.listResources());
        }

        // Always set, and empty when there is nothing to report, so the page can read it
        // unconditionally.
        request.setAttribute(PAGE_ERROR, error);
        RequestDispatcher dispatcher = request.getRequestDispatcher("replicamaster.jsp");
        dispatcher.forward(request, response);

    }

    /**
     * Returns -1 for a missing, non-numeric or out-of-int-range value, e.g. "3000000000".
     */
    private long parseIntArg(HttpServletRequest request,
            String key) {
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
