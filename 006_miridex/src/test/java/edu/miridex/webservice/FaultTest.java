/*
 * Checks the fault code, fault string and detail carried by ClientFault and ServerFault, and the
 * constructor check on WebServiceFault codes.
 */
package edu.miridex.webservice;

import static org.junit.jupiter.api.Assertions.*;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

class FaultTest {
    static final QName SUB = new QName("urn:test", "badInput");
    /**
     * Name of the detail element holding the cause's message.
     */
    static final QName ROOT_CAUSE = new QName("http://webservice.example/faults/", "rootCause");

    @Test
    void clientAndServerFaultsCarryCodesAndDetails() {
        ClientFault client = assertThrows(ClientFault.class,
                () -> ClientFault.error(Logger.getLogger(FaultTest.class), SUB, "bad value"));
        assertEquals(WebServiceFault.CODE_CLIENT, client.getFaultCode());
        assertEquals("bad value", client.getFaultString());

        ServerFault server = new ServerFault(SUB, new IllegalStateException("db down"));
        assertEquals(WebServiceFault.CODE_SERVER, server.getFaultCode());
        // The cause's message stays out of the fault string and appears only in the rootCause
        // detail.
        assertEquals("System failure: service unavailable", server.getFaultString());
        assertEquals("db down", server.lookupFaultDetail(ROOT_CAUSE).getTextContent());
    }

    @Test
    void onlyTheSoapCodesAreAccepted() {
        // Though in the SOAP envelope namespace, this QName is rejected as a code.
        assertThrows(IllegalArgumentException.class,
                () -> new WebServiceFault(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server"), SUB, "x"));
    }
}
