package edu.miridex.webservice;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * Fault carrying the SOAP Client code.
 */
public class ClientFault extends WebServiceFault
{
    public ClientFault(QName subCode, String faultString)
    {
        super(CODE_CLIENT,subCode,faultString);
    }

    public ClientFault(QName subCode, String faultString, Throwable t)
    {
        super(CODE_CLIENT,subCode,faultString,t);
    }

    /**
     * Create a client fault with only a Throwable cause. The message of the
     * throwable will be placed in the exception message
     *
     * @param subCode fault sub code
     * @param t the exception thrown
     */
    public ClientFault(QName subCode, Throwable t)
    {
        // The cause only supplies the fault string. No rootCause detail is added.
        super(CODE_CLIENT,subCode,t.getMessage());
    }

    /**
     * Logs, then always throws.
     */
    public static void error(Logger log, QName subCode, String faultString)
            throws ClientFault
    {
        log.error(faultString);
        throw new ClientFault(subCode,faultString);
    }

    /**
     * t is only logged. The thrown fault carries faultString and has no rootCause detail.
     */
    public static void error(Logger log, QName subCode, Throwable t, String faultString)
            throws ClientFault
    {
        log.error(faultString,t);
        throw new ClientFault(subCode,faultString);
    }
}
