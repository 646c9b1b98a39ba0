/*
 * Holds demonstration routines for receipt printing. main prints a text file through the spooler
 * helper, and each other static method exercises one connection type: serial, raw OS print job,
 * local queue or network. The printer routines follow the same order: build a Printer, wrap it in
 * a PrinterService, open it, send formatting and text, and then close the service before closing
 * the Printer itself.
 */
package br.com.veltazo.biblioteca;

import br.com.veltazo.biblioteca.print.LocalPrinter;
import br.com.veltazo.biblioteca.print.NetworkPrinter;
import br.com.veltazo.biblioteca.print.Printer;
import br.com.veltazo.biblioteca.print.PrinterInstall;
import br.com.veltazo.biblioteca.print.SerialPrinter;
import br.com.veltazo.biblioteca.print.exceptions.BarcodeSizeError;
import br.com.veltazo.biblioteca.print.exceptions.QRCodeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class App {

    public static void main(String[] args) {
        System.out.println("Comunicando com Impressora Local");
        UtilImpressora.imprimeArquivoTextoSpooler("C:\\Users\\usuario\\teste.txt", "estacao.example", "DR700");
    }

    public static void impressoraSerial() {
        Printer p = new SerialPrinter("COM9", 115200, 8, 1, 0);
        PrinterService service = new PrinterService(p, "EPSON");
        // The service must be opened before any formatting or print call. It is closed at the end,
        // before the underlying Printer is closed.
        service.open();
        try {
            service.beep();

            service.setTextNormal();
            service.setTextAlignCenter();
            service.print("Texto sem quebra 1 e centralizado");
            service.lineBreak();

            service.setTextAlignRight();
            service.setTextTypeBold();
            service.print("Texto em NEGRITO alinhado a direita");
            service.lineBreak();

            service.setTextTypeUnderline();
            service.setTextAlignLeft();
            service.printLn("Texto alinhado a esquerda e sublinhado");

            service.setTextNormal();
            service.setTextFontA();
            service.printLn("Texto fonte A");

            service.setTextFontB();
            service.printLn("Texto fonte B");

            service.setTextNormal();
            service.printLn("Texto fonte Normal");

            service.lineBreak(5);
            // A BarcodeSizeError stops the rest of this block, but the QR code below is still
            // attempted.
            service.printBarcode("0132435", "EAN8", 64, 2, "", "");
        } catch (BarcodeSizeError ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }

        // This is a separate try, so a QR failure is logged on its own and the final line break
        // and the closes still run.
        try {
            service.printQRCode("ESTE E UM TESTE DO QRCODE: https://reference.epson-biz.com/modules/ref_escpos/index.php?content_id=140");
        } catch (QRCodeException ex) {
            Logger.getLogger(App.class.getName()).log(Level.SEVERE, null, ex);
        }

        service.lineBreak();
        service.close();

        p.close();
    }

    public static void impressoraComandos() {
        PrinterInstall printerService = new PrinterInstall();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // These two escape sequences are written before and after the text lines, so the text
            // is sent between them. getBytes uses the platform default charset.
            String comando = "\u001bE";
            String comando2 = "\u001bF";
            stream.write(comando.getBytes());
            stream.write("EMPRESA EXEMPLO LTDA".getBytes());
            stream.write("Rua Exemplo, 100 - Centro".getBytes());
            stream.write(comando2.getBytes());
            // The whole buffered byte stream is sent as one job to the named spooler queue, and
            // the returned boolean chooses which message is printed.
            if (printerService.imprimirPrintJob(stream, "Daruma DR700 Spooler")) {
                System.out.println("Dados enviados!");
            } else {
                System.out.println("Erro no enviados!");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void impressoraLocalTEste(String nomeImpressora) {
        PrinterInstall printerService = new PrinterInstall();
        System.out.println("Impressoras Instaladas no SO: " + printerService.getPrinters());

        String comando = "\u001bE";
        // The raw command bytes are sent as their own job before the text string.
        printerService.printBytes(nomeImpressora, comando.getBytes());
        printerService.printString(nomeImpressora, "\n\n testing testing 1 2 3 eeeee \n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
    }

    public static void impressoraLocal(String nomeImpressora) {
        Printer p = new LocalPrinter(nomeImpressora);
        PrinterService service = new PrinterService(p, "");

        try {
            service.open();
            service.printLn("Hello World");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the cut and both closes run even if open or printLn
            // throws.
            service.cutFull();
            service.close();

            p.close();
        }
    }

    @SuppressWarnings("NestedAssignment")
    public static void impressoraRede() {
        // Port 9100 is the usual raw TCP printing port.
        Printer p = new NetworkPrinter("192.168.15.68", 9100);
        PrinterService service = new PrinterService(p, "BEMATECH");

        try {
            service.open();
            service.printLn("Hello World");
        } finally {
            service.cutFull();
            service.close();

            p.close();
        }
    }

}
