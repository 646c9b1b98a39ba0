/*
 * Drives a StandardContextListener through a context start, one session's creation and
 * destruction, and a context stop, checking that log4j is configured from the context's init
 * parameters and that each hook sees the right arguments.
 */
package edu.miridex.servlet;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

import edu.miridex.util.Parameters;

class StandardContextListenerTest {

    /**
     * Builds a ServletContext proxy: init parameter names and values come from the map, the
     * context name is test, and every other method returns null.
     */
    static ServletContext context(Map<String, String> params) {
        return (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
                new Class<?>[] {ServletContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getInitParameterNames": return Collections.enumeration(params.keySet());
                        case "getInitParameter": return params.get(args[0]);
                        case "getServletContextName": return "test";
                        default: return null;
                    }
                });
    }

    @Test
    void contextParamsConfigureLog4jAndReachTheHooks() {
        List<String> calls = new ArrayList<>();
        StandardContextListener listener = new StandardContextListener() {
            public void onContextStart(ServletContext ctx, Parameters p) {
                calls.add("start " + p.getString("app.name"));
            }
            public void onContextStop(ServletContext ctx) {
                calls.add("stop");
            }
            public void onSessionCreate(HttpSession session) {
                calls.add("session");
            }
            public void onSessionDestroy(HttpSession session) {
                // Throws to show that sessionDestroyed does not pass a hook's exception on; the
                // test would stop here otherwise.
                throw new IllegalStateException("logged, not thrown");
            }
        };
        // The log4j.* entries give the root logger a NullAppender, so the assertion below can only
        // pass if the listener passed them to log4j.
        ServletContext ctx = context(Map.of("app.name", "monitor",
                "log4j.rootLogger", "DEBUG, A", "log4j.appender.A", "org.apache.log4j.varia.NullAppender"));
        listener.contextInitialized(new ServletContextEvent(ctx));
        assertTrue(Logger.getRootLogger().getAllAppenders().hasMoreElements());
        HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (p, m, a) -> "id");
        listener.sessionCreated(new HttpSessionEvent(session));
        listener.sessionDestroyed(new HttpSessionEvent(session));
        listener.contextDestroyed(new ServletContextEvent(ctx));
        // No entry for the session's destruction, since that hook threw before recording.
        assertEquals(List.of("start monitor", "session", "stop"), calls);
    }
}
