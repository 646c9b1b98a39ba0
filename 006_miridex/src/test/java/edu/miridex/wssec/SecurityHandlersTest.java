package edu.miridex.wssec;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.NullProvider;
import org.apache.ws.security.WSPasswordCallback;
import org.junit.jupiter.api.Test;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;

class SecurityHandlersTest {
    static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soapenv:Body><ping xmlns=\"urn:test\">hello</ping></soapenv:Body></soapenv:Envelope>";
    static final String ACTIONS = "Signature SAMLTokenUnsigned";

    static MessageContext context(String envelope) {
        MessageContext ctx = new MessageContext(new AxisClient(new NullProvider()));
        ctx.setRequestMessage(new Message(envelope));
        ctx.setProperty("passwordCallbackRef", (CallbackHandler) (Callback[] callbacks) -> {
            for (Callback c : callbacks) {
                ((WSPasswordCallback) c).setPassword(Pki.PASS);
            }
        });
        return ctx;
    }

    @Test
    void senderSignsAndAddsSamlReceiverVerifies() throws Exception {
        Pki pki = new Pki("Handler CA");
        SAMLIssuer issuer = pki.issuer();
        SAMLAssertion assertion = issuer.createAssertion("alice",
                Collections.singleton(SAMLUtilities.createAttribute("urn:pawn:attribute:role", "user")),
                "urn:test", pki.clientCert);

        CachedDoAllSender.setSignatureKeyStore(pki.keyStore("client", pki.clientKeys, pki.clientCert));
        CachedDoAllSender.setSamlAssertion(assertion);
        CachedDoAllSender sender = new CachedDoAllSender();
        sender.setOption("action", ACTIONS);
        sender.setOption("user", "client");
        sender.setOption("signatureKeyIdentifier", "DirectReference");
        sender.setOption("samlPropFile", "edu/miridex/wssec/saml.properties");
        MessageContext out = context(ENVELOPE);
        sender.invoke(out);
        String signed = out.getRequestMessage().getSOAPPartAsString();
        assertTrue(signed.contains("Signature"));
        assertTrue(signed.contains("Assertion"));

        CachedDoAllReceiver.setSignatureKeyStore(pki.keyStore("server", pki.serverKeys, pki.serverCert));
        CachedDoAllReceiver receiver = new CachedDoAllReceiver();
        receiver.setOption("action", ACTIONS);
        MessageContext in = context(signed);
        receiver.invoke(in);

        SAMLValidator validator = new SAMLValidator();
        validator.putCertificate(issuer.getSigningCertificate(), issuer.getIssuer());
        assertTrue(validator.validateMessageContext(in));
        assertNotNull(in.getProperty("edu.miridex.wssec.SAMLToken"));

        SAMLValidator stranger = new SAMLValidator();
        stranger.putCertificate(pki.clientCert, issuer.getIssuer());
        assertFalse(stranger.validateMessageContext(in));
    }
}
