/*
 * Adapts servlet context and session lifecycle events to four abstract hooks that a subclass
 * implements, and wraps each call with log4j logging and error handling. On startup the context's
 * init parameters are copied into a Parameters object. That object both configures log4j and is
 * passed to the start hook, so logging is set up before the hook runs. A startup failure is
 * rethrown so the container sees it, while failures in the stop and session hooks are only logged.
 */
package edu.miridex.servlet;

import edu.miridex.util.ParameterException;
import edu.miridex.util.Parameters;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.PropertyConfigurator;

public abstract class StandardContextListener implements ServletContextListener,HttpSessionListener
{
    static private final Logger LOG = Logger.getLogger(StandardContextListener.class);

    public abstract void onContextStart(ServletContext ctx, Parameters ctxParams) throws ServletException, ParameterException;
    public abstract void onContextStop(ServletContext ctx) throws ServletException;

    public abstract void onSessionCreate(HttpSession session) throws ServletException;
    public abstract void onSessionDestroy(HttpSession session) throws ServletException;

    /**
     * Final so that subclasses cannot skip the parameter collection and logging setup; they put
     * their startup work in onContextStart instead.
     */
    public final void contextInitialized(ServletContextEvent servletContextEvent)
    {
        String contextName="unknown";
        javax.servlet.ServletContext ctx = servletContextEvent.getServletContext();
        contextName=ctx.getServletContextName();
        try {
            Enumeration<?> enums = ctx.getInitParameterNames();
            Parameters paramInit=new Parameters();
            while (enums.hasMoreElements()) {
                String paramName=(String)enums.nextElement();
                paramInit.set(paramName, ctx.getInitParameter(paramName));
            }
            // log4j reads its settings from the same init parameters, so logger properties can sit
            // in the context configuration alongside the application's own parameters.
            Properties prop=paramInit.cloneAsProperties();
	        PropertyConfigurator.configure(prop);
            // Prefixes the start messages, and anything onContextStart logs on this thread, with
            // the context name until the hook returns.
            NDC.push(contextName+": ");
            LOG.info("Context starting");
            onContextStart(ctx,paramInit);
            LOG.info("Context started");
            NDC.clear();
        } catch (Throwable t) {
            LOG.error("Exception on context start: "+t.getMessage(),t);
            // Wrapping the failure in an unchecked exception lets it leave this method, which
            // declares no checked exceptions, and tells the container that startup failed.
            throw new RuntimeException(t);
        }
    }
    
    public final void contextDestroyed(ServletContextEvent servletContextEvent)
    {
        javax.servlet.ServletContext ctx = servletContextEvent.getServletContext();
        String contextName=ctx.getServletContextName();
        LOG.info(contextName+": Context stopping");
        try {
            onContextStop(ctx);
        } catch (Throwable t) {
            LOG.error("Exception on context stop: "+t.getMessage(),t);
        }
        LOG.info(contextName+": Context stopped");
    }

    public final void sessionCreated(HttpSessionEvent httpSessionEvent)
    {
        LOG.info("Session created: "+httpSessionEvent.getSession().getId());
        try {
            onSessionCreate(httpSessionEvent.getSession());
        } catch (Throwable t) {
            LOG.error("Exception on session creation: "+t.getMessage(),t);
        }
    }

    public final void sessionDestroyed(HttpSessionEvent httpSessionEvent)
    {
        LOG.info("Session destroyed: "+httpSessionEvent.getSession().getId());
        try {
            onSessionDestroy(httpSessionEvent.getSession());
        } catch (Throwable t) {
            LOG.error("Exception on session destruction: "+t.getMessage(),t);
        }
    }

}
