/*
 * Holds configuration values as plain strings, each field paired with a getter and setter that
 * read or replace it directly. Nothing is validated, converted or defaulted, so every value stays
 * null until its setter runs, and any parsing is left to the code that reads them.
 */
package br.com.veltazo.nfc.vo;

/**
 * Instances are mutable and unsynchronized, so sharing one between threads gives no ordering
 * between setters and getters.
 */
public class ConfigVO {

    // Servidor
    private String Reg;
    private String idEmp;
    private String impCompartilhada;

    // Servidor URL WebService
    private String WebService;

    // Impressora
    private String ImpressoraPorta;
    /**
     * Stored independently of ImpressoraPorta, so both may be set at once and callers decide which
     * applies.
     */
    private String ImpressoraIpRede;
    /**
     * Values from here to ImpressoraParity stay text; for example "8" remains a String and must be
     * parsed by the reader.
     */
    private String ImpressoraVelocidade;
    private String ImpressoraDataBits;
    private String ImpressoraStopBits;
    private String ImpressoraParity;
    private String ImpressoraModelo;

    public String getReg() {
        return Reg;
    }

    /**
     * Like every setter here, it accepts null or empty input and overwrites the previous value
     * without a check.
     */
    public void setReg(String Reg) {
        this.Reg = Reg;
    }

    public String getIdEmp() {
        return idEmp;
    }

    public void setIdEmp(String idEmp) {
        this.idEmp = idEmp;
    }

    public String getImpCompartilhada() {
        return impCompartilhada;
    }

    public void setImpCompartilhada(String impCompartilhada) {
        this.impCompartilhada = impCompartilhada;
    }

    public String getWebService() {
        return WebService;
    }

    public void setWebService(String WebService) {
        this.WebService = WebService;
    }

    public String getImpressoraPorta() {
        return ImpressoraPorta;
    }

    public void setImpressoraPorta(String ImpressoraPorta) {
        this.ImpressoraPorta = ImpressoraPorta;
    }

    public String getImpressoraIpRede() {
        return ImpressoraIpRede;
    }

    public void setImpressoraIpRede(String ImpressoraIpRede) {
        this.ImpressoraIpRede = ImpressoraIpRede;
    }

    public String getImpressoraVelocidade() {
        return ImpressoraVelocidade;
    }

    public void setImpressoraVelocidade(String ImpressoraVelocidade) {
        this.ImpressoraVelocidade = ImpressoraVelocidade;
    }

    public String getImpressoraDataBits() {
        return ImpressoraDataBits;
    }

    public void setImpressoraDataBits(String ImpressoraDataBits) {
        this.ImpressoraDataBits = ImpressoraDataBits;
    }

    public String getImpressoraStopBits() {
        return ImpressoraStopBits;
    }

    public void setImpressoraStopBits(String ImpressoraStopBits) {
        this.ImpressoraStopBits = ImpressoraStopBits;
    }

    public String getImpressoraParity() {
        return ImpressoraParity;
    }

    public void setImpressoraParity(String ImpressoraParity) {
        this.ImpressoraParity = ImpressoraParity;
    }

    public String getImpressoraModelo() {
        return ImpressoraModelo;
    }

    public void setImpressoraModelo(String ImpressoraModelo) {
        this.ImpressoraModelo = ImpressoraModelo;
    }

}
