/*
 * Runs a real SOAP call over HTTP between a local SimpleAxisServer and an Axis client. The
 * client's request flow signs the message and adds a SAML token, then the Tamper handler may alter
 * it; the server's flow runs CachedDoAllReceiver before the Roles service, which validates the
 * token and answers with its roles. A clean call must return the roles, a tampered one must fail
 * signature checking.
 */
package edu.miridex.wssec;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.ws.security.WSPasswordCallback;
import org.junit.jupiter.api.Test;
import org.opensaml.SAMLAssertion;

/** A signed SOAP call carrying the SAML token, through Axis over HTTP, the handlers in the chains by WSDD. */
class SecurityHandlersTest {
    /**
     * Opening of a WSDD deployment element; each configuration string appends its content and
     * closes it.
     */
    static final String DEPLOY = "<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
            + " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">";
    /**
     * Shared by sender and receiver, so both sides expect the same actions.
     */
    static final String ACTIONS = "<parameter name=\"action\" value=\"Signature SAMLTokenUnsigned\"/>";
    /**
     * Static because Axis creates the Roles instance that reads it.
     */
    static SAMLValidator validator;

    /** The client's key password. */
    public static class Passwords implements CallbackHandler {
        public void handle(Callback[] callbacks) {
            // Every callback is treated as a WSPasswordCallback and gets the key password.
            for (Callback c : callbacks) {
                ((WSPasswordCallback) c).setPassword(Pki.PASS);
            }
        }
    }

    /** Changes the signed body on its way, when on. */
    public static class Tamper extends BasicHandler {
        /**
         * Static so the test can switch it on an instance Axis creates.
         */
        static boolean on;

        public void invoke(MessageContext ctx) throws AxisFault {
            if (on) {
                // Sits after the sender in the client flow, so the change lands after signing and
                // breaks the signature.
                ctx.setRequestMessage(new Message(ctx.getRequestMessage().getSOAPPartAsString().replace(">hello<", ">HELLO<")));
            }
        }
    }

    /** The service: the caller's roles, from the validated token. */
    public static class Roles {
        public String roles(String greeting) {
            MessageContext ctx = MessageContext.getCurrentContext();
            // A failed check yields the string invalid rather than a fault.
            if (!validator.validateMessageContext(ctx)) {
                return "invalid";
            }
            return greeting + " " + SAMLUtilities.extractRoles((SAMLAssertion) ctx.getProperty("edu.miridex.wssec.SAMLToken")).toString();
        }
    }

    @Test
    void signedCallWithSamlPassesTheReceiver() throws Exception {
        Pki pki = new Pki("Axis CA");
        SAMLIssuer issuer = pki.issuer();
        // Sender's store uses alias client, matching the user parameter in the client
        // configuration.
        CachedDoAllSender.setSignatureKeyStore(pki.keyStore("client", pki.clientKeys, pki.clientCert));
        CachedDoAllSender.setSamlAssertion(issuer.createAssertion("alice",
                Collections.singleton(SAMLUtilities.createAttribute("urn:pawn:attribute:role", "user")),
                "urn:test", pki.clientCert));
        // The receiver's store holds the same CA, which issued the client certificate.
        CachedDoAllReceiver.setSignatureKeyStore(pki.keyStore("server", pki.serverKeys, pki.serverCert));
        validator = new SAMLValidator();
        validator.putCertificate(issuer.getSigningCertificate(), issuer.getIssuer());

        // The receiver handler runs in the Roles service's request flow before the RPC provider
        // calls roles.
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new XMLStringProvider(DEPLOY
                + "<handler name=\"wss\" type=\"java:edu.miridex.wssec.CachedDoAllReceiver\">" + ACTIONS + "</handler>"
                + "<service name=\"Roles\" provider=\"java:RPC\"><requestFlow><handler type=\"wss\"/></requestFlow>"
                + "<parameter name=\"className\" value=\"edu.miridex.wssec.SecurityHandlersTest$Roles\"/>"
                + "<parameter name=\"allowedMethods\" value=\"roles\"/>"
                // named here: Axis cannot read parameter names from class files of this JDK
                + "<operation name=\"roles\"><parameter name=\"greeting\" type=\"xsd:string\"/></operation></service>"
                + "<transport name=\"http\"><requestFlow>"
                + "<handler type=\"java:org.apache.axis.handlers.http.URLMapper\"/></requestFlow></transport></deployment>"));
        // Port 0 lets the system choose a free port, read back when building the URL.
        ServerSocket socket = new ServerSocket(0);
        server.setServerSocket(socket);
        server.start(true);
        try {
            Service client = new Service(new XMLStringProvider(DEPLOY
                    + "<globalConfiguration><requestFlow><handler type=\"java:edu.miridex.wssec.CachedDoAllSender\">" + ACTIONS
                    + "<parameter name=\"user\" value=\"client\"/>"
                    + "<parameter name=\"signatureKeyIdentifier\" value=\"DirectReference\"/>"
                    + "<parameter name=\"samlPropFile\" value=\"edu/miridex/wssec/saml.properties\"/>"
                    + "<parameter name=\"passwordCallbackClass\" value=\"edu.miridex.wssec.SecurityHandlersTest$Passwords\"/>"
                    + "</handler><handler type=\"java:edu.miridex.wssec.SecurityHandlersTest$Tamper\"/></requestFlow></globalConfiguration>"
                    + "<transport name=\"http\" pivot=\"java:org.apache.axis.transport.http.HTTPSender\"/></deployment>"));
            Call call = (Call) client.createCall();
            call.setTargetEndpointAddress(new URL("http://127.0.0.1:" + socket.getLocalPort() + "/axis/services/Roles"));
            call.setOperationName(new QName("urn:test", "roles"));
            // The role list prints as [user] after the echoed greeting.
            assertEquals("hello [user]", call.invoke(new Object[] {"hello"}));
            Tamper.on = true;
            // The receiver rejects the altered body and the fault string names the signature
            // failure.
            AxisFault refused = assertThrows(AxisFault.class, () -> call.invoke(new Object[] {"hello"}));
            assertTrue(refused.getFaultString().contains("signature verification failed"), refused.getFaultString());
        } finally {
            // Reset in finally so a failure does not leave tampering on for later calls.
            Tamper.on = false;
            server.stop();
        }
    }
}
