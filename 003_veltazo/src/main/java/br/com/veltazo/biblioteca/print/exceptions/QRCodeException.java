package br.com.veltazo.biblioteca.print.exceptions;

/**
 * O texto não pode ser impresso como QR code.
 */
public class QRCodeException extends Exception {

    public QRCodeException(String msg) {
        super(msg);
    }
}
