package edu.miridex.webservice;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * Fault carrying the SOAP Server code.
 */
public class ServerFault extends WebServiceFault
{
    /**
     * Fixed text sent to clients in place of the internal message.
     */
    private static final String MESSAGE_UNAVAILABLE
            ="System failure: service unavailable";
    public ServerFault(QName subCode, String faultString)
    {
        super(CODE_SERVER,subCode,faultString);
    }

    public ServerFault(QName subCode, String faultString, Throwable t)
    {
        super(CODE_SERVER,subCode,faultString,t);
    }

    /**
     * Create a server fault with only a Throwable cause. The generic
     * unavailable message is used as the fault string
     *
     * @param subCode fault sub code
     * @param t the exception thrown
     */
    public ServerFault(QName subCode, Throwable t)
    {
        // The cause's message does not become the fault string. It goes into the rootCause detail
        // instead.
        super(CODE_SERVER,subCode, MESSAGE_UNAVAILABLE, t);
    }

    public static void error(Logger log, QName subCode, Throwable t)
            throws ServerFault
    {
        log.error(t.getMessage(),t);
        // The full message goes to the log. The client gets the generic string plus a rootCause
        // detail holding t's message.
        throw new ServerFault(subCode, MESSAGE_UNAVAILABLE, t);
    }

    public static void error(Logger log, QName subCode, String msg)
            throws ServerFault
    {
        log.error(msg);
        // msg is wrapped in an Exception so that it lands in the rootCause detail.
        throw new ServerFault(subCode, MESSAGE_UNAVAILABLE, new Exception(msg));
    }
}
