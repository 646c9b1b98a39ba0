package br.com.veltazo.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DanfeTest {
    static final String KEY = "35240112345678000195650010000001231000001234";

    static Path nfce(Path dir, boolean consumer, boolean protocol) throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe" + KEY + "\" versao=\"4.00\">"
                + "<ide><serie>1</serie><nNF>123</nNF><dhEmi>2024-01-15T10:30:00-03:00</dhEmi></ide>"
                + "<emit><CNPJ>12345678000195</CNPJ><xNome>EMPRESA EXEMPLO &amp; CIA LTDA</xNome><enderEmit><xLgr>Rua Exemplo</xLgr>"
                + "<nro>100</nro><xBairro>Centro</xBairro><xMun>Sao Paulo</xMun><UF>SP</UF></enderEmit><IE>111222333444</IE></emit>"
                + (consumer ? "<dest><CPF>12345678909</CPF><xNome>FULANO DE TAL</xNome></dest>" : "")
                + "<det nItem=\"1\"><prod><cProd>001</cProd><xProd>CAFE 500G</xProd><uCom>UN</uCom><qCom>2.0000</qCom>"
                + "<vUnCom>10.00</vUnCom><vProd>20.00</vProd><vDesc>0.30</vDesc></prod><imposto><vTotTrib>6.00</vTotTrib></imposto></det>"
                + "<det nItem=\"2\"><prod><cProd>002</cProd><xProd>ACUCAR 1KG</xProd><uCom>KG</uCom><qCom>1.0000</qCom>"
                + "<vUnCom>5.50</vUnCom><vProd>5.50</vProd><vDesc>0.20</vDesc></prod><imposto><vTotTrib>1.65</vTotTrib></imposto></det>"
                + "<total><ICMSTot><vProd>25.50</vProd><vDesc>0.50</vDesc><vOutro>0.00</vOutro><vNF>25.00</vNF>"
                + "<vTotTrib>7.65</vTotTrib></ICMSTot></total>"
                + "<pag><detPag><tPag>01</tPag><vPag>30.00</vPag></detPag><vTroco>5.00</vTroco></pag></infNFe>"
                + "<infNFeSupl><qrCode><![CDATA[https://nfce.example/qrcode?p=" + KEY + "|2|1]]></qrCode><urlChave>https://nfce.example/consulta</urlChave></infNFeSupl>"
                + "</NFe>"
                + (protocol ? "<protNFe versao=\"4.00\"><infProt><chNFe>" + KEY + "</chNFe><dhRecbto>2024-01-15T10:30:05-03:00</dhRecbto>"
                        + "<nProt>135240000012345</nProt></infProt></protNFe>" : "")
                + "</nfeProc>";
        Path file = dir.resolve("nfce.xml");
        Files.writeString(file, xml);
        return file;
    }

    @Test
    void fullDanfeOverSerial(@TempDir Path dir) throws Exception {
        Path xml = nfce(dir, true, true);
        try (Devices.SerialPair serial = new Devices.SerialPair(dir)) {
            Devices.Capture received = serial.capture();
            assertTrue(UtilImpressora.imprimeDanfeSerial(xml.toString(), "EPSON", serial.port, "9600", "Volte sempre",
                    "8", "1", "NONE", "COMPLETO"));
            String out = Devices.text(received.received());
            assertTrue(out.contains(Biblioteca.AlinhamentoCenter("EMPRESA EXEMPLO & CIA LTDA", 42)));
            assertTrue(out.contains("12.345.678/0001-95 - 111222333444"));
            assertTrue(out.contains("Rua Exemplo 100 "));
            assertTrue(out.contains("Centro Sao Paulo - SP"));
            assertTrue(out.contains("     QTD UN  VALOR UNITARIO    VALOR TOTAL"));
            assertTrue(out.contains("  2.0000 UN           10.00          20.00"));
            // the note's totals, not its first item's
            assertTrue(out.contains("VALOR DA VENDA                       25.50"));
            assertTrue(out.contains("(-)DESCONTO                           0.50"));
            assertTrue(out.contains("(=)TOTAL NFC-e                       25.00"));
            assertTrue(out.contains("Dinheiro                             30.00"));
            assertTrue(out.contains("(=)TROCO                              5.00"));
            assertTrue(out.contains("Numero: 123 Serie: 1"));
            assertTrue(out.contains("3524 0112 3456 7800 0195 6500 1000"));
            assertTrue(out.contains("123.456.789-09"));
            assertTrue(out.contains("1P0https://nfce.example/qrcode?p=" + KEY + "|2|1"));
            assertTrue(out.contains("135240000012345"));
            assertTrue(out.contains(Biblioteca.AlinhamentoDireita("7.65", 42)));
            assertTrue(out.endsWith("Volte sempre" + Biblioteca.repete(" ", 15) + "\n\u001dV\u0001"));
        }
    }

    @Test
    void summaryDanfeOverTheNetworkTakesTheKeyFromTheNote(@TempDir Path dir) throws Exception {
        Path xml = nfce(dir, false, false);
        CompletableFuture<byte[]> received = Devices.networkPrinter();
        assertTrue(UtilImpressora.imprimeDanfeRede(xml.toString(), "BEMATECH", "127.0.0.1", "Obrigado", "RESUMO"));
        String out = Devices.text(received.get(20, TimeUnit.SECONDS));
        assertTrue(out.contains("VALOR DA VENDA                       25.50"));
        assertTrue(out.contains("(-)DESCONTO                           0.50"));
        assertFalse(out.contains("(+)OUTROS"));
        assertTrue(out.contains("3524 0112 3456 7800 0195 6500 1000"));
        assertTrue(out.contains("CONSUMIDOR NAO IDENTIFICADO"));
        assertTrue(out.contains("Emitida em Contigencia"));
        assertTrue(out.endsWith("\u001bm"));
    }
}
