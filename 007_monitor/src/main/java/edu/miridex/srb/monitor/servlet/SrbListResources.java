package edu.miridex.srb.monitor.servlet;

import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.SrbAction;
import edu.miridex.srb.monitor.hibernate.SrbResource;
import edu.miridex.srb.monitor.hibernate.SrbResourceFacade;
import edu.miridex.util.StringUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Writes an HTML select listing the resources available on one SRB account.
 */
public class SrbListResources extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(SrbListCollections.class);
    /**
     * These are servlet constants. All page parameter names used in JSPs for
     * input tags should be represented here for consistency and usage must refer
     * back here.
     */
    public final static String PARAM_RESOURCE = "resourceid";
    public final static String PARAM_DEFAULT = "default";

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        SrbResourceFacade srf = new SrbResourceFacade();
        long resourceId = 0;
        String defaultRsrc = request.getParameter(PARAM_DEFAULT);
        // Null becomes "" so the equals call below cannot throw.
        if (defaultRsrc == null) {
            defaultRsrc = "";
        }
        if (!StringUtil.isEmpty(request.getParameter(PARAM_RESOURCE))) {
            try {
                resourceId = Integer.parseInt(request.getParameter(PARAM_RESOURCE));
            } catch (NumberFormatException nfe) {
                LOG.error("Could not parse resourceId", nfe);
            }
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        if (resourceId > 0) {
            SrbResource sr = srf.getSrbResource(resourceId);
            SRBFileSystem sfs = SrbAction.connect(sr);
            try {
                // Named "resource" to match ReplicaSite.PARAM_PHYRSRC, the field that servlet reads
                // back.
                out.println("<select size=\"1\" name=\"resource\">");
                for (String resource : SrbAction.getResourceList(sfs)) {
                
                    // Exact, case-sensitive match. The option equal to the given default is
                    // pre-selected.
                    if (defaultRsrc.equals(resource)) {
                        out.println("<option value=\"" + escapeHtml(resource) + "\" selected=\"selected\">" + escapeHtml(resource) + "</option>");
                    } else {
                        out.println("<option value=\"" + escapeHtml(resource) + "\">" + escapeHtml(resource) + "</option>");
                    }
                }
                out.println("</select>");
            } finally {
                sfs.close();
            }
        }

        else {
            // escapeHtml turns a missing parameter into the text "null".
            out.println("Could not open resource for ID: " + escapeHtml(request.getParameter(PARAM_RESOURCE)));
        }
        out.close();
        LOG.debug("ending call");

    }

    /**
     * Escapes text for output inside an HTML page.
     */
    private static String escapeHtml(String text) {
        // & must be replaced first so the entities added by the later replacements are not escaped
        // again.
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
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
