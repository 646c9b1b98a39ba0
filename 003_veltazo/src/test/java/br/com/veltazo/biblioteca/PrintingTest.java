package br.com.veltazo.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import br.com.veltazo.biblioteca.print.NetworkPrinter;
import br.com.veltazo.biblioteca.print.PrinterInstall;
import br.com.veltazo.biblioteca.print.Serial;
import br.com.veltazo.biblioteca.print.exceptions.BarcodeSizeError;
import br.com.veltazo.biblioteca.print.exceptions.QRCodeException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrintingTest {
    static final String ESC = "\u001b";
    static final String GS = "\u001d";
    static final String REPORT = "RELATORIO DE VENDAS\nLN\nTotal: 10,00\nDN\nTextSize2W\nFB\nTextDensity6\nFim";

    @Test
    void appMainSpoolsTheFileToTheLocalQueue() throws Exception {
        Path file = Paths.get("C:\\Users\\usuario\\teste.txt");
        String content = "App.main " + System.nanoTime();
        Files.writeString(file, content);
        long before = Devices.queueSize();
        App.main(new String[0]);
        assertTrue(Devices.queueSince(before, content).contains(content));
        // a report file to a printer by name
        long after = Devices.queueSize();
        Files.writeString(file, content + " rede");
        UtilImpressora.imprimeTexto(file.toString(), "DR700");
        assertTrue(Devices.queueSince(after, content + " rede").contains(content + " rede"));
    }

    @Test
    void textReportOverSerialTurnsTokensIntoCommands(@TempDir Path dir) throws Exception {
        try (Devices.SerialPair serial = new Devices.SerialPair(dir)) {
            Devices.Capture received = serial.capture();
            assertTrue(UtilImpressora.imprimirTextoSerial(REPORT, "EPSON", serial.port, "9600", "8", "1", "NONE"));
            String out = Devices.text(received.received());
            assertEquals(ESC + "@RELATORIO DE VENDAS\n" + ESC + "E\u0001Total: 10,00\n" + ESC + "-\u0001"
                    + ESC + "! " + ESC + "M\u0001" + GS + "(K\u0002\u00001\u0002Fim\n" + GS + "V\u0001", out);
        }
    }

    @Test
    void missingSerialPortIsNotConnected() {
        Serial serial = new Serial();
        assertFalse(serial.open("/dev/nonexistent", 9600, 8, 1, 0));
        assertFalse(serial.isConectado());
        assertFalse(serial.write(new byte[] {0x0a}));
        assertDoesNotThrow(() -> UtilImpressora.imprimirTextoSerial(REPORT, "EPSON", "/dev/nonexistent", "9600", "8", "1", "NONE"));
    }

    @Test
    void textReportOverTheNetworkUsesTheModelsCommands() throws Exception {
        CompletableFuture<byte[]> received = Devices.networkPrinter();
        assertTrue(UtilImpressora.imprimirTextoRede(REPORT, "DARUMA", "127.0.0.1"));
        String out = Devices.text(received.get(10, TimeUnit.SECONDS));
        assertTrue(out.startsWith(ESC + "@RELATORIO DE VENDAS\n" + ESC + "ETotal: 10,00\n"), out);
        assertTrue(out.contains(ESC + "W\u0001"));
        assertTrue(out.endsWith("Fim\n" + ESC + "m"));
    }

    @Test
    void barcodeAndQrCode() throws Exception {
        CompletableFuture<byte[]> received = Devices.networkPrinter();
        PrinterService service = new PrinterService(new NetworkPrinter("127.0.0.1", 9100), "EPSON");
        service.open();
        assertThrows(BarcodeSizeError.class, () -> service.printBarcode("0132435", "EAN13", 64, 2, "", ""));
        service.printBarcode("789012345678", "EAN13", 64, 2, "", "");
        service.printBarcode("ABC-1", "CODE128", 80, 3, "OFF", "B");
        assertThrows(QRCodeException.class, () -> service.printQRCode(""));
        service.printQRCode("https://example.org/nfce?p=1");
        service.close();
        String out = Devices.text(received.get(10, TimeUnit.SECONDS));
        assertEquals(ESC + "@"
                + GS + "H\u0002" + GS + "f\u0000" + GS + "h@" + GS + "w\u0002" + GS + "k\u0002789012345678\u0000"
                + GS + "H\u0000" + GS + "f\u0001" + GS + "hP" + GS + "w\u0003" + GS + "kI\u0005ABC-1"
                + GS + "(k\u0004\u00001A2\u0000" + GS + "(k\u0003\u00001C\u0006" + GS + "(k\u0003\u00001E0"
                + GS + "(k\u001f\u00001P0https://example.org/nfce?p=1" + GS + "(k\u0003\u00001Q0", out);
    }

    @Test
    void rawCommandToTheLocalQueueAndPrinterListing() throws Exception {
        assertTrue(new PrinterInstall().getPrinters().contains("DR700"));
        boolean listed = false;
        for (javax.print.PrintService s : UtilImpressora.listarImpressoras()) {
            listed |= s.getName().equals("DR700");
        }
        assertTrue(listed);
        long before = Devices.queueSize();
        String marker = "comando " + System.nanoTime();
        UtilImpressora.imprimirComando("DR700", (ESC + "E" + marker).getBytes("ISO-8859-1"));
        assertTrue(Devices.queueSince(before, marker).contains(ESC + "E" + marker));
    }

    @Test
    void parityNames() {
        assertEquals(0, UtilImpressora.confPARITY("NONE"));
        assertEquals(1, UtilImpressora.confPARITY("ODD"));
        assertEquals(2, UtilImpressora.confPARITY("EVEN"));
        assertEquals(3, UtilImpressora.confPARITY("MARK"));
        assertEquals(4, UtilImpressora.confPARITY("SPACE"));
        assertEquals(0, UtilImpressora.confPARITY("other"));
    }
}
