/*
 * Declares what a message sender supplies for outgoing secured messages: keystores and properties
 * for encryption and signing, plus a SAML assertion. Each method may throw
 * UnsupportedOperationException when an implementation does not provide that item.
 */
package edu.miridex.wssec;

import java.security.KeyStore;
import java.util.Properties;

import org.opensaml.SAMLAssertion;

public interface SenderCallback {

    public abstract KeyStore getEncryptionKeyStore()
            throws UnsupportedOperationException;

    public abstract KeyStore getSignatureKeyStore()
            throws UnsupportedOperationException;

    public abstract SAMLAssertion getSAMLAssertion()
            throws UnsupportedOperationException;

    public abstract Properties getEncryptionProperties()
            throws UnsupportedOperationException;

    public abstract Properties getSignatureProperties()
            throws UnsupportedOperationException;

}
