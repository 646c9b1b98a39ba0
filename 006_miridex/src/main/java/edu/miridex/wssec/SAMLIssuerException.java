/*
 * Checked exception that SAMLIssuer raises when its keystore, signing key or setup cannot be
 * loaded.
 */
package edu.miridex.wssec;

public class SAMLIssuerException extends Exception {
	
	public SAMLIssuerException() {
		super();
	}
	public SAMLIssuerException(String msg) {
		super(msg);
	}
	public SAMLIssuerException(Throwable t) {
		super(t);
	}
	public SAMLIssuerException(String msg, Throwable t) {
		super(msg, t);
	}

}
