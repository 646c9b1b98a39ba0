/*
 * Implements Printer by handing each write's bytes, with the printer name given at construction,
 * to a PrinterInstall; open and close only print a console message, and read is unsupported.
 */
package br.com.veltazo.biblioteca.print;

public class LocalPrinter implements Printer {

    private final PrinterInstall printer = new PrinterInstall();
    private final String impressora;

    public LocalPrinter (String impressora) {
        this.impressora = impressora;
    }

    @Override
    public void open() {
        System.out.println("Impressora aberta.");
    }

    @Override
    public void write(byte[] command) {
        printer.printBytes(impressora, command);
    }

    @Override
    public void close() {
        System.out.println("Impressora finalizada.");
    }

    @Override
    public String read() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
