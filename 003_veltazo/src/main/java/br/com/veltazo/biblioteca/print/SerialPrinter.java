/*
 * Adapts Serial to Printer, passing the port settings given at construction to Serial on open.
 * Serial keeps its port in a static field, so every SerialPrinter shares one connection.
 */
package br.com.veltazo.biblioteca.print;

public class SerialPrinter implements Printer {

    private final Serial printer = new Serial();
    private final String porta;
    private final int velocidade;
    private final Integer stopBits;
    private final Integer dataBits;
    private final Integer parity;
    

    public SerialPrinter (String porta, int velocidade, Integer dataBits, Integer stopBits, Integer parity ) {
        this.porta = porta;
        this.velocidade = velocidade;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    @Override
    public void open() {
        if (printer.open( porta, velocidade, dataBits, stopBits, parity ))
            System.out.println("Impressora Conecatado!");
        else
            System.out.println("Impressora Não Conecatado, Verificar o cabo!");
    }

    @Override
    public void write(byte[] command) {
        // Commands written before a successful open are dropped without any error.
        if (printer.isConectado()){
            printer.write( command );
        
        }
    }

    @Override
    public void close() {
        // Serial waits up to about five seconds for queued bytes to leave the line before closing.
        printer.close();
    }

    @Override
    public String read() {
        String leitura = printer.read();
        return leitura;
    }

    
}
