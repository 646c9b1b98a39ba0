package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.hibernate.ReplicaLocation;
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
 * Edits the replica locations of the master chosen in ReplicaMaster. The location being edited is
 * kept in the session as "currentreplica".
 */
public class ReplicaSite extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(ReplicaSite.class);
    /**
     * These are servlet constants. All page parameter names used in JSPs for
     * input tags should be represented here for consistency and usage must refer
     * back here.
     */
    public static final String PARAM_COMMIT = "commit";
    public static final String PARAM_DELETE = "remove";
    public static final String PARAM_ACCOUNT = "account";
    public static final String PARAM_REPLICA = "replicaid";
    public static final String PARAM_PATH = "path";
    public static final String PARAM_PHYRSRC = "resource";
    /**
     * These should be the page (and web directory) references to any obect
     * which is passed between servlet and pages.
     */
    public static final String PAGE_MIRROR_LIST = "locationmirrorlist";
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
        ReplicaLocation rl = (ReplicaLocation) sess.getAttribute("currentreplica");
        long replicaId = parseIntArg(request, PARAM_REPLICA);
        // Must be 1 or more for a commit to be accepted. -1 means it was absent or unparsable.
        long srbAccount = parseIntArg(request, PARAM_ACCOUNT);
        ReplicaMap rMaster = (ReplicaMap) sess.getAttribute("locationmaster");
        String path = request.getParameter(PARAM_PATH);
        // Filled from the select written by SrbListResources, which is named "resource".
        String srbRsrc = request.getParameter(PARAM_PHYRSRC);
        String error = "";
        // Every step below needs a master. Without one the user is sent back to pick it, and the
        // return keeps anything else from writing to the response.
        if (rMaster == null) {
            response.sendRedirect("ReplicaMaster");
            return;
        }

        // Same precedence as ReplicaMaster: commit wins over remove, and remove needs a replica
        // already selected.
        if (!StringUtil.isEmpty(request.getParameter(PARAM_COMMIT))) {
            if (!StringUtil.isEmpty(srbRsrc)
                    && !StringUtil.isEmpty(path)
                    && srbAccount >= 1) {
                if (rl != null) {
                    if (srf.getSrbResource(srbAccount).getId()
                            != rl.getSrbResource().getId()) {
                        rl.setSrbResource(srf.getSrbResource(srbAccount));
                    }
                    rl.setResource(srbRsrc);
                    rl.setPath(path);
                    ReplicaMapFacade.merge(rl);
                    LOG.debug("updated master");
                    // The master is reloaded by id after each change. That way its replica list,
                    // which is stored back and handed to the page below, includes the add, update
                    // or removal.
                    rMaster = ReplicaMapFacade.getReplicaMap(rMaster.getId());
                } else {
                    sess.setAttribute("currentreplica",
                            ReplicaMapFacade.addReplicaLocation(rMaster, path, srbAccount, srbRsrc));
                    LOG.debug("Created new master");
                    rMaster = ReplicaMapFacade.getReplicaMap(rMaster.getId());
                }
            } else {
                error = "Please fill in all fields";
            }
        } else if (rl != null && !StringUtil.isEmpty(request.getParameter(PARAM_DELETE))) {
            ReplicaMapFacade.removeReplicaLocation(rl);
            sess.setAttribute("currentreplica", null);
            LOG.debug("Removing item, clearing session map");
            rMaster = ReplicaMapFacade.getReplicaMap(rMaster.getId());
        }

        sess.setAttribute("locationmasterlist", ReplicaMapFacade.listMasterReplicas());

        // 0 clears the selected replica, and -1 (absent or unparsable) leaves it as it is.
        if (replicaId > 0) {
            LOG.debug("Setting session replica");
            ReplicaLocation local = ReplicaMapFacade.getReplicaLocation(replicaId);
            sess.setAttribute("currentreplica", local);
        } else if (replicaId == 0) {
            sess.setAttribute("currentreplica", null);
        }
        // Written back on every request so the session holds the reloaded copy rather than the one
        // read at the start.
        sess.setAttribute("locationmaster", rMaster);

        request.setAttribute(PAGE_MIRROR_LIST, rMaster.getReplicas());

        if (sess.getAttribute("srblist") == null) {
            sess.setAttribute("srblist", srf.listResources());
        }

        request.setAttribute(PAGE_ERROR, error);
        RequestDispatcher dispatcher = request.getRequestDispatcher("replicasite.jsp");
        dispatcher.forward(request, response);

    }

    /**
     * Returns -1 for a missing, non-numeric or out-of-int-range value.
     */
    private long parseIntArg(HttpServletRequest request,
            String key) {
        try {
            return Integer.parseInt(request.getParameter(key));
        } catch (NumberFormatException nfe) {
            LOG.error("Could not parse " + key);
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
