package edu.miridex.wssec;

import org.apache.ws.security.saml.SAMLIssuerImpl;
import org.opensaml.SAMLAssertion;

/**
 * Extension of WSS4J SAMLIssuer to that does not load SAML assertions and 
 * instead use a statically cached one
 */
public class CachedSAMLIssuer extends SAMLIssuerImpl {

    private SAMLAssertion cachedAssertion;

    /**
     * newAssertion returns this same instance on every call, and sender-vouches is always reported
     * false.
     */
    public CachedSAMLIssuer(SAMLAssertion sa) {
        super(null);
        this.cachedAssertion = sa;
    }

    @Override
    public SAMLAssertion newAssertion() {
        return cachedAssertion;
    }

    @Override
    public boolean isSenderVouches() {
        return false;
    }
}
