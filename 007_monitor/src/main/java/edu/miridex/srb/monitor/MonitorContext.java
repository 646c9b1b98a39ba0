/*
 * Web-application listener that sets up Hibernate and the per-map status beans at start-up, then
 * runs an hourly daemon timer that picks replica maps due for synchronization and starts sync
 * threads for them. onContextStart must run first: it fills the static checkInterval, maxRetry and
 * autoSync fields and creates checkTimer, which onContextStop later cancels. Each timer run walks
 * the status beans, orders the due maps oldest-seen first and starts at most
 * SyncThread.getMaxThreads() threads. Each request's Hibernate session is closed when the request
 * ends, and each new HTTP session is given the list of master replicas.
 */
package edu.miridex.srb.monitor;

import edu.miridex.servlet.StandardContextListener;
import edu.miridex.srb.monitor.hibernate.HibernateUtil;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;
import edu.miridex.util.ParameterException;
import edu.miridex.util.Parameters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class MonitorContext extends StandardContextListener implements ServletRequestListener
{

    private static final Logger LOG = Logger
            .getLogger(MonitorContext.class);
    public static final String PARAM_TIME = "edu.miridex.checkTime";
    public static final String PARAM_MAX_SYNC_THREADS = "edu.miridex.maxSyncThreads";
    public static final String PARAM_MAX_RETRY = "edu.miridex.maxRetry";
    public static final String PARAM_AUTO_SYNC = "edu.miridex.autoSync";
    /**
     * One hour in milliseconds, 60 * 1000 * 60 = 3,600,000; used both to scale the check interval
     * and as the timer period.
     */
    private static final int HOUR = 60 * 1000 * 60;
    /**
     * Default check interval in hours: 24 * 7 = 168, one week.
     */
    private static final int DEFAULT_TIME = 24 * 7;
    private static final int DEFAULT_MAX_SYNC_THREADS = 0;
    private static final int DEFAULT_MAX_RETRY = 0;
    private static final boolean DEFAULT_AUTO_SYNC = true;
    // stored as milliseconds
    private static int checkInterval;
    /**
     * Created in onContextStart and cancelled in onContextStop; null until the context has
     * started.
     */
    private static Timer checkTimer;
    /**
     * Never negative, because onContextStart raises a negative configured value to 0.
     */
    private static int maxRetry;
    private static boolean autoSync;


    /*
	 * (non-Javadoc)
	 * 
	 * @see edu.miridex.servlet.StandardContextListener#onSessionDestroy(javax.
	 * servlet.http.HttpSession)
	 */
    @Override
    public void onSessionDestroy(HttpSession session)
            throws ServletException
    {
    }


    /*
	 * (non-Javadoc)
	 * 
	 * @see edu.miridex.servlet.StandardContextListener#onSessionCreate(javax.
	 * servlet.http.HttpSession)
	 */
    @Override
    public void onSessionCreate(HttpSession session) throws ServletException
    {
        // Stores the master replica list returned at session creation under LOCATION_MASTER_LIST.
        session.setAttribute(SessionConstants.LOCATION_MASTER_LIST,
                ReplicaMapFacade.listMasterReplicas());
    }


    /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.miridex.servlet.StandardContextListener#onContextStart(javax.servlet.
	 * ServletContext, edu.miridex.util.Parameters)
	 */
    @Override
    public void onContextStart(ServletContext ctx, Parameters paramInit)
            throws ServletException, ParameterException
    {
        // Hibernate must be configured from the init parameters before any session is opened; the
        // site beans are loaded inside an explicitly opened session, which is closed here because
        // no request is in progress for requestDestroyed to close it.
        HibernateUtil.initializeHibernate(paramInit.cloneAsProperties());
        HibernateUtil.currentSession();
        ReplicaMapFacade.initializeReplicaSiteBeans();
        HibernateUtil.closeSession();
        // Hours to milliseconds: the default 168 gives 168 * 3,600,000 = 604,800,000 ms. The
        // product is an int, so the parameter must stay at or below 596 hours to remain within
        // range.
        checkInterval = paramInit.getInt(PARAM_TIME, DEFAULT_TIME) * HOUR;
        autoSync = paramInit.getBoolean(PARAM_AUTO_SYNC, DEFAULT_AUTO_SYNC);
        maxRetry = paramInit.getInt(PARAM_MAX_RETRY, DEFAULT_MAX_RETRY);
        if (maxRetry < 0) {
            maxRetry = 0;
        }
        SyncThread.setMaxThreads(paramInit.getInt(PARAM_MAX_SYNC_THREADS,
                DEFAULT_MAX_SYNC_THREADS));
        // A daemon timer does not keep the JVM alive by itself; it is created even when autoSync
        // is off, so onContextStop has a timer to cancel.
        checkTimer = new Timer(true);
        if (autoSync) {
            // Runs at once, then every hour; each run dispatches only maps whose lastSeen is older
            // than checkInterval, so the check interval can be far longer than the timer period.
            checkTimer.schedule(new MyTimerTask(), 0, HOUR);
        }
    }


    /*
	 * (non-Javadoc)
	 * 
	 * @see edu.miridex.servlet.StandardContextListener#onContextStop(javax.servlet
	 * .ServletContext)
	 */
    @Override
    public void onContextStop(ServletContext ctx) throws ServletException
    {
        // abort any pending events
        for (ReplicaSiteBean rsb : ReplicaMapFacade.getReplicaMasterOverview()
                .values()) {
            // Flags each bean before the Hibernate factory closes, so a running sync that checks
            // isAbort can stop.
            rsb.setAbort(true);
        }
        HibernateUtil.closeFactory();
        // cancel stops future runs; purge then drops the cancelled tasks from the timer's queue.
        checkTimer.cancel();
        checkTimer.purge();
    }


    public void requestInitialized(ServletRequestEvent event)
    {
    }

    /**
     * The session a request used is saved and closed when the request ends.
     */
    public void requestDestroyed(ServletRequestEvent event)
    {
        // Pairs with the explicit closeSession calls in onContextStart and the timer task, which
        // run outside any request.
        HibernateUtil.closeSession();
    }

    /**
     * @return a list of replicaSiteBeans which contain the status of all queued
     * and actively synchronizing sites.
     */
    public static List<ReplicaSiteBean> getReplicaMasterOverview()
    {
        // Copies the facade map's values into a new list; later changes to that map do not alter
        // the returned list, though the beans themselves are shared.
        return new ArrayList<ReplicaSiteBean>(ReplicaMapFacade
                .getReplicaMasterOverview().values());
    }


    /**
     * Returns -1 when the parameter is missing or not an integer; Integer.parseInt(null) throws
     * NumberFormatException, so an absent key also gives -1.
     */
    public static long parseIntArg(HttpServletRequest request, String key)
    {
        try {
            return Integer.parseInt(request.getParameter(key));
        }
        catch (NumberFormatException nfe) {
            return -1;
        }
    }


    /**
     * Whether the replica map has never been seen or was last seen longer
     * ago than the check interval.
     * 
     * @param rm
     * @return true if a sync is due
     */
    private static boolean readyForUpdate(ReplicaMap rm)
    {
        Date currTime = new Date();
        // A map seen exactly checkInterval ms ago is not yet due; with the one-week default, a map
        // seen 169 hours ago is due and one seen 100 hours ago is not.
        return (rm.getLastSeen() == null || currTime.getTime()
                - rm.getLastSeen().getTime() > checkInterval);
    }


    /**
     * @return the maximum number of retries
     */
    public static int getMaxRetry()
    {
        return maxRetry;
    }

    /**
     * Runs on the timer's background thread and reads the outer class's static state.
     */
    private class MyTimerTask extends TimerTask
    {


        /*
         * (non-Javadoc)
         * 
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run()
        {
            try {
                List<ReplicaMap> queue = new ArrayList<ReplicaMap>();
                LOG.debug("Starting scheduled event dispatch");
                for (ReplicaSiteBean rsb : getReplicaMasterOverview()) {
                    ReplicaMap rm = rsb.getRm();
                    // only queue maps that are due for a sync, oldest first
                    if (readyForUpdate(rm)) {
                        // Insertion sort by lastSeen: a never-seen map goes to the front,
                        // otherwise a map goes before the first queued entry seen later than it,
                        // and queued never-seen maps stay ahead of it. Example: with [Mon, Wed]
                        // queued, Tue is inserted at index 1, giving [Mon, Tue, Wed].
                        boolean added = false;
                        for (int i = 0; i < queue.size() && !added; i++) {
                            if (rm.getLastSeen() == null
                                    || (queue.get(i).getLastSeen() != null
                                    && rm.getLastSeen().before(queue.get(i)
                                    .getLastSeen()))) {
                                queue.add(i, rm);
                                added = true;
                            }
                        }
                        if (!added) {
                            queue.add(rm);
                        }
                    }
                }
                // Only the first getMaxThreads() maps, the longest unseen, get a thread in this
                // run; the rest wait for a later hourly run, and a limit of 0 starts none.
                for (int i = 0; i < SyncThread.getMaxThreads()
                        && i < queue.size(); i++) {
                    Thread t = new Thread(SyncThread.createThread(queue
                            .get(i)));
                    if (t != null) {
                        t.start();
                    }
                }
                LOG.debug("Ending event dispatch");
            }
            catch (Throwable t) {
                t.printStackTrace();
                LOG.fatal("Uncaught exception in timer task", t);
            }
            finally {
                // Closes any Hibernate session opened on this thread during the run, since
                // requestDestroyed only runs for request threads.
                HibernateUtil.closeSession();
            }
        }
    }
}
