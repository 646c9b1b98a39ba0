package edu.miridex.wssec;

import java.util.Properties;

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

    /**
     * Used by WSS4J, which builds the issuer named by the handler's samlPropFile
     * (key org.apache.ws.security.saml.issuerClass): takes the assertion cached in
     * {@link CachedDoAllSender}, else the one of the {@link CallbackDoAllSender} callback.
     */
    public CachedSAMLIssuer(Properties p) {
        this(CachedDoAllSender.getSamlAssertion() != null ? CachedDoAllSender.getSamlAssertion()
                : CallbackDoAllSender.getCallback() == null ? null
                : CallbackDoAllSender.getCallback().getSAMLAssertion());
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
