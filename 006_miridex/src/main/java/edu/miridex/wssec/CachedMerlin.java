/*
 * Adapts WSS4J's Merlin crypto to use a keystore passed in at construction instead of one loaded
 * from a file. It installs the keystore and then builds a properties object that falls back to the
 * caller's values. Any missing type, keystore provider or certificate provider entries are filled
 * with defaults.
 */
package edu.miridex.wssec;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Properties;

import org.apache.ws.security.components.crypto.CredentialException;
import org.apache.ws.security.components.crypto.Merlin;

/**
 * Extension of core WSS4J Merlin crypto class, but doesn't load a 
 * keystore from a file, and instead uses a supplied keystore and properties.
 */
public class CachedMerlin extends Merlin {

    public CachedMerlin(Properties p, KeyStore ks) throws CredentialException, IOException {
        super(null);
        if (ks != null) {
            super.setKeyStore(ks);
        } else {
            // The senders and the receiver check for null first, so this is reached only when the
            // class is used directly.
            throw new CredentialException(-1, "Cached keystore not set", (Object[]) null);
        }
        if (p != null) {
            // The caller's properties become defaults: lookups fall through to them, while
            // setProperty below writes only to this new object and leaves the caller's copy
            // unchanged.
            properties = new Properties(p);
        } else {
            properties = new Properties();
        }

        if (properties.getProperty("org.apache.ws.security.crypto.merlin.keystore.type") == null) {
            properties.setProperty("org.apache.ws.security.crypto.merlin.keystore.type", "PKCS12");
        }
        if (properties.getProperty("org.apache.ws.security.crypto.merlin.keystore.provider") == null) {
            // The keystore provider defaults to the keystore's own provider name. For example, a
            // keystore from provider "BC" yields "BC".
            properties.setProperty("org.apache.ws.security.crypto.merlin.keystore.provider", ks.
                    getProvider().getName());
        }
        if (properties.getProperty("org.apache.ws.security.crypto.merlin.cert.provider") == null) {
            // Runs after the step above, so the keystore provider is already set and the
            // certificate provider copies it when absent.
            properties.setProperty("org.apache.ws.security.crypto.merlin.cert.provider",
                    properties.getProperty(
                    "org.apache.ws.security.crypto.merlin.keystore.provider"));
        }
    }
}
