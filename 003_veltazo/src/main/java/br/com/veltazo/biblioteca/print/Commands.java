package br.com.veltazo.biblioteca.print;

import java.util.HashMap;
import java.util.Map;

public class Commands {

    // Define o mapa de comandos
    private static final Map<String, byte[]> listaComandos = new HashMap<>();

    static {
        // Popula o mapa com elementos
        // Controle: avanço de linha e retorno de carro
        listaComandos.put("CTL_LF", new byte[] {0x0a});
        listaComandos.put("CTL_CR", new byte[] {0x0d});
        //Comandos para o beep
        listaComandos.put("BEEPER", new byte[] {0x1b, 0x42, 0x03, 0x02});
        listaComandos.put("BEEPER_DARUMA", new byte[] {0x07});
        listaComandos.put("BEEPER_BEMATECH_ESCBEMA", new byte[] {0x07});
        listaComandos.put("BEEPER_BEMATECH", new byte[] {0x1b, 0x28, 0x41, 0x04, 0x00, 0x01, 0x02, 0x01, 0x00});
        // Comandos para as linhas
        listaComandos.put("LINE_SPACE_24", new byte[] {0x1b, 0x33, 24});
        listaComandos.put("LINE_SPACE_30", new byte[] {0x1b, 0x33, 30});
        // Comandos para a imagem
        listaComandos.put("SELECT_BIT_IMAGE_MODE", new byte[] {0x1b, 0x2a, 33});
        // Inicializar a impresora
        listaComandos.put("HW_INIT", new byte[] {0x1b, 0x40});
        // Comandos para a gaveta
        listaComandos.put("CD_KICK_2", new byte[] {0x1b, 0x70, 0x00, 0x19, 0x78});
        listaComandos.put("CD_KICK_5", new byte[] {0x1b, 0x70, 0x01, 0x19, 0x78});
        listaComandos.put("CD_KICK_DARUMA", new byte[] {0x1b, 0x70});
        // Comandos para corte total do papel
        listaComandos.put("PAPER_FULL_CUT", new byte[] {0x1d, 0x56, 0x00});
        listaComandos.put("PAPER_FULL_CUT_DARUMA", new byte[] {0x1b, 0x6d});
        listaComandos.put("PAPER_FULL_CUT_BEMATECH", new byte[] {0x1b, 0x77});
        // Comandos para corte parcial do papel
        listaComandos.put("PAPER_PART_CUT", new byte[] {0x1d, 0x56, 0x01});
        listaComandos.put("PAPER_PART_CUT_DARUMA", new byte[] {0x1b, 0x6d});
        listaComandos.put("PAPER_PART_CUT_BEMATECH", new byte[] {0x1b, 0x6d});
        // Comandos para os textos Normal
        listaComandos.put("TXT_NORMAL", new byte[] {0x1b, 0x21, 0x00});
        listaComandos.put("TXT_NORMAL_DARUMA", new byte[] {0x1b, 0x57, 0x00, 0x1b, 0x77, 0x00});
        // Comandos para os textos Grande e Altura
        listaComandos.put("TXT_2HEIGHT_DARUMA", new byte[] {0x1b, 0x77, 0x01});
        listaComandos.put("TXT_2HEIGHT", new byte[] {0x1b, 0x21, 0x10});
        // comandos para os textos Grandes e Largura
        listaComandos.put("TXT_2WIDTH_DARUMA", new byte[] {0x1b, 0x57, 0x01});
        listaComandos.put("TXT_2WIDTH", new byte[] {0x1b, 0x21, 0x20});
        listaComandos.put("TXT_4SQUARE", new byte[] {0x1b, 0x21, 0x30});
        // Comandos para os textos Sublinhados
        listaComandos.put("TXT_UNDERL_OFF", new byte[] {0x1b, 0x2d, 0x00});
        listaComandos.put("TXT_UNDERL_OFF_DARUMA", new byte[] {0x1b, 0x2d, 0x00});
        listaComandos.put("TXT_UNDERL_ON", new byte[] {0x1b, 0x2d, 0x01});
        listaComandos.put("TXT_UNDERL_ON_DARUMA", new byte[] {0x1b, 0x2d, 0x01});
        listaComandos.put("TXT_UNDERL2_ON", new byte[] {0x1b, 0x2d, 0x02});
        // Comandos para os textos Negritos
        listaComandos.put("TXT_BOLD_OFF", new byte[] {0x1b, 0x45, 0x00});
        listaComandos.put("TXT_BOLD_OFF_DARUMA", new byte[] {0x1b, 0x46});
        listaComandos.put("TXT_BOLD_ON", new byte[] {0x1b, 0x45, 0x01});
        listaComandos.put("TXT_BOLD_ON_DARUMA", new byte[] {0x1b, 0x45});
        // Comandos para impressão na fonte A
        listaComandos.put("TXT_FONT_A", new byte[] {0x1b, 0x4d, 0x00});
        listaComandos.put("TXT_FONT_A_DARUMA", new byte[] {0x1b, 0x21, 0x00});
        // Comandos para impressão na fonte B
        listaComandos.put("TXT_FONT_B", new byte[] {0x1b, 0x4d, 0x01});
        listaComandos.put("TXT_FONT_B_DARUMA", new byte[] {0x1b, 0x21, 0x01});
        // Comandos para impressão alinhada a esquerda
        listaComandos.put("TXT_ALIGN_LT", new byte[] {0x1b, 0x61, 0x00});
        listaComandos.put("TXT_ALIGN_LT_DARUMA", new byte[] {0x1b, 0x6a, 0x00});
        listaComandos.put("TXT_ALIGN_LT_BEMATECH", new byte[] {0x1b, 0x61, 0x00});
        // Comandos para impressão alinhada ao centro
        listaComandos.put("TXT_ALIGN_CT", new byte[] {0x1b, 0x61, 0x01});
        listaComandos.put("TXT_ALIGN_CT_DARUMA", new byte[] {0x1b, 0x6a, 0x01});
        listaComandos.put("TXT_ALIGN_CT_BEMATECH", new byte[] {0x1b, 0x61, 0x01});
        // Comandos para impressão alinhada a direita
        listaComandos.put("TXT_ALIGN_RT", new byte[] {0x1b, 0x61, 0x02});
        listaComandos.put("TXT_ALIGN_RT_DARUMA", new byte[] {0x1b, 0x6a, 0x02});
        listaComandos.put("TXT_ALIGN_RT_BEMATECH", new byte[] {0x1b, 0x61, 0x02});
        // Comando para selecionar caracteres de impressão
        listaComandos.put("CHARCODE_PC437", new byte[] {0x1b, 0x74, 0});
        listaComandos.put("CHARCODE_JIS", new byte[] {0x1b, 0x74, 1});
        listaComandos.put("CHARCODE_PC850", new byte[] {0x1b, 0x74, 2});
        listaComandos.put("CHARCODE_PC850_BEMATECH", new byte[] {0x1b, 0x74, 2});
        listaComandos.put("CHARCODE_PC860", new byte[] {0x1b, 0x74, 3});
        listaComandos.put("CHARCODE_PC860_BEMATECH", new byte[] {0x1b, 0x74, 3});
        listaComandos.put("CHARCODE_PC863", new byte[] {0x1b, 0x74, 4});
        listaComandos.put("CHARCODE_PC865", new byte[] {0x1b, 0x74, 5});
        listaComandos.put("CHARCODE_WEU", new byte[] {0x1b, 0x74, 16});
        listaComandos.put("CHARCODE_GREEK", new byte[] {0x1b, 0x74, 14});
        listaComandos.put("CHARCODE_HEBREW", new byte[] {0x1b, 0x74, 36});
        listaComandos.put("CHARCODE_PC1252", new byte[] {0x1b, 0x74, 16});
        listaComandos.put("CHARCODE_PC866", new byte[] {0x1b, 0x74, 17});
        listaComandos.put("CHARCODE_PC852", new byte[] {0x1b, 0x74, 18});
        listaComandos.put("CHARCODE_PC858", new byte[] {0x1b, 0x74, 19});
        listaComandos.put("CHARCODE_THAI42", new byte[] {0x1b, 0x74, 20});
        listaComandos.put("CHARCODE_THAI11", new byte[] {0x1b, 0x74, 21});
        listaComandos.put("CHARCODE_THAI13", new byte[] {0x1b, 0x74, 22});
        listaComandos.put("CHARCODE_THAI14", new byte[] {0x1b, 0x74, 23});
        listaComandos.put("CHARCODE_THAI16", new byte[] {0x1b, 0x74, 24});
        listaComandos.put("CHARCODE_THAI17", new byte[] {0x1b, 0x74, 25});
        listaComandos.put("CHARCODE_THAI18", new byte[] {0x1b, 0x74, 26});
        // Comandos para códigos de barras - configuração
        listaComandos.put("BARCODE_TXT_OFF", new byte[] {0x1d, 0x48, 0x00});
        listaComandos.put("BARCODE_TXT_ABV", new byte[] {0x1d, 0x48, 0x01});
        listaComandos.put("BARCODE_TXT_BLW", new byte[] {0x1d, 0x48, 0x02});
        listaComandos.put("BARCODE_TXT_BTH", new byte[] {0x1d, 0x48, 0x03});
        listaComandos.put("BARCODE_FONT_A", new byte[] {0x1d, 0x66, 0x00});
        listaComandos.put("BARCODE_FONT_B", new byte[] {0x1d, 0x66, 0x01});
        listaComandos.put("BARCODE_HEIGHT", new byte[] {0x1d, 0x68});
        listaComandos.put("BARCODE_WIDTH", new byte[] {0x1d, 0x77});
        listaComandos.put("BARCODE_WIDTH_DARUMA", new byte[] {0x1d, 0x77});
        // Tipos de código de barras
        listaComandos.put("BARCODE_UPC_A", new byte[] {0x1d, 0x6b, 0x00});
        listaComandos.put("BARCODE_UPC_E", new byte[] {0x1d, 0x6b, 0x01});
        listaComandos.put("BARCODE_EAN13", new byte[] {0x1d, 0x6b, 0x02});
        listaComandos.put("BARCODE_EAN13_DARUMA", new byte[] {0x1b, 0x62, 0x01});
        listaComandos.put("BARCODE_EAN8", new byte[] {0x1d, 0x6b, 0x03});
        listaComandos.put("BARCODE_CODE39", new byte[] {0x1d, 0x6b, 0x04});
        listaComandos.put("BARCODE_ITF", new byte[] {0x1d, 0x6b, 0x05});
        listaComandos.put("BARCODE_NW7", new byte[] {0x1d, 0x6b, 0x06});
        listaComandos.put("BARCODE_CODE93", new byte[] {0x1d, 0x6b, 0x48});
        listaComandos.put("BARCODE_CODE128", new byte[] {0x1d, 0x6b, 0x49});
        listaComandos.put("BARCODE_GS1_128", new byte[] {0x1d, 0x6b, 0x4a});
        listaComandos.put("BARCODE_GS1_DATABAR_OMNI", new byte[] {0x1d, 0x6b, 0x4b});
        listaComandos.put("BARCODE_GS1_DATABAR_TRUNC", new byte[] {0x1d, 0x6b, 0x4c});
        listaComandos.put("BARCODE_GS1_DATABAR_LIM", new byte[] {0x1d, 0x6b, 0x4d});
        listaComandos.put("BARCODE_GS1_DATABAR_EXP", new byte[] {0x1d, 0x6b, 0x4e});
        // Tamanho normal e ampliado (GS !)
        listaComandos.put("TXT_SIZE_NORMAL", new byte[] {0x1d, 0x21, 0x00});
        listaComandos.put("TXT_5SQUARE", new byte[] {0x1d, 0x21, 0x22});

    }
    /**
     * Método para executar comandos via impressora
     *
     * @param modelo modelo da impressora
     * @param comando comando a ser executado
     * @return byte[] retorna o array de byte do comando executado ou null
     *         se o comando nao existe
     */
    public static byte[] executaComando ( String modelo, String comando ) {
        // Se o comando for para impressora DARUMA
        if (modelo.equals( "DARUMA" )) {
            if (listaComandos.containsKey( comando + "_DARUMA" ))
                return listaComandos.get( comando + "_DARUMA" );
        } else if (modelo.equals( "BEMATECH" )) {
            if (listaComandos.containsKey( comando + "_BEMATECH" ))
                return listaComandos.get( comando + "_BEMATECH" );
        }
        // Caso não exista comando específico do modelo retorna o comando genérico
        return listaComandos.get( comando );
    }

}
