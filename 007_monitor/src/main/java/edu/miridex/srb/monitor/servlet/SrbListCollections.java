package edu.miridex.srb.monitor.servlet;

import edu.sdsc.grid.io.GeneralFile;
import edu.sdsc.grid.io.srb.SRBFile;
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
 * Writes an HTML fragment, not a full page, of links to the subcollections of one directory on an
 * SRB account. Each link calls popupBoxLinkClicked in the parent window.
 */
public class SrbListCollections extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(SrbListCollections.class);
    /**
     * These are servlet constants. All page parameter names used in JSPs for
     * input tags should be represented here for consistency and usage must refer
     * back here.
     */
    public final static String PARAM_RESOURCE = "resourceid";
    public final static String PARAM_DIRECTORY = "directory";

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        SrbResourceFacade srf = new SrbResourceFacade();
        long resourceId = 0;
        String directory = request.getParameter(PARAM_DIRECTORY);
        if (StringUtil.isEmpty(directory)) {
            // A missing or empty directory lists the root.
            directory = "/";
        }
        LOG.debug("Directory: " + directory);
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
                SRBFile sf = new SRBFile(sfs, directory);
                LOG.debug("srbfile: " + sf.getAbsolutePath());
                // Only directories are written out; plain files are skipped.
                for (GeneralFile gf : sf.listFiles()) {
                    LOG.debug("Processing: " + gf.getName());
                    if (gf.isDirectory()) {
                        // The path sits in a JavaScript string inside an HTML attribute, and the
                        // browser decodes HTML entities before running the script. So the JavaScript
                        // escape has to be the inner one and the HTML escape the outer one.
                        out.println("&nbsp;&nbsp;&nbsp;&nbsp;<a target=\"_parent\" href=\"#\" onclick=\"javascript:parent.popupBoxLinkClicked('pathBox','collectionPopup','"
                                + escapeHtml(escapeJs(gf.getAbsolutePath())) + "'); return false;\">" + escapeHtml(gf.getName()) + "</a><BR>");
                    }
                }
            } finally {
                sfs.close();
            }

        } else {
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
        // & must be replaced first. If it ran later, the "&lt;" produced for "<" would become
        // "&amp;lt;".
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Escapes text for use inside a quoted JavaScript string literal.
     */
    private static String escapeJs(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c < 0x20 || c == '<'
                    || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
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
