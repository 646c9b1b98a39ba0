package br.com.veltazo.biblioteca;

import br.com.veltazo.biblioteca.print.Commands;
import br.com.veltazo.biblioteca.print.Printer;
import br.com.veltazo.biblioteca.print.exceptions.BarcodeSizeError;
import br.com.veltazo.biblioteca.print.exceptions.QRCodeException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Serviço de impressão: traduz cada operação nos bytes do comando do modelo
 * (Commands.executaComando) e os envia para a impressora.
 */
public class PrinterService {

    /** Texto enviado em CP850, a página de código das térmicas nacionais. */
    private static final Charset CHARSET = Charset.forName("IBM850");

    private final Printer printer;
    private final String modelo;

    public PrinterService (Printer printer, String modelo) {
        this.printer = printer;
        this.modelo = modelo;
    }

    private void comando ( String comando ) {
        byte[] bytes = Commands.executaComando( modelo, comando );
        if (bytes != null && bytes.length > 0)
            printer.write( bytes );
    }

    private void comando ( String comando, int n ) {
        byte[] bytes = Commands.executaComando( modelo, comando );
        if (bytes != null) {
            byte[] comParametro = new byte[bytes.length + 1];
            System.arraycopy( bytes, 0, comParametro, 0, bytes.length );
            comParametro[bytes.length] = (byte) n;
            printer.write( comParametro );
        }
    }

    public void open () {
        printer.open();
        comando( "HW_INIT" );
    }

    public void close () {
        printer.close();
    }

    public void beep () {
        comando( "BEEPER" );
    }

    public void print ( String texto ) {
        printer.write( texto.getBytes( CHARSET ) );
    }

    public void printLn ( String texto ) {
        print( texto );
        lineBreak();
    }

    public void lineBreak () {
        lineBreak( 1 );
    }

    public void lineBreak ( int linhas ) {
        for (int i = 0; i < linhas; i++)
            comando( "CTL_LF" );
    }

    // Tamanho do texto
    public void setTextNormal () {
        comando( "TXT_NORMAL" );
        comando( "TXT_BOLD_OFF" );
        comando( "TXT_UNDERL_OFF" );
    }

    public void setTextSizeNormal () {
        comando( "TXT_SIZE_NORMAL" );
    }

    public void setTextSize2H () {
        comando( "TXT_2HEIGHT" );
    }

    public void setTextSize2W () {
        comando( "TXT_2WIDTH" );
    }

    public void setText4Square () {
        comando( "TXT_4SQUARE" );
    }

    public void setText5Square () {
        comando( "TXT_5SQUARE" );
    }

    // Tipo do texto
    public void setTextTypeBold () {
        comando( "TXT_BOLD_ON" );
    }

    public void setTextTypeUnderline () {
        comando( "TXT_UNDERL_ON" );
    }

    // Fonte
    public void setTextFontA () {
        comando( "TXT_FONT_A" );
    }

    public void setTextFontB () {
        comando( "TXT_FONT_B" );
    }

    // Alinhamento
    public void setTextAlignLeft () {
        comando( "TXT_ALIGN_LT" );
    }

    public void setTextAlignCenter () {
        comando( "TXT_ALIGN_CT" );
    }

    public void setTextAlignRight () {
        comando( "TXT_ALIGN_RT" );
    }

    /**
     * Densidade de impressão de 0 (mais clara) a 8 (mais escura); 4 é a normal.
     * GS ( K 2 0 49 m, com m de -4 a +4.
     */
    public void setTextDensity ( int densidade ) {
        printer.write( new byte[] { 0x1d, 0x28, 0x4b, 0x02, 0x00, 0x31, (byte) (densidade - 4) } );
    }

    // Corte
    public void cutFull () {
        comando( "PAPER_FULL_CUT" );
    }

    public void cutPart () {
        comando( "PAPER_PART_CUT" );
    }

    /**
     * Imprime um código de barras.
     *
     * @param codigo código a imprimir
     * @param tipo UPC_A, UPC_E, EAN13, EAN8, CODE39, ITF, NW7, CODE93 ou CODE128
     * @param altura altura em pontos (1 a 255)
     * @param largura largura do módulo (2 a 6)
     * @param posicao posição do texto: OFF, ABV, BLW ou BTH ("" = BLW)
     * @param fonte fonte do texto: A ou B ("" = A)
     * @throws BarcodeSizeError se o tamanho do código não serve para o tipo
     */
    public void printBarcode ( String codigo, String tipo, int altura, int largura, String posicao, String fonte ) throws BarcodeSizeError {
        int tamanho = codigo.length();
        boolean valido;
        switch (tipo) {
            case "UPC_A":
            case "UPC_E":
                valido = tamanho == 11 || tamanho == 12;
                break;
            case "EAN13":
                valido = tamanho == 12 || tamanho == 13;
                break;
            case "EAN8":
                valido = tamanho == 7 || tamanho == 8;
                break;
            case "ITF":
                valido = tamanho >= 2 && tamanho % 2 == 0;
                break;
            case "NW7":
                valido = tamanho >= 2;
                break;
            case "CODE39":
            case "CODE93":
            case "CODE128":
                valido = tamanho >= 1 && tamanho <= 255;
                break;
            default:
                throw new BarcodeSizeError( "Tipo de código de barras desconhecido: " + tipo );
        }
        if (!valido)
            throw new BarcodeSizeError( "Tamanho " + tamanho + " inválido para o código de barras " + tipo );

        comando( "BARCODE_TXT_" + (posicao.isEmpty() ? "BLW" : posicao) );
        comando( "BARCODE_FONT_" + (fonte.isEmpty() ? "A" : fonte) );
        comando( "BARCODE_HEIGHT", altura );
        comando( "BARCODE_WIDTH", largura );

        ByteArrayOutputStream dados = new ByteArrayOutputStream();
        byte[] tipoBytes = Commands.executaComando( modelo, "BARCODE_" + tipo );
        dados.write( tipoBytes, 0, tipoBytes.length );
        byte[] codigoBytes = codigo.getBytes( CHARSET );
        if (tipo.equals( "CODE93" ) || tipo.equals( "CODE128" )) {
            // Função B: o tamanho vem antes dos dados
            dados.write( codigoBytes.length );
            dados.write( codigoBytes, 0, codigoBytes.length );
        } else {
            // Função A: os dados terminam com NUL
            dados.write( codigoBytes, 0, codigoBytes.length );
            dados.write( 0 );
        }
        printer.write( dados.toByteArray() );
    }

    /**
     * Imprime um QR code (modelo 2, módulo 6, correção L).
     *
     * @throws QRCodeException se o texto estiver vazio ou não couber num QR code
     */
    public void printQRCode ( String texto ) throws QRCodeException {
        if (texto == null || texto.isEmpty())
            throw new QRCodeException( "Texto do QR code vazio" );
        byte[] dados = texto.getBytes( CHARSET );
        if (dados.length > 7089)
            throw new QRCodeException( "Texto do QR code muito grande: " + dados.length );

        int tamanho = dados.length + 3;
        ByteArrayOutputStream qr = new ByteArrayOutputStream();
        // modelo 2
        qr.write( new byte[] { 0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00 }, 0, 9 );
        // tamanho do módulo
        qr.write( new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x06 }, 0, 8 );
        // nível de correção L
        qr.write( new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x30 }, 0, 8 );
        // armazena os dados
        qr.write( new byte[] { 0x1d, 0x28, 0x6b, (byte) (tamanho % 256), (byte) (tamanho / 256), 0x31, 0x50, 0x30 }, 0, 8 );
        qr.write( dados, 0, dados.length );
        // imprime
        qr.write( new byte[] { 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30 }, 0, 8 );
        printer.write( qr.toByteArray() );
    }
}
