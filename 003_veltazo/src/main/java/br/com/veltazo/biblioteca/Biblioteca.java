package br.com.veltazo.biblioteca;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Funções de apoio: mensagens, alinhamento de texto, formatação e leitura de XML.
 */
public class Biblioteca {

    /**
     * Registra o erro; com exibir = true também o mostra numa caixa de diálogo.
     */
    public static void msgErro(String msg, Boolean exibir) {
        System.err.println("ERRO: " + msg);
        if (exibir) {
            JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static boolean isEmpty(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    public static String repete(String texto, int vezes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vezes; i++) {
            sb.append(texto);
        }
        return sb.toString();
    }

    private static String corta(String texto, int tamanho) {
        texto = texto == null ? "" : texto;
        return texto.length() > tamanho ? texto.substring(0, tamanho) : texto;
    }

    /** Texto à esquerda, completado com o preenchimento até o tamanho (cortado se maior). */
    public static String AlinhamentoEsquerda(String texto, String preenchimento, int tamanho) {
        texto = corta(texto, tamanho);
        return texto + repete(preenchimento, tamanho - texto.length());
    }

    public static String AlinhamentoEsquerda(String texto, int tamanho) {
        return AlinhamentoEsquerda(texto, " ", tamanho);
    }

    /** Texto à direita, precedido pelo preenchimento até o tamanho (cortado se maior). */
    public static String AlinhamentoDireita(String texto, String preenchimento, int tamanho) {
        texto = corta(texto, tamanho);
        return repete(preenchimento, tamanho - texto.length()) + texto;
    }

    public static String AlinhamentoDireita(String texto, int tamanho) {
        return AlinhamentoDireita(texto, " ", tamanho);
    }

    /** Texto centralizado em espaços até o tamanho (cortado se maior). */
    public static String AlinhamentoCenter(String texto, int tamanho) {
        texto = corta(texto, tamanho);
        int esquerda = (tamanho - texto.length()) / 2;
        return repete(" ", esquerda) + texto + repete(" ", tamanho - texto.length() - esquerda);
    }

    /**
     * 11 dígitos: 000.000.000-00 (CPF); 14 dígitos: 00.000.000/0000-00 (CNPJ); outros como vieram.
     */
    public static String formatarCnpjCpf(String numero) {
        if (numero == null) {
            return "";
        }
        if (numero.matches("\\d{11}")) {
            return numero.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
        }
        if (numero.matches("\\d{14}")) {
            return numero.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
        }
        return numero;
    }

    /** Leitor de XML com namespaces (as tags são procuradas pelo nome local). */
    private static DocumentBuilder leitorXML() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    public static Document leXML(String arquivo) {
        try {
            return leitorXML().parse(new File(arquivo));
        } catch (Exception e) {
            msgErro("Metodo: leXML => " + e.getMessage(), Boolean.FALSE);
            return null;
        }
    }

    /**
     * Um mapa por elemento com a tag: nome de cada elemento filho para o seu texto.
     */
    public static ArrayList<Map> getListaElementXml(Document doc, String tag) {
        ArrayList<Map> lista = new ArrayList<>();
        NodeList elementos = doc.getElementsByTagNameNS("*", tag);
        for (int i = 0; i < elementos.getLength(); i++) {
            Map<String, String> mapa = new HashMap<>();
            NodeList filhos = elementos.item(i).getChildNodes();
            for (int j = 0; j < filhos.getLength(); j++) {
                Node filho = filhos.item(j);
                if (filho instanceof Element) {
                    mapa.put(filho.getLocalName(), filho.getTextContent());
                }
            }
            lista.add(mapa);
        }
        return lista;
    }

    public static String converterXmlEmString(Document doc) {
        try {
            StringWriter sw = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            msgErro("Metodo: converterXmlEmString => " + e.getMessage(), Boolean.FALSE);
            return "";
        }
    }

    /**
     * Texto da primeira tag dentro do primeiro elemento pai; pai vazio: texto da última tag do
     * documento inteiro (numa NFC-e os totais vêm depois dos itens). "" se não houver.
     */
    public static String lerTagElemento(String xml, String tag, String pai) {
        try {
            Element raiz = leitorXML().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            if (!isEmpty(pai)) {
                raiz = (Element) raiz.getElementsByTagNameNS("*", pai).item(0);
                if (raiz == null) {
                    return "";
                }
                Node elemento = raiz.getElementsByTagNameNS("*", tag).item(0);
                return elemento == null ? "" : elemento.getTextContent();
            }
            NodeList elementos = raiz.getElementsByTagNameNS("*", tag);
            return elementos.getLength() == 0 ? "" : elementos.item(elementos.getLength() - 1).getTextContent();
        } catch (Exception e) {
            msgErro("Metodo: lerTagElemento => " + e.getMessage(), Boolean.FALSE);
            return "";
        }
    }
}
