package edu.miridex.wssec;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.x500.X500Principal;

import org.apache.axis.MessageContext;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.handler.WSHandlerResult;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.KeyInfo;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLException;
import org.opensaml.SAMLStatement;
import org.opensaml.SAMLSubject;
import org.opensaml.SAMLSubjectStatement;

/**
 * Maps a certificate's subject to the trusted authority certificate and to the issuer string
 * expected from that authority.
 */
public class SAMLValidator {
    // thread safe maps
    private ConcurrentHashMap<X500Principal, X509Certificate> samlAuthorities;
    private ConcurrentHashMap<X500Principal, String> samlIssuers;

    public SAMLValidator() {
        this.samlAuthorities = new ConcurrentHashMap<X500Principal, X509Certificate>();
        this.samlIssuers = new ConcurrentHashMap<X500Principal, String>();
    }

    /**
     * Adds a certificate to the SAML validator and associates it with the given
     * issuer.
     * 
     * @param cert -
     *            the certificate to add
     * @param issuer -
     *            the issuer to associate with
     */
    public void putCertificate(X509Certificate cert, String issuer) {
        // Keyed by subject, so a later certificate with the same subject replaces both the
        // certificate and its issuer.
        samlAuthorities.put(cert.getSubjectX500Principal(), cert);
        samlIssuers.put(cert.getSubjectX500Principal(), issuer);
    }

    public X509Certificate getCertificate(X500Principal p) {
        return samlAuthorities.get(p);
    }

    public boolean containsCertificate(X500Principal p) {
        return samlAuthorities.containsKey(p);
    }

    /**
     * Validates the specified SAML assertion with the given X.509 certificate.
     * 
     * @param usedKey -
     *            assume this is the certificate that is being used and make
     *            sure that it is the one bound in the assertion
     * @param samlAssertion -
     *            the assertion that we are checking.
     * @return true if the assertion is validated, false otherwise.
     */
    public boolean validateSAMLAssertion(X509Certificate usedKey,
            SAMLAssertion samlAssertion, X509Certificate authority) {
        X509Certificate samlClientCert = null;
        try {
            // verify the signature in the SAML assertion.
            samlAssertion.verify();

            String issuer = samlAssertion.getIssuer();

            for (Iterator statements = samlAssertion.getStatements(); statements
                    .hasNext();) {
                SAMLStatement statement = (SAMLStatement) statements.next();
                if (statement instanceof SAMLAttributeStatement) {
                    // SAMLAttributeStatement is a subject statement, so this cast holds for every
                    // statement that reaches it.
                    SAMLSubject subject = ((SAMLSubjectStatement) statement)
                            .getSubject();
                    KeyInfo ki = new KeyInfo(subject.getKeyInfo(), null);
                    if (ki != null) {
                        X509Certificate potentialCert = ki.getX509Certificate();

                        if (usedKey.equals(potentialCert)) {
                            samlClientCert = potentialCert;
                        }
                    }

                }
            }

            // check to make sure we have a proper client certificate.
            if (samlClientCert == null) {
                return false;
            }

            // We have a good client X.509 certificate, now let's look through
            // the signing keys for the SAML assertion;
            // we should look for the key of a known trusted authority.
            for (Iterator signingKeys = samlAssertion.getX509Certificates(); signingKeys
                    .hasNext();) {
                X509Certificate cert = (X509Certificate) signingKeys.next();
                X500Principal subjectPrin = cert.getSubjectX500Principal();
                // With an explicit authority, the result rests on the first embedded signing
                // certificate alone, and the registered authorities are not consulted.
                if (authority != null) {
                    if (authority.equals(cert))
                        return true;
                    else
                        return false;
                }
                // Otherwise the signing certificate must equal the one registered for its subject.
                // The assertion's issuer must also equal the issuer registered with it, and a null
                // issuer never matches.
                if (samlAuthorities.containsKey(subjectPrin)) {
                    // if the signature cert is the same one our saml
                    // authorities have, we have a trusted assertion.
                    if (samlAuthorities.get(subjectPrin).equals(cert)) {
                        // and make sure these match
                        if (issuer != null && issuer.equals(samlIssuers.get(subjectPrin)))
                            return true;
                    }
                }
            }
            return false;
        } catch (SAMLException e) {
            e.printStackTrace();
            return false;
        } catch (XMLSecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No fixed authority is given, so the registered authorities decide.
     */
    public boolean validateMessageContext(MessageContext msgContext) {
        return validateMessageContext(msgContext, null);
    }

    /**
     * Reads the WS-Security results stored under "RECV_RESULTS". Each handler result is checked on
     * its own, and within one, the last signature and the last SAML result win. The first pair
     * that validates is stored under the SAMLToken property.
     */
    public boolean validateMessageContext(MessageContext msgContext,
            X509Certificate authority) {
        Vector results = null;
        if ((results = (Vector) msgContext
                .getProperty("RECV_RESULTS")) == null) {
            System.err.println("No security results!!");
            return false;
        }
        for (int i = 0; i < results.size(); i++) {
            WSHandlerResult hResult = (WSHandlerResult) results.get(i);

            Vector hResults = hResult.getResults();
            SAMLAssertion samlAssertion = null;
            X509Certificate signingCert = null;
            for (int j = 0; j < hResults.size(); j++) {
                WSSecurityEngineResult eResult = (WSSecurityEngineResult) hResults
                        .get(j);

                // action 2: signature, action 8: unsigned SAML token
                if (eResult.getAction() == 2) {
                    signingCert = eResult.getCertificate();
                } else if (eResult.getAction() == 8) {
                    samlAssertion = (SAMLAssertion) eResult.getAssertion();
                }
            }

            // once we get the signature and SAML token, we validate it.
            if (signingCert != null && samlAssertion != null) {
                if (validateSAMLAssertion(signingCert, samlAssertion,
                        authority)) {
                    msgContext.setProperty(
                            "edu.miridex.wssec.SAMLToken", samlAssertion);

                    return true;
                }
            }
        }

        return false;
    }
}
