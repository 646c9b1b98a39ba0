/*
 * Checked exception, thrown for example when a client certificate is signed without a subject; its
 * constructors forward the message and cause to Exception.
 */
package edu.miridex.wssec;

public class CertificateAuthorityException extends Exception {

    public CertificateAuthorityException() {
    }

    public CertificateAuthorityException(String msg) {
        super(msg);
    }

    public CertificateAuthorityException(Throwable t) {
        super(t);
    }

    public CertificateAuthorityException(String msg, Throwable t) {
        super(msg, t);
    }
}
