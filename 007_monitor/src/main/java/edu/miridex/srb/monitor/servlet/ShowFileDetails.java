/*
 * Shows the details of one monitored file. It reads the numeric "fileid" parameter, loads that
 * file record through MasterFilesFacade, and wraps it in a FileBean stored under the "file"
 * request attribute before forwarding to filedetails.jsp. FileBean copies plain values out of the
 * record when it is built: paths, state, seen dates and the owning SRB account's user, domain,
 * mcat and zone. It also builds one ReplicaFileBean per replica and a list of log entries. GET and
 * POST take the same path.
 */
package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.AffectedLogTypeEnum;
import edu.miridex.srb.monitor.MonitorContext;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntry;
import edu.miridex.srb.monitor.hibernate.MasterFiles;
import edu.miridex.srb.monitor.hibernate.MasterFilesFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaFile;
import edu.miridex.srb.monitor.hibernate.SrbResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowFileDetails extends HttpServlet {

    public static final String PARAM_DIRECTORY = "fileid";

    /**
     * These should be the page (and web directory) references to any obect which
     * is passed between servlet and pages.
     */
    public static final String PAGE_FILE = "file";

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     *
     * @param request servlet request
     * @param response servlet response
     */
    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        // The returned session is discarded; the call only makes sure a session exists, creating
        // one if the request has none.
        request.getSession();

        long fileId = MonitorContext.parseIntArg(request, PARAM_DIRECTORY);
        // A lookup happens only for ids above -1; otherwise the page is forwarded with no "file"
        // attribute, so the JSP must handle its absence.
        if (fileId > -1) {

            MasterFiles mf = MasterFilesFacade.getFile(fileId);
            // Every value the page needs is copied into the bean here, so the JSP reads the bean
            // rather than walking the persistent record's associations.
            request.setAttribute(PAGE_FILE, new FileBean(mf));


        }

        RequestDispatcher dispatcher = request.getRequestDispatcher("filedetails.jsp");
        dispatcher.forward(request, response);

    }



    /**
     * Read-only view of a file for the JSP, filled entirely by its constructor; its getters expose
     * the copied values.
     */
    public static class FileBean {

        private String localPath;

        private String name;

        private char state;

        private Date firstSeen;

        private Date lastSeen;

        private String collectionPath;

        private String srbUser;

        private String srbDomain;

        private String srbMcat;

        private String srbZone;

        private List<ReplicaFileBean> replicas = new ArrayList<ReplicaFileBean>();

        private List<LogEntry> logEntry = new ArrayList<LogEntry>();

        FileBean(MasterFiles mf) {
            // Both the local path and, below, the collection path are reached through the file's
            // directory, so the directory, its replica map and that map's SRB resource must all be
            // set.
            localPath = mf.getDirectory().getPath();
            name = mf.getName();
            state = mf.getFileState();
            firstSeen = mf.getFirstSeen();
            lastSeen = mf.getLastSeen();
            collectionPath = mf.getDirectory().getReplicaMap().getPath();
            SrbResource sr = mf.getDirectory().getReplicaMap().getSrbResource();
            srbUser = sr.getUser();
            srbDomain = sr.getDomain();
            srbMcat = sr.getMcat();
            srbZone = sr.getZone();
            // One replica bean per replica record, in the iteration order of the record's replica
            // collection.
            for (Iterator<?> i = mf.getReplicas().iterator(); i.hasNext();) {
                replicas.add(new ReplicaFileBean((ReplicaFile) i.next()));

            }
            for (Iterator<?> i = mf.getActivityLogEntrys().iterator(); i.hasNext();) {
                ActivityLogEntry ale = (ActivityLogEntry) i.next();
                // Only log entries whose affected type resolves to MASTER_FILES are kept; entries
                // of any other affected type are skipped.
                if (AffectedLogTypeEnum.MASTER_FILES
                        == AffectedLogTypeEnum.valueOf(ale.getAffectedType())) {
                    logEntry.add(new LogEntry(ale));
                }
            }

        }

        public List<LogEntry> getLogEntry() {
            // A new list is returned on each call so callers cannot add to or remove from the
            // bean's own list.
            return new ArrayList<LogEntry>(logEntry);
        }

        public String getCollectionPath() {
            return collectionPath;
        }

        public Date getFirstSeen() {
            return firstSeen;
        }

        public Date getLastSeen() {
            return lastSeen;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getName() {
            return name;
        }

        public List<ReplicaFileBean> getReplicas() {
            // A copy again: callers can reorder or change the returned list without affecting the
            // bean, though the contained beans are shared.
            return new ArrayList<ReplicaFileBean>(replicas);
        }

        public String getSrbDomain() {
            return srbDomain;
        }

        public String getSrbMcat() {
            return srbMcat;
        }

        public String getSrbUser() {
            return srbUser;
        }

        public String getSrbZone() {
            return srbZone;
        }

        public char getState() {
            return state;
        }
    }

    /**
     * Per-replica view for the file page, holding the replica location's resource name, last-seen
     * date, state and log entries.
     */
    public static class ReplicaFileBean {

        private String resourceName;

        private Date lastSeen;

        private char state;

        private List<LogEntry> logEntry = new ArrayList<LogEntry>();

        ReplicaFileBean(ReplicaFile rf) {
            this.resourceName = rf.getLocation().getResource();
            lastSeen = rf.getLastSeen();
            state = rf.getState();
            // Unlike FileBean, no filter on affected type is applied here; every activity log
            // entry attached to the replica is included.
            for (Iterator<?> i = rf.getActivityLogEntrys().iterator(); i.hasNext();) {
                ActivityLogEntry ale = (ActivityLogEntry) i.next();
                logEntry.add(new LogEntry(ale));
            }
        }

        public Date getLastSeen() {
            return lastSeen;
        }

        public String getResourceName() {
            return resourceName;
        }

        public char getState() {
            return state;
        }

        public List<LogEntry> getLogEntry() {
            return new ArrayList<LogEntry>(logEntry);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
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
