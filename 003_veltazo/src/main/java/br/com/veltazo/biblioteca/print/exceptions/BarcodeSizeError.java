package br.com.veltazo.biblioteca.print.exceptions;

/**
 * O tamanho do código não serve para o tipo de código de barras.
 */
public class BarcodeSizeError extends Exception {

    public BarcodeSizeError(String msg) {
        super(msg);
    }
}
