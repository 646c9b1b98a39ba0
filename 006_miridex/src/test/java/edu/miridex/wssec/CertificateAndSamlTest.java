/*
 * Tests certificate creation, PEM storage and SAML assertions against one shared Pki: a CA
 * certificate, a server certificate and a client certificate from a CSR. Assertions are issued
 * with the server key, parsed back from XML as a receiver would, then checked by a SAMLValidator
 * that trusts only the issuer's signing certificate.
 */
package edu.miridex.wssec;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;

import edu.miridex.util.MissingParameterException;
import edu.miridex.util.Parameters;

class CertificateAndSamlTest {
    /**
     * Built once by setUp and shared by all tests, which only read it.
     */
    static Pki pki;

    @BeforeAll
    static void setUp() throws Exception {
        pki = new Pki("Test CA");
    }

    @Test
    void caSignsClientCertificateFromCsr() throws Exception {
        assertEquals(pki.caCert.getSubjectX500Principal(), pki.clientCert.getIssuerX500Principal());
        assertEquals("CN=client", pki.clientCert.getSubjectX500Principal().getName());
        // verify throws if the certificate was not signed by the CA key, which fails the test.
        pki.clientCert.verify(pki.caKeys.getPublic());
        pki.caCert.verify(pki.caKeys.getPublic());
        // getBasicConstraints gives the path length for a CA, here 0, and -1 for a certificate
        // that is not a CA.
        assertEquals(0, pki.caCert.getBasicConstraints());
        assertEquals(-1, pki.clientCert.getBasicConstraints());
    }

    @Test
    void pemRoundTrips(@TempDir Path dir) throws Exception {
        File certFile = dir.resolve("cert.pem").toFile();
        File keyFile = dir.resolve("key.pem").toFile();
        CertificateUtilities.writeCertificatePem(pki.clientCert, certFile);
        // The key file is protected with pw, which loadPrivateKey needs back.
        CertificateUtilities.writePrivateKeyPem(pki.clientKeys.getPrivate(), keyFile, "pw");
        assertEquals(pki.clientCert, CertificateUtilities.loadCertificate(certFile));
        PrivateKey key = CertificateUtilities.loadPrivateKey(keyFile, "pw");
        assertArrayEquals(pki.clientKeys.getPrivate().getEncoded(), key.getEncoded());
    }

    @Test
    void issuedAssertionValidatesOnlyWithTheRightCertificate() throws Exception {
        SAMLIssuer issuer = pki.issuer();
        assertEquals(pki.serverCert, issuer.getSigningCertificate());
        // Signing certificate and CA come from the keystore Pki.issuer builds, under the server
        // and ca aliases.
        assertEquals(pki.caCert, issuer.getCACertificate());
        SAMLAttribute role = SAMLUtilities.createAttribute("urn:pawn:attribute:role", "admin");
        role.setNamespace("http://miridex.umd.edu/adapt/saml");
        SAMLAssertion assertion = issuer.createAssertion("alice", Collections.singleton(role),
                "urn:test", pki.clientCert);
        // as a receiver gets it: parsed back from its XML
        assertion = new SAMLAssertion(new java.io.ByteArrayInputStream(assertion.toString().getBytes("UTF-8")));
        assertEquals("alice", SAMLUtilities.extractNameIdentifiers(assertion).iterator().next().getName());
        assertTrue(SAMLUtilities.hasRoles(assertion, "admin"));
        assertTrue(assertion.getNotOnOrAfter().after(new java.util.Date()), "still valid after issue");

        SAMLValidator validator = new SAMLValidator();
        validator.putCertificate(issuer.getSigningCertificate(), issuer.getIssuer());
        // Accepts only with the client certificate given at issue; the server certificate, or the
        // CA certificate as third argument, makes validation fail.
        assertTrue(validator.validateSAMLAssertion(pki.clientCert, assertion, null));
        assertFalse(validator.validateSAMLAssertion(pki.serverCert, assertion, null));
        assertFalse(validator.validateSAMLAssertion(pki.clientCert, assertion, pki.caCert));
    }

    @Test
    void issuerRefusesUntrustedClientAndMissingSettings() throws Exception {
        SAMLIssuer issuer = pki.issuer();
        // A client certificate from an unrelated CA, which the issuer refuses.
        X509Certificate stranger = new Pki("Other CA").clientCert;
        assertThrows(java.security.cert.CertificateException.class,
                () -> issuer.createAssertion("bob", Collections.<SAMLAttribute>emptySet(), "urn:test", stranger));
        // With no parameters set, construction fails for a missing parameter.
        assertThrows(MissingParameterException.class,
                () -> new SAMLIssuer(new Parameters(), new java.io.ByteArrayInputStream(new byte[0])));
    }
}
