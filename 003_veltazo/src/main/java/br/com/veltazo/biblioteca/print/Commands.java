package br.com.veltazo.biblioteca.print;

import java.util.HashMap;
import java.util.Map;

public class Commands {

    // Define o mapa de comandos
    private static final Map<String, byte[]> listaComandos = new HashMap<>();

    public Commands () {
        // Popula o mapa com elementos
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        //Comandos para o beep
        listaComandos.put("BEEPER", new byte[] {});
        listaComandos.put("BEEPER_DARUMA", new byte[] {});
        listaComandos.put("BEEPER_BEMATECH_ESCBEMA", new byte[] {});
        listaComandos.put("BEEPER_BEMATECH", new byte[] {});
        // Comandos para as linhas
        listaComandos.put("LINE_SPACE_24", new byte[] {});
        listaComandos.put("LINE_SPACE_30", new byte[] {});
        // Comandos para a imagem
        listaComandos.put("SELECT_BIT_IMAGE_MODE", new byte[] {});
        // Inicializar a impresora
        listaComandos.put("HW_INIT", new byte[] {});
        // Comandos para a gaveta
        listaComandos.put("CD_KICK_2", new byte[] {});
        listaComandos.put("CD_KICK_5", new byte[] {});
        listaComandos.put("CD_KICK_DARUMA", new byte[] {});
        // Comandos para corte total do papel
        listaComandos.put("PAPER_FULL_CUT", new byte[] {});
        listaComandos.put("PAPER_FULL_CUT_DARUMA", new byte[] {});
        listaComandos.put("PAPER_FULL_CUT_BEMATECH", new byte[] {});
        // Comandos para corte parcial do papel
        listaComandos.put("PAPER_PART_CUT", new byte[] {});
        listaComandos.put("PAPER_PART_CUT_DARUMA", new byte[] {});
        listaComandos.put("PAPER_PART_CUT_BEMATECH", new byte[] {});
        // Comandos para os textos Normal
        listaComandos.put("TXT_NORMAL", new byte[] {});
        listaComandos.put("", new byte[] {});
        // Comandos para os textos Grande e Altura
        listaComandos.put("TXT_2HEIGHT_DARUMA", new byte[] {});
        listaComandos.put("", new byte[] {});
        // comandos para os textos Grandes e Largura
        listaComandos.put("TXT_2WIDTH_DARUMA", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        // Comandos para os textos Sublinhados
        listaComandos.put("TXT_UNDERL_OFF", new byte[] {});
        listaComandos.put("TXT_UNDERL_OFF_DARUMA", new byte[] {});
        listaComandos.put("TXT_UNDERL_ON", new byte[] {});
        listaComandos.put("TXT_UNDERL_ON_DARUMA", new byte[] {});
        listaComandos.put("TXT_UNDERL2_ON", new byte[] {});
        // Comandos para os textos Negritos
        listaComandos.put("TXT_BOLD_OFF", new byte[] {});
        listaComandos.put("TXT_BOLD_OFF_DARUMA", new byte[] {});
        listaComandos.put("TXT_BOLD_ON", new byte[] {});
        listaComandos.put("TXT_BOLD_ON_DARUMA", new byte[] {});
        // Comandos para impressão na fonte A
        listaComandos.put("TXT_FONT_A", new byte[] {});
        listaComandos.put("TXT_FONT_A_DARUMA", new byte[] {});
        // Comandos para impressão na fonte B
        listaComandos.put("TXT_FONT_B", new byte[] {});
        listaComandos.put("TXT_FONT_B_DARUMA", new byte[] {});
        // Comandos para impressão alinhada a esquerda
        listaComandos.put("TXT_ALIGN_LT", new byte[] {});
        listaComandos.put("TXT_ALIGN_LT_DARUMA", new byte[] {});
        listaComandos.put("TXT_ALIGN_LT_BEMATECH", new byte[] {});
        // Comandos para impressão alinhada ao centro
        listaComandos.put("TXT_ALIGN_CT", new byte[] {});
        listaComandos.put("TXT_ALIGN_CT_DARUMA", new byte[] {});
        listaComandos.put("TXT_ALIGN_CT_BEMATECH", new byte[] {});
        // Comandos para impressão alinhada a direita
        listaComandos.put("TXT_ALIGN_RT", new byte[] {});
        listaComandos.put("TXT_ALIGN_RT_DARUMA", new byte[] {});
        listaComandos.put("TXT_ALIGN_RT_BEMATECH", new byte[] {});
        // Comando para selecionar caracteres de impressão
        listaComandos.put("CHARCODE_PC437", new byte[] {});
        listaComandos.put("CHARCODE_JIS", new byte[] {});
        listaComandos.put("CHARCODE_PC850", new byte[] {});
        listaComandos.put("CHARCODE_PC850_BEMATECH", new byte[] {});
        listaComandos.put("CHARCODE_PC860", new byte[] {});
        listaComandos.put("CHARCODE_PC860_BEMATECH", new byte[] {});
        listaComandos.put("CHARCODE_PC863", new byte[] {});
        listaComandos.put("CHARCODE_PC865", new byte[] {});
        listaComandos.put("CHARCODE_WEU", new byte[] {});
        listaComandos.put("CHARCODE_GREEK", new byte[] {});
        listaComandos.put("CHARCODE_HEBREW", new byte[] {});
        listaComandos.put("CHARCODE_PC1252", new byte[] {});
        listaComandos.put("CHARCODE_PC866", new byte[] {});
        listaComandos.put("CHARCODE_PC852", new byte[] {});
        listaComandos.put("CHARCODE_PC858", new byte[] {});
        listaComandos.put("CHARCODE_THAI42", new byte[] {});
        listaComandos.put("CHARCODE_THAI11", new byte[] {});
        listaComandos.put("CHARCODE_THAI13", new byte[] {});
        listaComandos.put("CHARCODE_THAI14", new byte[] {});
        listaComandos.put("CHARCODE_THAI16", new byte[] {});
        listaComandos.put("CHARCODE_THAI17", new byte[] {});
        listaComandos.put("CHARCODE_THAI18", new byte[] {});
        // Comandos para códigos de barras - configuração
        listaComandos.put("BARCODE_TXT_OFF", new byte[] {});
        listaComandos.put("BARCODE_TXT_ABV", new byte[] {});
        listaComandos.put("BARCODE_TXT_BLW", new byte[] {});
        listaComandos.put("BARCODE_TXT_BTH", new byte[] {});
        listaComandos.put("BARCODE_FONT_A", new byte[] {});
        listaComandos.put("BARCODE_FONT_B", new byte[] {});
        listaComandos.put("BARCODE_HEIGHT", new byte[] {});
        listaComandos.put("BARCODE_WIDTH", new byte[] {});
        listaComandos.put("BARCODE_WIDTH_DARUMA", new byte[] {});
        // Tipos de código de barras
        listaComandos.put("BARCODE_UPC_A", new byte[] {});
        listaComandos.put("BARCODE_UPC_E", new byte[] {});
        listaComandos.put("BARCODE_EAN13", new byte[] {});
        listaComandos.put("BARCODE_EAN13_DARUMA", new byte[] {});
        listaComandos.put("BARCODE_EAN8", new byte[] {});
        listaComandos.put("BARCODE_CODE39", new byte[] {});
        listaComandos.put("BARCODE_ITF", new byte[] {});
        listaComandos.put("BARCODE_NW7", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});
        listaComandos.put("", new byte[] {});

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
