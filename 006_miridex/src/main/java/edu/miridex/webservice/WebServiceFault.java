/*
 * Axis SOAP fault limited to the standard Server and Client fault codes. It records the caller's
 * sub code, and optionally the cause's message, as fault detail entries; ClientFault and
 * ServerFault choose which code is used.
 */
package edu.miridex.webservice;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

public class WebServiceFault extends AxisFault
{
    /** Defined by SOAP specification */
    public static final QName CODE_SERVER
            =new QName("http://schemas.xmlsoap.org/soap/envelope/","Server");

    /** Defined by SOAP specification */
    public static final QName CODE_CLIENT
            =new QName("http://schemas.xmlsoap.org/soap/envelope/","Client");

    private static final QName FAULT_TYPE
            =new QName("http://webservice.example/faults/","faultType");

    private static final QName ROOT_CAUSE
            =new QName("http://webservice.example/faults/","rootCause");

    public WebServiceFault(QName code, QName subCode, String faultString)
    {
        super(faultString);
        // Compared by reference, so only the two constants themselves pass; an equal QName built
        // elsewhere is rejected.
        if (code!= CODE_SERVER && code != CODE_CLIENT) {
            throw new IllegalArgumentException("Invalid SOAP code: "+code);
        }
        setFaultCode(code);
        addFaultDetail(FAULT_TYPE,subCode.toString());
    }

    public WebServiceFault(QName code, QName subCode, String faultString,
                           Throwable t)
    {
        this(code,subCode,faultString);
        addFaultDetail(ROOT_CAUSE,t.getMessage());
    }
}
