package edu.miridex.wssec;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.openssl.PEMReader;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.openssl.PasswordFinder;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure;
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure;

/**
 * Provides several utility methods to help in some certificate
 * based activities.
 */
public abstract class CertificateUtilities {
    private static final Logger LOG = Logger.getLogger(CertificateUtilities.class);
    /**
     * Key generation fails with NoSuchAlgorithmException if the platform has no PRNG under this
     * name.
     */
    private static final String SECURE_RANDOM_SHA1PRNG = "SHA1PRNG";

    /**
     * Generates a certificate authority certificate described by the key pair
     * and subject.
     *
     * @param keyPair a key pair
     * @param subject the X.500 name of the subject
     * @param valid the number of milliseconds the CA certificate will be valid
     * @return an X509 certificate
     * @throws CertificateParsingException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws InvalidKeyException
     */
    public static X509Certificate generateCaCert(KeyPair keyPair,
            X500Principal subject,
            long valid)
            throws CertificateParsingException, NoSuchProviderException, SignatureException, InvalidKeyException {
        // Self-signed: issuer and subject are the same name, and the certificate is signed with
        // the pair's own private key. The "BC" provider must be registered, or
        // NoSuchProviderException is thrown.
        X509V3CertificateGenerator certGen;
        certGen = new X509V3CertificateGenerator();

        // The serial is always 1 for certificates made here.
        certGen.setSerialNumber(BigInteger.valueOf(1));
        certGen.setIssuerDN(subject);
        certGen.setNotBefore(new Date(System.currentTimeMillis()));
        // valid is in milliseconds and must be computed in long arithmetic. For example, one year
        // is 365L*24*60*60*1000 = 31,536,000,000, which overflows int.
        certGen.setNotAfter(new Date(System.currentTimeMillis() + valid));
        certGen.setSubjectDN(subject);
        certGen.setPublicKey(keyPair.getPublic());
        certGen.setSignatureAlgorithm("SHA256WithRSAEncryption");

        certGen.addExtension(X509Extensions.SubjectKeyIdentifier, false,
                new SubjectKeyIdentifierStructure(keyPair.getPublic()));
        // Critical, with path length 0: this CA may sign end-entity certificates but no further
        // CAs.
        certGen.addExtension(X509Extensions.BasicConstraints, true,
                new BasicConstraints(0));
        // Critical key usage limits the key to signatures, certificate signing and CRL signing.
        certGen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(
                KeyUsage.digitalSignature
                | KeyUsage.keyCertSign
                | KeyUsage.cRLSign));

        X509Certificate caCert = certGen.generateX509Certificate(keyPair.
                getPrivate(), "BC");

        return caCert;
    }

    /**
     * Signs a client certificate based upon the client's subject and public
     * key.
     *
     * @param clientKey the public key of the client
     * @param caKey the private key of the certificate authority
     * @param caCert the certificate authority certificate matching the CA
     * private key
     * @param valid the number of milliseconds that the client certificate will be
     * valid
     * @param subject the subject who you're signing the certificate for
     * @return the signed X.509 client certificate
     * @throws CertificateParsingException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws InvalidKeyException
     * @throws CertificateAuthorityException
     */
    public static X509Certificate signClientCertificate(PublicKey clientKey,
            PrivateKey caKey,
            X509Certificate caCert,
            long valid,
            X500Principal subject)
            throws CertificateParsingException, NoSuchProviderException, SignatureException, InvalidKeyException, CertificateAuthorityException {
        // Each overload fills only the subject slot that matches its type and leaves the other
        // null.
        return _signClientCertificate(clientKey, caKey, caCert, valid, subject,
                null);
    }

    /**
     * Signs a client certificate based upon the client's subject and public
     * key.
     *
     * @param clientKey the public key of the client
     * @param caKey the private key of the certificate authority
     * @param caCert the certificate authority certificate matching the CA
     * private key
     * @param valid the number of milliseconds that the client certificate will be
     * valid
     * @param subject the subject who you're signing the certificate for
     * @return the signed X.509 client certificate
     * @throws CertificateParsingException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws InvalidKeyException
     * @throws CertificateAuthorityException
     */
    public static X509Certificate signClientCertificate(PublicKey clientKey,
            PrivateKey caKey,
            X509Certificate caCert,
            long valid,
            X509Name subject)
            throws CertificateParsingException, NoSuchProviderException, SignatureException, InvalidKeyException, CertificateAuthorityException {
        return _signClientCertificate(clientKey, caKey, caCert, valid, null,
                subject);
    }

    /**
     * Convenience method to sign a certificate request for a subject with the
     * subject's public key.
     *
     * @param csr the certificate signing request for you are signing
     * @param caKey the private key of the certificate authority
     * @param caCert you also need the certificate authority's certificate
     * @param valid the number of milliseconds to keep the certificate valid
     * @return the client certificate
     * @throws CertificateParsingException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws CertificateAuthorityException
     */
    public static X509Certificate signClientCertificate(
            PKCS10CertificationRequest csr,
            PrivateKey caKey,
            X509Certificate caCert,
            long valid
            )
            throws CertificateParsingException, NoSuchProviderException, SignatureException, InvalidKeyException, NoSuchAlgorithmException, CertificateAuthorityException {
        // Both the public key and the subject come from the request. getPublicKey can throw
        // NoSuchAlgorithmException for an unknown key type.
        return _signClientCertificate(csr.getPublicKey(), caKey, caCert, valid,
                null, csr.getCertificationRequestInfo().getSubject());
    }

    /**
     * Signs a client certificate based upon the client's subject and public
     * key.
     *
     * @param clientKey the public key of the client
     * @param caKey the private key of the certificate authority
     * @param caCert the certificate authority certificate matching the CA
     * private key
     * @param valid the number of milliseconds that the client certificate will be
     * valid
     * @param subject the subject who you're signing the certificate for
     * @param subjectUpper the X.509 name of the subject, used if subject is null
     * @return the signed X.509 client certificate
     * @throws CertificateParsingException
     * @throws NoSuchProviderException
     * @throws SignatureException
     * @throws InvalidKeyException
     * @throws CertificateAuthorityException
     */
    private static X509Certificate _signClientCertificate(PublicKey clientKey,
            PrivateKey caKey,
            X509Certificate caCert,
            long valid,
            X500Principal subject,
            X509Name subjectUpper)
            throws CertificateParsingException, NoSuchProviderException, SignatureException, InvalidKeyException, CertificateAuthorityException {
        X509V3CertificateGenerator certGen;

        // Create a X509 cert.
        certGen = new X509V3CertificateGenerator();

        // An X500Principal takes precedence over an X509Name. If neither is given, a
        // CertificateAuthorityException is thrown before anything else is set.
        if (subject != null) {
            certGen.setSubjectDN(subject);
        } else if (subjectUpper != null) {
            certGen.setSubjectDN(subjectUpper);
        } else {
            throw new CertificateAuthorityException("No specified subject");
        }

        // The serial is the issue time in milliseconds.
        certGen.setSerialNumber((BigInteger.valueOf(System.currentTimeMillis())));
        // The issuer name and authority key identifier come from caCert so the chain links to it.
        // caKey must match caCert's public key, which is not checked here.
        certGen.setIssuerDN(caCert.getSubjectX500Principal());
        certGen.setNotBefore(new Date(System.currentTimeMillis()));
        // now + valid in milliseconds; a valid large enough to overflow long gives a date in the
        // past.
        certGen.setNotAfter(new Date(System.currentTimeMillis() + valid));
        certGen.setPublicKey(clientKey);
        certGen.setSignatureAlgorithm("SHA256WithRSAEncryption");

        certGen.addExtension(X509Extensions.AuthorityKeyIdentifier, false,
                new AuthorityKeyIdentifierStructure(caCert));
        certGen.addExtension(X509Extensions.SubjectKeyIdentifier, false,
                new SubjectKeyIdentifierStructure(clientKey));
        // Critical end-entity constraint: the issued certificate cannot act as a CA.
        certGen.addExtension(X509Extensions.BasicConstraints, true,
                new BasicConstraints(false));
        certGen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(
                KeyUsage.digitalSignature
                | KeyUsage.digitalSignature
                | KeyUsage.keyEncipherment));

        // Signed as SHA256WithRSA, so caKey must be an RSA key, and the "BC" provider must be
        // registered.
        X509Certificate issuedCert = certGen.generateX509Certificate(caKey,
                "BC");
        return issuedCert;
    }

    /**
     * Generates a client key pair
     *
     * @throws NoSuchAlgorithmException
     */
    public static KeyPair createKeyPair(String keyType, int keySize) throws NoSuchAlgorithmException {
        // keyType is a JCA name such as "RSA" and keySize is in bits, such as 2048. An unknown
        // type throws NoSuchAlgorithmException.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(keyType);
        keyPairGen.initialize(keySize,
                SecureRandom.getInstance(SECURE_RANDOM_SHA1PRNG));
        return keyPairGen.generateKeyPair();
    }

    /**
     * Loads an X509 client certificate key from a PEM file.
     *
     * @throws IOException
     */
    public static PrivateKey loadPrivateKey(File keyFile, final String pass) throws IOException {
        PrivateKey privateKey = null;
        PEMReader pReader = new PEMReader(new FileReader(keyFile), new PasswordFinder() {

            @Override
            public char[] getPassword() {
                // Asked for only when the PEM is encrypted. A null pass then throws
                // NullPointerException.
                return pass.toCharArray();
            }
        });

        // Only the first PEM object is read. Anything other than a key pair, such as a
        // certificate, yields null.
        Object o;
        try {
            o = pReader.readObject();
        } finally {
            pReader.close();
        }
        if (o instanceof KeyPair) {
            LOG.debug("Found keypair key");
            KeyPair pair = (KeyPair) o;
            // The cast admits only RSA keys; any other key type throws ClassCastException.
            privateKey = (RSAPrivateKey) pair.getPrivate();
        }
        return privateKey;
    }

    /**
     * Prints a private key to a .pem file
     *
     * @throws IOException
     */
    public static void writePrivateKeyPem(PrivateKey key, File certFile, String password) throws IOException {
        // Overwrites certFile. The key is encrypted with AES-256-CBC under password, and a null
        // password throws NullPointerException.
        PEMWriter pWriter = new PEMWriter(new FileWriter(certFile));
        pWriter.writeObject(key, "AES-256-CBC", password.toCharArray(),
                new SecureRandom());
        pWriter.close();
    }

    /**
     * Load a .pem file into an X509Certificate object
     */
    public static X509Certificate loadCertificate(File certFile) throws IOException {
        PEMReader pReader = new PEMReader(new FileReader(certFile));

        // Only the first PEM object is read. If it is not a certificate, null is returned.
        Object o;
        try {
            o = pReader.readObject();
        } finally {
            pReader.close();
        }
        X509Certificate cert = null;
        if (o instanceof X509Certificate) {
            LOG.debug("Found x509certificate");
            cert = (X509Certificate) o;
        }
        return cert;
    }

    /**
     * Write an X509Certificate to file in PEM format
     */
    public static void writeCertificatePem(X509Certificate cert, File certFile) throws IOException {
        // Overwrites certFile. The certificate is written unencrypted.
        PEMWriter pWriter = new PEMWriter(new FileWriter(certFile));
        pWriter.writeObject(cert);
        pWriter.close();
    }
}
