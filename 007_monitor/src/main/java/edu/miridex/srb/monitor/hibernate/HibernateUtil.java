package edu.miridex.srb.monitor.hibernate;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * The session factory, built from the context parameters (hibernate.*), and one session per thread.
 */
public class HibernateUtil {
    private static final Logger LOG = Logger.getLogger(HibernateUtil.class);
    private static final String MAPPING = "edu/miridex/srb/monitor/hibernate/monitor.hbm.xml";
    private static final ThreadLocal<Session> session = new ThreadLocal<Session>();
    private static SessionFactory sessionFactory;

    public static void initializeHibernate(Properties properties) {
        sessionFactory = new Configuration().addProperties(properties).addResource(MAPPING)
                .buildSessionFactory();
    }

    /**
     * @return the session of this thread, opened on first use
     */
    public static Session currentSession() {
        Session s = session.get();
        if (s == null || !s.isOpen()) {
            s = sessionFactory.openSession();
            session.set(s);
        }
        return s;
    }

    /**
     * Saves what the thread's session holds (changes that were only flushed or not flushed at
     * all) and closes it.
     */
    public static void closeSession() {
        Session s = session.get();
        session.set(null);
        if (s == null || !s.isOpen()) {
            return;
        }
        try {
            if (!s.getTransaction().isActive()) {
                s.beginTransaction();
            }
            s.flush();
            s.getTransaction().commit();
        } catch (RuntimeException e) {
            LOG.error("Could not save the session", e);
            if (s.getTransaction().isActive()) {
                s.getTransaction().rollback();
            }
        } finally {
            s.close();
        }
    }

    public static void closeFactory() {
        if (sessionFactory != null) {
            sessionFactory.close();
        }
    }
}
