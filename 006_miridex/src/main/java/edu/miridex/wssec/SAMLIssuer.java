/*
 * Loads a signing identity from a PKCS12 keystore and issues signed SAML assertions for clients
 * whose X.509 certificates pass checks. Both constructors feed a keystore stream into init, which
 * reads the issuer name, the private key, its certificate chain and an optional CA certificate
 * into fields. createAssertion first runs validateCertificate, which checks the certificate's
 * dates and then checkCertPath. Only on success does it hand the stored issuer, key and chain to
 * SAMLUtilities.createAssertion. The loaded keystore is kept so that checkCertPath can use its
 * trusted entries as anchors.
 */
package edu.miridex.wssec;

import edu.miridex.util.ParameterException;
import edu.miridex.util.Parameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLException;

public class SAMLIssuer {
	/**
	 * Keys looked up in Parameters: the file, keystore password and issuer are required, while the
	 * private-key alias and alias password fall back to defaults in init.
	 */
	public static final String PARAMETER_KEYSTORE_FILENAME = "edu.miridex.wssec.keystore.file";
	public static final String PARAMETER_KEYSTORE_PASSWORD = "edu.miridex.wssec.keystore.passwd";
	public static final String PARAMETER_KEYSTORE_ALIAS_PASS = "edu.miridex.wssec.keystore.aliaspasswd";
	public static final String PARAMETER_ISSUER = "edu.miridex.wssec.issuer";
	public static final String PARAMETER_KEYSTORE_ALIAS_PRIV = "edu.miridex.wssec.keystore.privkeyalias";
	public static final String PARAMETER_KEYSTORE_CA_ALIAS = "edu.miridex.wssec.keystore.caalias";
	public static final String PARAMETER_KEYSTORE_TYPE = "edu.miridex.wssec.keystore.type";
	public static final String PARAMETER_PROVIDER_DEFAULT = "edu.miridex.wssec.provider";
	
	/**
	 * Alias used for both the signing key and its certificate chain when no private-key alias
	 * parameter is given.
	 */
	public static final String DEFAULT_KEYSTORE_ALIAS_PRIV = "server";
	public static final String DEFAULT_KEYSTORE_TYPE = "PKCS12";
	public static final String DEFAULT_PROVIDER_DEFAULT = "BC";
	
	private String samlIssuer;
	/**
	 * Signing key and its chain are read from the same alias; element 0 of the chain is the
	 * certificate for this key, which getSigningCertificate relies on.
	 */
	private Key samlSigningKey;
	private Certificate[] samlCertificateChain;
	
	/**
	 * Stays null unless a non-empty CA alias is configured and names a certificate in the
	 * keystore.
	 */
	private Certificate caCertificate = null;
	
	/**
	 * Retained after init so checkCertPath can build PKIX trust anchors from its trusted
	 * certificate entries.
	 */
	private KeyStore samlKeyStore;
	
	private static final Logger LOG = Logger.getLogger(SAMLIssuer.class);
	
	/**
	 * The caller keeps ownership of the stream; init reads it, but it is not closed here.
	 */
	public SAMLIssuer(Parameters p, InputStream is) throws ParameterException, SAMLIssuerException {
		if (is == null) {
			throw new SAMLIssuerException("Inputstream is null");
		}
		init(p, is);
	}
	
	public SAMLIssuer(Parameters p) throws ParameterException, SAMLIssuerException {
		File keystoreFile = null;
		try {
			keystoreFile = new File(p.getRequiredString(PARAMETER_KEYSTORE_FILENAME));
			FileInputStream fis = new FileInputStream(keystoreFile);
			try {
				init(p, fis);
			} finally {
				// Runs whether init succeeds or throws, so the file stream opened here is always
				// released.
				edu.miridex.io.IO.close(fis);
			}
		} catch (FileNotFoundException e) {
			LOG.error("Cannot find keystore file: " + keystoreFile.getAbsolutePath());
			throw new SAMLIssuerException("Cannot find keystoreFile" + keystoreFile.getAbsolutePath());
		}
	}
	
	/**
	 * The keystore must be loaded before getKey and getCertificateChain can read entries. The
	 * alias password defaults to the keystore password, so a keystore with one shared password
	 * needs only the required parameters.
	 */
	private void init(Parameters p, InputStream is) throws ParameterException, SAMLIssuerException {
		samlIssuer = p.getRequiredString(PARAMETER_ISSUER);
		try {
			samlKeyStore = KeyStore.getInstance("PKCS12", "BC");
			samlKeyStore.load(is, p
					.getRequiredString(PARAMETER_KEYSTORE_PASSWORD)
					.toCharArray());
			samlSigningKey = samlKeyStore.getKey(p
					.getString(PARAMETER_KEYSTORE_ALIAS_PRIV,
							DEFAULT_KEYSTORE_ALIAS_PRIV), p
					.getString(PARAMETER_KEYSTORE_ALIAS_PASS, p
							.getRequiredString(PARAMETER_KEYSTORE_PASSWORD))
					.toCharArray());
			samlCertificateChain = samlKeyStore.getCertificateChain(p
					.getString(PARAMETER_KEYSTORE_ALIAS_PRIV,
							DEFAULT_KEYSTORE_ALIAS_PRIV));
			// An absent or empty CA alias leaves caCertificate null; an alias not found in the
			// keystore also yields null and is only logged.
			String caAlias = p.getString(PARAMETER_KEYSTORE_CA_ALIAS);
			if (caAlias != null && caAlias.length() != 0) {
				LOG.debug("Found ca, setting ca");
				caCertificate = samlKeyStore.getCertificate(caAlias);
				if (caCertificate == null) {
					LOG.debug("Null certificate speficied for keystore CA");
				}
			}
			LOG.debug("Finished loading SAML issuer");
		} catch (KeyStoreException e) {
			LOG.error(e);
			throw new SAMLIssuerException("Cannot load signature keystore", e);
		} catch (NoSuchProviderException e) {
			LOG.error(e);
			throw new SAMLIssuerException("Cannot load signature keystore", e);
		} catch (IOException e) {
			LOG.error("ioexception", e);
			throw new SAMLIssuerException("Cannot load signature keystore", e);
		} catch (NoSuchAlgorithmException e) {
			LOG.error(e);
			throw new SAMLIssuerException("Cannot load signature keystore", e);
		} catch (CertificateException e) {
			LOG.error(e);
			throw new SAMLIssuerException("Cannot load signature keystore", e);
		} catch (UnrecoverableKeyException e) {
			LOG.error(e);
			throw new SAMLIssuerException("Cannot load signing key", e);
		} catch (Exception e) {
			LOG.error(e);
			throw new SAMLIssuerException("unknown error", e);
		}
	}

	public String getIssuer() {
		return samlIssuer;
	}

	/**
	 * Verifies cert path to see if we think this cert path is ok.
	 */
	public boolean validateCertificate(X509Certificate cert)
			throws CertificateExpiredException,
			CertificateNotYetValidException, CertPathValidatorException,
			CertificateException {
		// Throws CertificateExpiredException or CertificateNotYetValidException before any path
		// check when the current time is outside the certificate's validity dates.
		cert.checkValidity();

		if (!checkCertPath(cert)) {
			return false;
		}

		return true;
	}

	/**
	 * Builds a valid SAML assertion for the given username and client
	 * certificate
	 */

	public SAMLAssertion createAssertion(String username,
			Collection<SAMLAttribute> roles, String authorityURI,
			X509Certificate cert) throws CertificateException, SAMLException,
			ParserConfigurationException, XMLSecurityException {
		// A false result and any exception, including the date checks, are both rethrown as
		// CertificateException carrying the original message, so no assertion is built for a
		// rejected certificate.
		try {
			if (!validateCertificate(cert)) {
				throw new CertificateException("Unable to validate cert path");
			}

		} catch (Exception e) {
			throw new CertificateException(e.getMessage(), e);
		}
		// Signed with the stored key and chain; per SAMLUtilities, the assertion is valid from now
		// until the client certificate's notAfter date.
		return SAMLUtilities.createAssertion(username, roles, authorityURI,
				samlIssuer, samlSigningKey, samlCertificateChain, cert);
	}

	public X509Certificate getSigningCertificate() {
		// Assumes init found a chain for the private-key alias; otherwise the field is null.
		return (X509Certificate) samlCertificateChain[0];
	}
	
	public X509Certificate getCACertificate() {
		return (X509Certificate) caCertificate;
	}

	private boolean checkCertPath(X509Certificate cert)
			throws CertPathValidatorException, CertificateException {
		try {
			CertificateFactory certFact = CertificateFactory.getInstance(
					"X.509", "BC");

			// The path holds only the client certificate, with no intermediates supplied, so
			// validation needs a trusted certificate entry of samlKeyStore that signed it
			// directly.
			CertPath certPath = certFact.generateCertPath(Arrays
					.asList(new X509Certificate[] { cert }));
			// Throws InvalidAlgorithmParameterException when the keystore holds no trusted
			// certificate entries, which this method turns into false.
			PKIXParameters params = new PKIXParameters(samlKeyStore);
			// With revocation checking off, no CRL or OCSP lookup is attempted.
			params.setRevocationEnabled(false);

			CertPathValidator cpv = CertPathValidator.getInstance("PKIX", "BC");
			// A path that does not chain to an anchor throws CertPathValidatorException, which
			// propagates to the caller rather than returning false.
			cpv.validate(certPath, params);
		} catch (NoSuchProviderException e) {
			LOG.error("No such provider: " + e.getMessage(), e);
			return false;
		} catch (NoSuchAlgorithmException e) {
			LOG.error("No such alg: " + e.getMessage(), e);
			return false;
		} catch (KeyStoreException e) {
			LOG.error("Key store error: " + e.getMessage(), e);
			return false;
		} catch (InvalidAlgorithmParameterException e) {
			LOG.error("Invalid param: " + e.getMessage(), e);
			return false;
		}
		return true;
	}
}
