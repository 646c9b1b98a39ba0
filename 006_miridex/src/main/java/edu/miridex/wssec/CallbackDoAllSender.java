/*
 * Supplies WSS4J's sending handler with signature and encryption crypto, plus a SAML issuer, by
 * asking a single static SenderCallback on every load. Because nothing is stored here apart from
 * the callback, the callback can return different keystores, properties or assertions from one
 * message to the next. Each crypto load wraps the keystore and properties returned by the callback
 * in a new CachedMerlin. setCallback must run before any message is sent.
 */
package edu.miridex.wssec;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Properties;

import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.handler.RequestData;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ws.axis.security.WSDoAllSender;
import org.apache.ws.security.components.crypto.CredentialException;
import org.apache.ws.security.components.crypto.Crypto;
import org.apache.ws.security.saml.SAMLIssuer;
import org.opensaml.SAMLAssertion;

/**
 * Core WSS4J Sender class that uses a callback to access the necessary crypto
 * and signing assets.
 */
public class CallbackDoAllSender extends WSDoAllSender {

    private static Log LOG = LogFactory.getLog(CachedDoAllSender.class.getName());
    /**
     * One callback shared by every instance of this class; CachedSAMLIssuer's Properties
     * constructor also falls back to it.
     */
    private static SenderCallback src = null;

    public static void setCallback(SenderCallback src) {
        CallbackDoAllSender.src = src;
    }

    /**
     * Package-private, so it can be read within this package only.
     */
    static SenderCallback getCallback() {
        return src;
    }

    @Override
    protected Crypto loadEncryptionCrypto(RequestData reqData) throws WSSecurityException {
        // With no callback set, every load fails with NullPointerException rather than WSSecurityException.
        if (src == null) {
            throw new NullPointerException("Callback not set");
        }
        // The keystore and properties are fetched as two separate callback calls at load time, so
        // both should come from the callback's same current state.
        return loadCrypto(src.getEncryptionKeyStore(), src.getEncryptionProperties());
    }

    protected SAMLIssuer loadSamlIssuer(RequestData reqData) {
        if (src == null) {
            throw new NullPointerException("Callback not set");
        }

        // The callback is asked for an assertion on each load. A non-null result is wrapped in a
        // new issuer, while null is logged and returns null.
        SAMLAssertion samlAssertion = src.getSAMLAssertion();

        if (samlAssertion != null) {
            return new CachedSAMLIssuer(samlAssertion);
        } else {
            LOG.error("Assertion null, not returning Issuer");
            return null;
        }
    }

    @Override
    public Crypto loadSignatureCrypto(RequestData reqData) throws WSSecurityException {
        if (src == null) {
            throw new NullPointerException("Callback not set");
        }
        // Signature assets also come from the callback at call time, separate from the encryption
        // assets.
        return loadCrypto(src.getSignatureKeyStore(), src.getSignatureProperties());

    }

    /**
     * Loads cached crypto object
     * 
     * @throws WSSecurityException 
     */
    private Crypto loadCrypto(KeyStore ks, Properties p) throws WSSecurityException {
        // A null keystore from the callback becomes a WSSecurityException. IO and credential errors are
        // rethrown as WSSecurityException, and their cause is only logged.
        CachedMerlin cm = null;
        if (ks != null) {
            try {
                cm = new CachedMerlin(p, ks);
            } catch (IOException ex) {
                LOG.error("Cannot load signature crypto", ex);
                throw new WSSecurityException("Cannot load signature crypto");
            } catch (CredentialException ex) {
                LOG.error("Cannot load signature crypto", ex);
                throw new WSSecurityException("Cannot load signature crypto");
            }
        } else {
            LOG.error("No keystore set for cached sender");
            throw new WSSecurityException("No keystore set for cached sender");
        }
        return cm;
    }
}
