/*
 * Finds the operating system's print services by name and sends a byte array to one of them as a
 * single print job. Every printing method goes through imprimir, which returns true only when a
 * job was submitted. The printer name is compared ignoring case, and the first service that
 * matches gets the job.
 */
package br.com.veltazo.biblioteca.print;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Impressoras instaladas no sistema operacional (javax.print).
 */
public class PrinterInstall {

    /**
     * @return os nomes das impressoras instaladas
     */
    public List<String> getPrinters() {
        List<String> nomes = new ArrayList<>();
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            nomes.add(s.getName());
        }
        return nomes;
    }

    /**
     * The true/false result from imprimir is discarded here.
     */
    public void printBytes(String nomeImpressora, byte[] bytes) {
        imprimir(nomeImpressora, bytes);
    }

    public void printString(String nomeImpressora, String texto) {
        // The text is encoded with the platform's default charset.
        imprimir(nomeImpressora, texto.getBytes());
    }

    /**
     * @return true se o trabalho foi enviado para a impressora
     */
    public boolean imprimirPrintJob(ByteArrayOutputStream stream, String nomeImpressora) {
        return imprimir(nomeImpressora, stream.toByteArray());
    }

    private boolean imprimir(String nomeImpressora, byte[] bytes) {
        // Services are looked up again on every call, so printers installed while the program runs
        // are found.
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (s.getName().equalsIgnoreCase(nomeImpressora)) {
                try {
                    // With AUTOSENSE the bytes are passed unchanged and the service detects their
                    // format.
                    Doc doc = new SimpleDoc(bytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
                    s.createPrintJob().print(doc, null);
                    return true;
                } catch (PrintException e) {
                    e.printStackTrace();
                    // A job that fails to submit returns false, just as a printer name with no
                    // match does below.
                    return false;
                }
            }
        }
        System.out.println("Impressora não encontrada: " + nomeImpressora);
        return false;
    }
}
