/*
 * Supplies WSS4J's receiving handler with signature and decryption crypto built from keystores and
 * properties held in static fields, not loaded from files per request. Setters install these
 * values once, and every instance and thread of the handler then reads the same values. On each
 * signature or decryption load, the matching keystore and properties are wrapped in a fresh
 * CachedMerlin. The keystores must be set before messages arrive; a load with no keystore fails.
 */
package edu.miridex.wssec;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Properties;

import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.handler.RequestData;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ws.axis.security.WSDoAllReceiver;
import org.apache.ws.security.components.crypto.CredentialException;
import org.apache.ws.security.components.crypto.Crypto;

/**
 * Extension of core WSDoAllReceiver that doesn't store crypto classes in the
 * data store, and instead a crypto interface that has loaded information at 
 * service registration.
 */
public class CachedDoAllReceiver extends WSDoAllReceiver {

    private static Log LOG = LogFactory.getLog(CachedDoAllReceiver.class.getName());
    /**
     * Static, so a setter call replaces the keystore for every receiver instance, and the change
     * applies from the next load on.
     */
    private static KeyStore signatureKeyStore = null;
    private static KeyStore decryptKeyStore = null;
    private static Properties signatureProperties = null;
    private static Properties decryptProperties = null;

    /**
     * May be null; CachedMerlin then starts from empty properties and fills in its defaults.
     */
    public static void setSignatureProperties(Properties p) {
        signatureProperties = p;
    }

    public static void setDecryptionProperties(Properties p) {
        decryptProperties = p;
    }

    public static void setSignatureKeyStore(KeyStore ks) {
        signatureKeyStore = ks;
    }

    public static KeyStore getSignatureKeyStore() {
        return signatureKeyStore;
    }

    public static void setDecryptionKeyStore(KeyStore ks) {
        decryptKeyStore = ks;
    }

    public static KeyStore getDecryptionKeyStore() {
        return decryptKeyStore;
    }

    @Override
    public Crypto loadSignatureCrypto(RequestData reqData) throws WSSecurityException {
        LOG.debug("loading cached crypto");
        // The stored keystore is wrapped anew on every request, so a keystore or properties object
        // swapped in later is used from the next message on.
        return loadCrypto(signatureKeyStore, signatureProperties);
    }

    @Override
    protected Crypto loadDecryptionCrypto(RequestData reqData) throws WSSecurityException {
        LOG.debug("loading cached crypto2");
        // Uses the decryption pair, which is set apart from the signature pair and may hold the
        // same keystore or a different one.
        return loadCrypto(decryptKeyStore, decryptProperties);
    }

    /**
     * Loads cached crypto object
     * 
     * @throws WSSecurityException 
     */
    private Crypto loadCrypto(KeyStore ks, Properties p) throws WSSecurityException {
        // Builds a new CachedMerlin over the shared keystore on every call. A null keystore
        // becomes a WSSecurityException, while null properties are allowed.
        CachedMerlin cm = null;
        if (ks != null) {
            try {
                cm = new CachedMerlin(p, ks);
            } catch (IOException ex) {
                LOG.error("Cannot load signature crypto", ex);
                // The same message is thrown for signature and decryption loads alike. The
                // original exception is not attached and appears only in the log.
                throw new WSSecurityException("Cannot load signature crypto");
            } catch (CredentialException ex) {
                LOG.error("Cannot load signature crypto", ex);
                throw new WSSecurityException("Cannot load signature crypto");
            }
            if (cm == null) {
                LOG.error("Null crypto");
            }
        } else {
            LOG.error("No keystore set for cached receiver");
            throw new WSSecurityException("No keystore set for cached receiver");
        }
        return cm;
    }
}
