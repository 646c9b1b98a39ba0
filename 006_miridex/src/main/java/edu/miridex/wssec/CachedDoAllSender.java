/*
 * Supplies WSS4J's sending handler with signature and encryption crypto, plus a SAML issuer, all
 * built from values held in static fields. Setters must install the keystores, properties and
 * assertion before messages are sent. Each crypto load wraps the matching keystore and properties
 * in a new CachedMerlin. Each SAML load wraps the stored assertion in a new CachedSAMLIssuer. The
 * getters let other classes read the same shared values; CachedSAMLIssuer reads the assertion.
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
 * Extension of core WSDoAllSender that doesn't store crypto classes in the data
 * store, and instead a crypto interface that has loaded information at
 * service registration.
 */
public class CachedDoAllSender extends WSDoAllSender {

    private static Log LOG = LogFactory.getLog(CachedDoAllSender.class.getName());
    private static KeyStore signatureKeyStore = null;
    private static KeyStore encryptKeyStore = null;
    private static Properties signatureProperties = null;
    private static Properties encryptProperties = null;
    /**
     * Shared by all sender instances; while it is null, no SAML issuer is produced.
     */
    private static SAMLAssertion samlAssertion = null;

    public static void setSignatureProperties(Properties p) {
        signatureProperties = p;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in later loads.
     */
    public static Properties getSignatureProperties() {
        return signatureProperties;
    }

    public static void setEncryptionProperties(Properties p) {
        encryptProperties = p;
    }

    public static Properties getEncryptionProperties() {
        return encryptProperties;
    }

    public static void setSignatureKeyStore(KeyStore ks) {
        signatureKeyStore = ks;
    }

    public static KeyStore getSignatureKeyStore() {
        return signatureKeyStore;
    }

    public static void setEncryptionKeyStore(KeyStore ks) {
        encryptKeyStore = ks;
    }

    public static KeyStore getEncryptionKeyStore() {
        return encryptKeyStore;
    }

    /**
     * Read by CachedSAMLIssuer's Properties constructor, which prefers this assertion over the one
     * from CallbackDoAllSender's callback.
     */
    public static SAMLAssertion getSamlAssertion() {
        return samlAssertion;
    }

    public static void setSamlAssertion(SAMLAssertion sa) {
        samlAssertion = sa;
    }

    @Override
    protected Crypto loadEncryptionCrypto(RequestData reqData) throws WSSecurityException {
        // The encryption pair is kept apart from the signature pair, so messages can be signed and
        // encrypted with different keystores.
        return loadCrypto(encryptKeyStore, encryptProperties);
    }

    /**
     * Builds a new issuer for every call. It always hands back this same assertion and reports
     * that the assertion is not sender-vouches.
     */
    protected SAMLIssuer loadSamlIssuer(RequestData reqData) {
        if (samlAssertion != null) {
            return new CachedSAMLIssuer(samlAssertion);
        } else {
            LOG.error("Assertion null, not returning Issuer");
            // A missing assertion is logged and returns null rather than throwing, so the caller
            // receives no issuer.
            return null;
        }
    }

    @Override
    public Crypto loadSignatureCrypto(RequestData reqData) throws WSSecurityException {
        // The signature keystore and properties are read at call time, so a setter call made
        // between messages changes the next signature.
        return loadCrypto(signatureKeyStore, signatureProperties);

    }

    /**
     * Loads cached crypto object
     * 
     * @throws WSSecurityException 
     */
    private Crypto loadCrypto(KeyStore ks, Properties p) throws WSSecurityException {
        // Builds a new CachedMerlin per call. A null keystore becomes a WSSecurityException. IO and
        // credential errors are rethrown as WSSecurityException, and their cause is only logged.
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
