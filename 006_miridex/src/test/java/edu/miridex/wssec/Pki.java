/*
 * Builds a small PKI for the tests with CertificateUtilities: an RSA CA whose certificate is
 * signed with its own key, a server certificate signed straight from a public key, and a client
 * certificate signed from a PKCS#10 request. keyStore packs any of these key pairs into a PKCS12
 * store, and issuer hands the server's store to a SAMLIssuer.
 */
package edu.miridex.wssec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import edu.miridex.util.Parameters;

/** A CA, a server key and a client key for the tests, made with the library's own calls. */
class Pki {
    /**
     * One day in milliseconds, 86,400,000, the validity period passed for each certificate.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Password for key entries and stores, also returned by SecurityHandlersTest's callback.
     */
    static final String PASS = "secret";

    final KeyPair caKeys, serverKeys, clientKeys;
    final X509Certificate caCert, serverCert, clientCert;

    Pki(String ca) throws Exception {
        // Registers Bouncy Castle for the BC lookups below; a repeat call leaves the installed
        // provider in place.
        Security.addProvider(new BouncyCastleProvider());
        caKeys = CertificateUtilities.createKeyPair("RSA", 1024);
        caCert = CertificateUtilities.generateCaCert(caKeys, new X500Principal("CN=" + ca), DAY);
        serverKeys = CertificateUtilities.createKeyPair("RSA", 1024);
        serverCert = CertificateUtilities.signClientCertificate(serverKeys.getPublic(),
                caKeys.getPrivate(), caCert, DAY, new X500Principal("CN=server"));
        clientKeys = CertificateUtilities.createKeyPair("RSA", 1024);
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest("SHA256withRSA",
                new X500Principal("CN=client"), clientKeys.getPublic(), null, clientKeys.getPrivate(), "BC");
        clientCert = CertificateUtilities.signClientCertificate(csr, caKeys.getPrivate(), caCert, DAY);
    }

    /** PKCS12 keystore: alias "server" (key + chain) and the trusted CA under "ca". */
    KeyStore keyStore(String alias, KeyPair keys, X509Certificate cert) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
        ks.load(null, null);
        // The chain lists the entry's certificate first, then the CA.
        ks.setKeyEntry(alias, keys.getPrivate(), PASS.toCharArray(), new Certificate[] {cert, caCert});
        ks.setCertificateEntry("ca", caCert);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, PASS.toCharArray());
        // Reloads from the stored bytes, so callers get the store as read back from PKCS12.
        KeyStore loaded = KeyStore.getInstance("PKCS12", "BC");
        loaded.load(new ByteArrayInputStream(out.toByteArray()), PASS.toCharArray());
        return loaded;
    }

    SAMLIssuer issuer() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        keyStore("server", serverKeys, serverCert).store(out, PASS.toCharArray());
        Parameters p = new Parameters();
        // Issuer name, keystore password and CA alias; the store itself is passed as a stream.
        p.set(SAMLIssuer.PARAMETER_ISSUER, "urn:test:issuer");
        p.set(SAMLIssuer.PARAMETER_KEYSTORE_PASSWORD, PASS);
        p.set(SAMLIssuer.PARAMETER_KEYSTORE_CA_ALIAS, "ca");
        return new SAMLIssuer(p, new ByteArrayInputStream(out.toByteArray()));
    }
}
