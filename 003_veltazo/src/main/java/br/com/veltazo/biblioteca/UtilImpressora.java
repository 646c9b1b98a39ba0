package br.com.veltazo.biblioteca;

import br.com.veltazo.biblioteca.print.NetworkPrinter;
import br.com.veltazo.biblioteca.print.Printer;
import br.com.veltazo.biblioteca.print.SerialPrinter;
import br.com.veltazo.biblioteca.print.exceptions.QRCodeException;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class UtilImpressora {

   
    public static String listaImpressoras() {
        PrintService[] impressoras = UtilImpressora.listarImpressoras();
        String[] lista = new String[impressoras.length];
        for (int i = 0; i < impressoras.length; i++) {
            PrintService p = impressoras[i];
            lista[i] = p.getName();
        }
	//Permite escolher uma das impressoras cadastradas e armazena na variavel 'opc'
	String opc = (String) JOptionPane.showInputDialog(null, "Escolha a Impressora padrão!", "Configurar Impressora!", JOptionPane.QUESTION_MESSAGE, null, lista, lista[0]);
        return opc;
    }
    
    //ListarImpresoras
	public static PrintService[] listarImpressoras() {
        //Armazena as informacoes das impressoras instaladas
        PrintService[] impressoras = PrinterJob.lookupPrintServices();
        System.out.println("Total de Impressoras: " + impressoras.length);
        return impressoras;
    }
    
    //Abre Caixa de Dialogo para Selecionar Impressoras
    public static void ImprimirArquivoCaixaImpressoras(String Arquivo, String NameImpressora, Boolean SelecionarImpressora) {
        //impressora padrao
        PrintService printerPadrao = PrintServiceLookup.lookupDefaultPrintService();
        //Impressora padrao deste computador 
        System.out.println("Impressoras Padrão: " + (printerPadrao != null ? printerPadrao.getName() : null));
        //Armazena as informacoes das impressoras instaladas
        PrintService[] impressoras = UtilImpressora.listarImpressoras();
        FileInputStream arq = null;
        try {
            //Verifica se tem Impressora Padrao
            if (NameImpressora.length() > 1) {
                for (int i = 0; i < impressoras.length; i++) {
                    PrintService p = impressoras[i];
                    System.out.println("Impressora da lista: " + p.getName());
                    if (p.getName().equalsIgnoreCase(NameImpressora)) {
                        printerPadrao = p;
                        break;
                    }
                }
            }
            // Tipo da conteudo a ser impresso   DocFlavor.BYTE_ARRAY.PNG,  DocFlavor.INPUT_STREAM.PDF, DocFlavor.BYTE_ARRAY.JPEG
            DocFlavor df = DocFlavor.INPUT_STREAM.AUTOSENSE; //Verifica Automaticamente Arquivo
            HashDocAttributeSet hdas = new HashDocAttributeSet();
            arq = new FileInputStream(Arquivo);
            Doc doc = new SimpleDoc(arq, df, hdas);//Tipo,tipo do atributo,atributo 
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            //Caixa de dialogo para selecionar impressora 
            PrintService printServico = ServiceUI.printDialog(null, 0, 0, impressoras, printerPadrao, df, aset);
            //Dialogo cancelado: nada a imprimir
            if (printServico != null) {
                DocPrintJob dpj = printServico.createPrintJob();
                dpj.print(doc, aset);
            }
        } catch (PrintException | FileNotFoundException e) {
            e.printStackTrace();
            Biblioteca.msgErro(e.getMessage(), Boolean.FALSE);
        } finally {
            try {
                if (arq != null) arq.close();
            } catch (IOException e) {
            }
        }
    }
    
     //######################################################
    //###########Métodos termicas Man-rede 'Text'###########
    //######################################################
    //Envia para a Porta de Rede da Impressora.
    public static void imprimeTexto(String linhasRelatorio, String impressoraRede) {
        try {
            // Endereço do repositório do arquivo
            Runtime.getRuntime().exec(new String[]{"print", "/d:\\\\" + System.getenv("COMPUTERNAME")
                    + System.getProperty("file.separator") //Retorna “\”
                    + impressoraRede, //printNameRede
                    linhasRelatorio}); //Endereço do arquivo
        } catch (IOException e) {
            e.printStackTrace();
            Biblioteca.msgErro(e.getMessage(), Boolean.FALSE);
        }
    }

    public static void imprimeArquivoTextoSpooler(String endArq, String IpRede, String Imp) {
        try {
            // Endereço do repositório do arquivo
            Runtime.getRuntime().exec(new String[]{"print", "/d:\\\\" + IpRede
                    + System.getProperty("file.separator") //Retorna “\”
                    + Imp, //printNameRede
                    endArq});
        } catch (IOException e) {
            e.printStackTrace();
            Biblioteca.msgErro(e.getMessage(), Boolean.FALSE);
        }
    }
    
      //######################################################
    //###########Métodos termicas Nao Padrão 'Serial'#######
    //######################################################
    //Imprime Relatorio modelo
    public static boolean imprimirTextoSerial(String relatorio, String modelo, String porta, String velocidade, String dataBits, String stopBits, String parity) {
 
        Printer p = new SerialPrinter(porta, Integer.valueOf(velocidade), Integer.valueOf(dataBits), Integer.valueOf(stopBits), confPARITY(parity));
        PrinterService service = new PrinterService(p, modelo);

        service.open();
        try {
            String[] lines = relatorio.split("\n");
            
            for (String linha : lines) {

                verificaFormatacao(linha, service);
                
            }
            
        } catch (Exception e) {       
            e.printStackTrace();
            return false;
        } finally {
            //Finaliza Impressora
            service.cutPart();
            service.close();
            p.close();
        }
        return true;
    }
    
    private static void verificaFormatacao(String linha,PrinterService service){
        
        switch (linha) {
            case "TextSizeNormal":
                service.setTextSizeNormal();
                break;
            case "TextNormal":
                service.setTextNormal();
                break;
            case "TextSize2W":
                service.setTextSize2W();
                break;
            case "TextSize2H":
                service.setTextSize2H();
                break;
            case "Text4Square":
                service.setText4Square();
                break;
            case "Text5Square":
                service.setText5Square();
                break;
            case "LN":
                service.setTextTypeBold();
                break;
            case "DN":
                service.setTextTypeUnderline();
                break;
            case "FA":
                service.setTextFontA();
                break;
            case "FB":
                service.setTextFontB();
                break;
            case "TextDensity0":
                service.setTextDensity(0);
                break;
            case "TextDensity1":
                service.setTextDensity(1);
                break;
            case"TextDensity2":
                service.setTextDensity(2);
                break;
            case"TextDensity3":
                service.setTextDensity(3);
                break;
            case"TextDensity4":
                service.setTextDensity(4);
                break;
            case"TextDensity5":
                service.setTextDensity(5);
                break;
            case"TextDensity6":
                service.setTextDensity(6);
                break;
            case"TextDensity7":
                service.setTextDensity(7);
                break;
            case"TextDensity8":
                service.setTextDensity(8);
                break;
            default:
                service.printLn(linha);
        }
    }
    
     //Imprime Relatorio modelo
    public static boolean imprimirTextoRede(String relatorio, String modelo,  String ip_rede) {
        
        Printer p = new NetworkPrinter(ip_rede, 9100);
        PrinterService service = new PrinterService(p, modelo);

        service.open();
        try {
            String[] lines = relatorio.split("\n");
            for (String linha : lines) {
               verificaFormatacao(linha, service);    
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            //Finaliza Impressora
            service.cutPart();
            service.close();
            p.close();
        }
        return true;
    }
        
   
     //######################################################
    //###########Métodos Impressão Danfe Serial            #
    //######################################################
    //Imprime DANFE
    public static boolean imprimeDanfeSerial(String arquivo, String modelo, String porta, String velocidade,String msg, String dataBits, String stopBits, String parity, String tipoDanfe) {
        Printer p = new SerialPrinter(porta, Integer.valueOf(velocidade), Integer.valueOf(dataBits), Integer.valueOf(stopBits), confPARITY(parity));
        PrinterService service = new PrinterService(p, modelo);
        service.open();
        try {

            if (tipoDanfe.equals("RESUMO")) {
                return modeloDanfeNFCeResumo(service, arquivo, msg);
            }
            return modeloDanfeNFCe(service, arquivo, msg);

        } finally {
            p.close();
        }
    }
    
     //Imprime Danfe Rede
    public static boolean imprimeDanfeRede(String arquivo, String modelo, String ip_rede, String msg, String tipoDanfe) {

        Printer p = new NetworkPrinter(ip_rede, 9100);
        PrinterService service = new PrinterService(p, modelo);
        service.open();
        try {
            //Imprime Relatorio
            if (tipoDanfe.equals("RESUMO")) {

                return modeloDanfeNFCeResumo(service, arquivo, msg);
            }

            return modeloDanfeNFCe(service, arquivo, msg);

        } finally {
            p.close();
        }
    }

    //Imprime DANFE Resumido
    private static boolean modeloDanfeNFCeResumo(PrinterService service, String arquivo, String msg) {

        try {

            Document docXml = Biblioteca.leXML(arquivo);
            ArrayList<Map> listaProd = Biblioteca.getListaElementXml(docXml, "prod");
            ArrayList<Map> listaPgt = Biblioteca.getListaElementXml(docXml, "detPag");
            String doc = Biblioteca.converterXmlEmString(docXml);
            //Cabeçalho
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xNome", "emit"), 48));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.formatarCnpjCpf(Biblioteca.lerTagElemento(doc, "CNPJ", "emit")) + " - " + Biblioteca.lerTagElemento(doc, "IE", "emit"), 48));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xLgr", "enderEmit") + " " + Biblioteca.lerTagElemento(doc, "nro", "enderEmit") + " " + Biblioteca.lerTagElemento(doc, "xCpl", "enderEmit"), 42));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xBairro", "enderEmit") + " " + Biblioteca.lerTagElemento(doc, "xMun", "enderEmit") + " - " + Biblioteca.lerTagElemento(doc, "UF", "enderEmit"), 42));
            service.printLn(Biblioteca.repete("=", 48));
            service.printLn(Biblioteca.AlinhamentoCenter("DANFE NFC-e - Documento Auxiliar", 48));
            service.printLn(Biblioteca.repete("=", 48));
            //Produtos
            service.printLn(Biblioteca.AlinhamentoEsquerda("CODIGO", " ", 15) + Biblioteca.AlinhamentoEsquerda("DESCRICAO", " ", 23));
            service.printLn(Biblioteca.AlinhamentoDireita("QTD", " ", 8) + Biblioteca.AlinhamentoCenter("UN", 5) + Biblioteca.AlinhamentoDireita("VALOR UNITARIO", " ", 14) + Biblioteca.AlinhamentoDireita("VALOR TOTAL", " ", 15));
            for (Map map : listaProd) {
                service.printLn(Biblioteca.AlinhamentoEsquerda(map.get("cProd").toString(), " ", 15) + Biblioteca.AlinhamentoEsquerda(map.get("xProd").toString(), " ", 23));
                service.printLn(Biblioteca.AlinhamentoDireita(map.get("qCom").toString(), " ", 8) + Biblioteca.AlinhamentoCenter(map.get("uCom").toString(), 5) + Biblioteca.AlinhamentoDireita(map.get("vUnCom").toString(), " ", 14) + Biblioteca.AlinhamentoDireita(map.get("vProd").toString(), " ", 15));
            }
            service.printLn(Biblioteca.repete("=", 48));
            //Valores
            if (!Biblioteca.lerTagElemento(doc, "vProd", "").equals(Biblioteca.lerTagElemento(doc, "vNF", ""))) {
                service.printLn(Biblioteca.AlinhamentoEsquerda("VALOR DA VENDA", " ", 20) + Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vProd", ""), " ", 22));
            }

            if (!"0.00".equals(Biblioteca.lerTagElemento(doc, "vDesc", ""))) {
                service.printLn(Biblioteca.AlinhamentoEsquerda("(-)DESCONTO", " ", 20) + Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vDesc", ""), " ", 22));
            }
            if (!"0.00".equals(Biblioteca.lerTagElemento(doc, "vOutro", ""))) {
                service.printLn(Biblioteca.AlinhamentoEsquerda("(+)OUTROS", " ", 20) + Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vOutro", ""), " ", 22));
            }
            service.printLn(Biblioteca.AlinhamentoEsquerda("(=)TOTAL NFC-e", " ", 20) + Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vNF", ""), " ", 22));
            service.printLn(Biblioteca.repete("=", 48));
            //Formas de Pagamento
            service.printLn("FORMAS DE PAGAMENTO");
            for (Map pgt : listaPgt) {
                String tPag = pgt.get("tPag").toString();
                String tValor = pgt.get("vPag").toString();
                service.printLn(Biblioteca.AlinhamentoEsquerda((tPag.equals("01") ? "Dinheiro" : tPag.equals("02") ? "Cheque" : tPag.equals("03") ? "Cartão de Crédito" : tPag.equals("04") ? "Cartão de Débito" : "Outro"), 20) + Biblioteca.AlinhamentoDireita("" + tValor, 22));

            }
            if (doc.contains("<vTroco")) {
                service.printLn(Biblioteca.AlinhamentoEsquerda("(=)TROCO", " ", 20) + Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vTroco", ""), " ", 22));
            }
            service.printLn(Biblioteca.repete("=", 48));
            service.printLn(Biblioteca.AlinhamentoCenter("Numero: " + Biblioteca.lerTagElemento(doc, "nNF", "") + " Serie: " + Biblioteca.lerTagElemento(doc, "serie", "") + " CHAVE DE ACESSO", 48));
            //Chave
            String chave = Biblioteca.lerTagElemento(doc, "chNFe", "");
            if (Biblioteca.isEmpty(chave)) {
                //Tirar chave do XML
                chave = doc.substring(doc.indexOf("<infNFe Id=\"NFe") + 15, doc.indexOf("<infNFe Id=\"NFe") + 15 + 44);

            }
            service.printLn(Biblioteca.AlinhamentoCenter(chave.substring(0, 4) + " " + chave.substring(4, 8) + " " + chave.substring(8, 12) + " " + chave.substring(12, 16) + " " + chave.substring(16, 20) + " " + chave.substring(20, 24) + " " + chave.substring(24, 28), 42));
            service.printLn(Biblioteca.AlinhamentoCenter(chave.substring(28, 32) + " " + chave.substring(32, 36) + " " + chave.substring(36, 40) + " " + chave.substring(40), 42));
            service.printLn(Biblioteca.repete("=", 48));
            //Consumidor Identificado
            //Verifica Tipo CNPJ, CPF NÃO IDENTIFICADO
            String DescCnpj, CPF_CLI, CNPJ_CLI, xNome_CLI;
            CPF_CLI = Biblioteca.lerTagElemento(doc, "CPF", "dest");
            CNPJ_CLI = Biblioteca.lerTagElemento(doc, "CNPJ", "dest");
            xNome_CLI = Biblioteca.lerTagElemento(doc, "xNome", "dest");
            DescCnpj = CPF_CLI != "" ? "" + Biblioteca.formatarCnpjCpf(CPF_CLI) : CNPJ_CLI != "" ? "" + Biblioteca.formatarCnpjCpf(CNPJ_CLI) : "NAO IDENTIFICADO";
            if (DescCnpj != "NAO IDENTIFICADO") {
                service.printLn(Biblioteca.AlinhamentoCenter(DescCnpj != "NAO IDENTIFICADO" ? DescCnpj : "", 48));
                service.printLn(Biblioteca.AlinhamentoCenter(DescCnpj != "NAO IDENTIFICADO" ? xNome_CLI != "" ? xNome_CLI : "" : "", 48));
            } else {
                service.printLn(Biblioteca.AlinhamentoCenter("CONSUMIDOR NAO IDENTIFICADO", 48));
            }
            //QrCode
            service.printLn(Biblioteca.repete("=", 48));
            service.printLn(Biblioteca.AlinhamentoCenter("Consulta via leitor QrCode", 48));
            service.printQRCode(Biblioteca.lerTagElemento(doc, "qrCode", ""));
            //Protoco de Autorização
            String autorizacao = Biblioteca.lerTagElemento(doc, "nProt", "");
            String dataAutorizacao = UtilDataHora.setDataHoraFormatXml(Biblioteca.lerTagElemento(doc, "dhRecbto", ""));
            if (Biblioteca.isEmpty(autorizacao)) {
                autorizacao = "Emitida em Contigencia";
                dataAutorizacao = UtilDataHora.getDataHoraAtualString();
            }
            service.printLn(Biblioteca.AlinhamentoCenter("Autorização: " + autorizacao, 48));
            service.printLn(Biblioteca.AlinhamentoCenter("Data de Autorização: " + dataAutorizacao, 48));
            //RodaPé
            service.printLn(Biblioteca.repete("=", 48));
            service.printLn(Biblioteca.AlinhamentoDireita("(Lei Federal 12.741/2012)", 48));
            service.printLn(Biblioteca.AlinhamentoDireita(Biblioteca.lerTagElemento(doc, "vTotTrib", ""), 48));
            service.printLn(Biblioteca.repete("=", 48));
            service.printLn(Biblioteca.AlinhamentoCenter(msg, 48));

        } catch (QRCodeException e) {

            return false;
        } finally {
            service.cutPart();
            service.close();
        }
        return true;
    }

    //Impressao Original
    private static boolean modeloDanfeNFCe(PrinterService service, String arquivo, String msg) {

        try {

            Document docXml = Biblioteca.leXML(arquivo);
            ArrayList<Map> listaProd = Biblioteca.getListaElementXml(docXml, "prod");
            ArrayList<Map> listaPgt = Biblioteca.getListaElementXml(docXml, "detPag");
            String doc = Biblioteca.converterXmlEmString(docXml);
            //Cabeçalho
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xNome", "emit"), 42));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.formatarCnpjCpf(Biblioteca.lerTagElemento(doc, "CNPJ", "emit")) + " - " + Biblioteca.lerTagElemento(doc, "IE", "emit"),42));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xLgr", "enderEmit") + " " + Biblioteca.lerTagElemento(doc, "nro", "enderEmit")+ " " + Biblioteca.lerTagElemento(doc, "xCpl", "enderEmit"), 42));
            service.printLn(Biblioteca.AlinhamentoCenter(Biblioteca.lerTagElemento(doc, "xBairro", "enderEmit") + " " + Biblioteca.lerTagElemento(doc, "xMun", "enderEmit") + " - " + Biblioteca.lerTagElemento(doc, "UF", "enderEmit"), 42));
            service.printLn(Biblioteca.repete("=", 42));
            service.printLn(Biblioteca.AlinhamentoCenter("DANFE NFC-e - Documento Auxiliar", 42));
            service.printLn(Biblioteca.AlinhamentoCenter("da Nota Fiscal Consumidor Eletronica", 42));
            service.printLn(Biblioteca.AlinhamentoCenter("Não permite aproveitamento de cédito do ICMS", 42));
            service.printLn(Biblioteca.repete("=", 42));
            //Produtos
            service.printLn(Biblioteca.AlinhamentoEsquerda("CODIGO"," ", 15) + Biblioteca.AlinhamentoEsquerda("DESCRICAO"," ", 23));
            service.printLn(Biblioteca.AlinhamentoDireita("QTD", " ", 8) + Biblioteca.AlinhamentoCenter("UN", 5)  + Biblioteca.AlinhamentoDireita("VALOR UNITARIO"," ", 14) + Biblioteca.AlinhamentoDireita("VALOR TOTAL"," ", 15));
            for (Map map : listaProd) {
                service.printLn( Biblioteca.AlinhamentoEsquerda(map.get("cProd").toString(), " ",15) + Biblioteca.AlinhamentoEsquerda(map.get("xProd").toString(), " ", 23));  
                service.printLn( Biblioteca.AlinhamentoDireita(map.get("qCom").toString(), " ", 8)+ Biblioteca.AlinhamentoCenter(map.get("uCom").toString(), 5)+ Biblioteca.AlinhamentoDireita(map.get("vUnCom").toString(), " ",14)+ Biblioteca.AlinhamentoDireita(map.get("vProd").toString()," ", 15));
            }
            service.printLn(Biblioteca.repete("=", 42));
            //Valores
            service.printLn( Biblioteca.AlinhamentoEsquerda("QTD TOTAL DE ITENS"," ", 20)+ Biblioteca.AlinhamentoDireita(String.valueOf(listaProd.size()), 22));
            service.printLn( Biblioteca.AlinhamentoEsquerda("VALOR DA VENDA"," ", 20)+ Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vProd", ""), " ",22));
            service.printLn( Biblioteca.AlinhamentoEsquerda("(-)DESCONTO"," ", 20)+ Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vDesc", ""), " ",22));
            service.printLn( Biblioteca.AlinhamentoEsquerda("(+)OUTROS"," ", 20)+ Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vOutro", ""), " ", 22));       
            service.printLn( Biblioteca.AlinhamentoEsquerda("(=)TOTAL NFC-e"," ", 20)+ Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vNF", ""), " ",22));
            service.printLn(Biblioteca.repete("=", 42));
            //Formas de Pagamento
            service.printLn("FORMAS DE PAGAMENTO");
            for (Map pgt : listaPgt) {
                String tPag = pgt.get("tPag").toString();
                String tValor = pgt.get("vPag").toString();
                service.printLn( Biblioteca.AlinhamentoEsquerda((tPag.equals("01") ? "Dinheiro" : tPag.equals("02") ? "Cheque" : tPag.equals("03") ? "Cartão de Crédito" : tPag.equals("04") ? "Cartão de Débito" : "Outro"), 20)+ Biblioteca.AlinhamentoDireita(""+ tValor,22));
            }
            if (doc.contains("<vTroco")) {
                service.printLn( Biblioteca.AlinhamentoEsquerda("(=)TROCO"," ", 20)+ Biblioteca.AlinhamentoDireita("" + Biblioteca.lerTagElemento(doc, "vTroco", ""), " ",22));
            }
            service.printLn(Biblioteca.repete("=", 42));
            service.printLn(Biblioteca.AlinhamentoCenter("Numero: " + Biblioteca.lerTagElemento(doc, "nNF", "") + " Serie: " + Biblioteca.lerTagElemento(doc, "serie", ""), 42));
            service.printLn(Biblioteca.AlinhamentoCenter("Emissao: " + UtilDataHora.setDataHoraFormatXml(Biblioteca.lerTagElemento(doc, "dhEmi", "")), 42));
            service.printLn(Biblioteca.AlinhamentoCenter("Consulte pela Chave de Acesso em", 42));
            service.printLn(Biblioteca.AlinhamentoCenter( Biblioteca.lerTagElemento(doc, "urlChave", ""), 42));
            service.printLn(Biblioteca.AlinhamentoCenter( "CHAVE DE ACESSO", 42));
            //Chave
            String chave = Biblioteca.lerTagElemento(doc, "chNFe", "");
            service.printLn(Biblioteca.AlinhamentoCenter( chave.substring(0, 4) + " " + chave.substring(4, 8) + " " + chave.substring(8, 12) + " " + chave.substring(12, 16) + " " + chave.substring(16, 20) + " " + chave.substring(20, 24) + " " + chave.substring(24, 28), 42));
           service.printLn(Biblioteca.AlinhamentoCenter( chave.substring(28, 32) + " " + chave.substring(32, 36) + " " + chave.substring(36, 40) + " " + chave.substring(40), 42));
            service.printLn(Biblioteca.repete("=", 42));
             //Consumidor Identificado
            service.printLn(Biblioteca.AlinhamentoCenter("CONSUMIDOR",42));
             //Verifica Tipo CNPJ, CPF NÃO IDENTIFICADO
            String DescCnpj;
            String CPF_CLI = Biblioteca.lerTagElemento(doc, "CPF", "dest");
            String CNPJ_CLI = Biblioteca.lerTagElemento(doc, "CNPJ", "dest");
            String xNome_CLI = Biblioteca.lerTagElemento(doc, "xNome", "dest");
            DescCnpj = CPF_CLI != "" ? "" + Biblioteca.formatarCnpjCpf(CPF_CLI) : CNPJ_CLI != "" ? "" + Biblioteca.formatarCnpjCpf(CNPJ_CLI) : "NAO IDENTIFICADO";
            service.printLn(Biblioteca.AlinhamentoCenter(DescCnpj != "NAO IDENTIFICADO" ? DescCnpj : "", 42));
            service.printLn(Biblioteca.AlinhamentoCenter(DescCnpj != "NAO IDENTIFICADO" ? xNome_CLI != "" ? xNome_CLI : "" : "", 42));
            service.printLn(Biblioteca.repete("=", 42));
             //QrCode
            service.printLn(Biblioteca.AlinhamentoCenter("Consulta via leitor QrCode",42));
            service.printQRCode(Biblioteca.lerTagElemento(doc, "qrCode", ""));
            service.printLn("Protocolo de Autorização:");
            service.printLn(Biblioteca.AlinhamentoCenter( Biblioteca.lerTagElemento(doc, "nProt", ""), 42));
            service.printLn(Biblioteca.AlinhamentoCenter("Data de Autorização: " + UtilDataHora.setDataHoraFormatXml(Biblioteca.lerTagElemento(doc, "dhRecbto", "")), 42));
            service.printLn(Biblioteca.repete("=",42));
            //RodaPé
            service.printLn(Biblioteca.AlinhamentoDireita("(Lei Federal 12.741/2012)", 42));
            service.printLn(Biblioteca.AlinhamentoDireita(Biblioteca.lerTagElemento(doc, "vTotTrib", ""), 42));
            service.printLn(Biblioteca.repete("=", 42));
            service.lineBreak(3);
            service.printLn(Biblioteca.AlinhamentoCenter(msg,42));
        } catch (QRCodeException e) {

            return false;
        } finally {
            //Finaliza Impressora
            service.cutPart();
            service.close();
        }

        return true;
    }
    //Converte paridade para valor inteiro.
    public static Integer confPARITY(String PARITY) {
        switch (PARITY) {
            case "NONE":
                return 0;
            case "ODD":
                return 1;
            case "EVEN":
                return 2;
            case "MARK":
                return 3;
            case "SPACE":
                return 4;
            default:
                return 0;
        }
    }
    
    /**
     * Método que imprime uma sequencia de bytes.<br>
     * UtilImpressora.imprimirComando("DEFAULT", abrirGaveta("EPSON_T20"));<br>
     * LOG: [Windows] usar o nome da Impressora para utilizar um nome personalizado.
     * @param nomeImpressora - Nome da impressora ou usar DEFAULT para pegar o servidor de impressão padrão
     * @param comando  - sequencia de bytes que sera enviada para a impressora
     */
    public static void imprimirComando(String nomeImpressora, byte[] comando) {
        try {
            System.out.println("");
            PrintService service = null;

            if (nomeImpressora.equals("DEFAULT")) {

                service = PrintServiceLookup.lookupDefaultPrintService();

            } else {

                PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
                for (PrintService s : services) {
                    if (s.getName().trim().equals(nomeImpressora.trim())) {
                        service = s;
                    }
                }

            }

            if (service == null) {
                return;
            }

            DocPrintJob dpj = service.createPrintJob();
            InputStream stream = new ByteArrayInputStream(comando);
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc = new SimpleDoc(stream, flavor, null);
            dpj.print(doc, null);

            System.out.println("########### COMANDO ENVIADO PARA IMPRESSORA #####");

        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    private static byte[] abrirGaveta(String impressora) {

        String comando = "";
        byte[] bematech = null;
        switch (impressora) {

            case "ELGIN_I9":
                comando = "\u001Bp\u0000\u0019\u0078";
                break;

            case "EPSON_T20":
                comando = "\u001Bp\u0000\u0019\u0078";
                break;

            case "BEMATECH":
                comando = "\u001Bp\u0000\u0019\u0078";
                break;

            case "BEMATECH_PADRAO":

                bematech = new byte[]{27, 118, (byte) 140};
                return bematech;
            case "DARUMA":
                comando = "\u001Bp";
                break;
            case "DARUMA_DEFAULT":
                comando = "\u001Bp\u0000\u0019\u0078";
                break;

            case "DEFAULT":
                comando = "\u001Bp\u0000\u0019\u0078";
                break;
        }

        return comando.getBytes();
    }

}
