/*
 * Holds the five strings of one row, built from the Gonderen, Tarih with SAAT, Seferno,
 * AMBALAJMIKTAR and MIKTAR values of the reply. Ihracat_Listesi creates each one with its label
 * already prefixed, and the adapter reads the values through the getters.
 */
package com.example.devaproject;

public class Ihracat_Listesi_Alanlar {
    String ihracatGonderen;
    String IhracatTarih;
    String IhracatSeferNo;
    String AmbalajMiktarı;
    String Miktar;
    /**
     * Values are stored as given, with no check, and the setters replace them the same way.
     */
    public Ihracat_Listesi_Alanlar(String ihracatGonderen, String ihracatTarih, String ihracatSeferNo, String ambalajMiktarı, String miktar) {
        this.ihracatGonderen = ihracatGonderen;
        IhracatTarih = ihracatTarih;
        IhracatSeferNo = ihracatSeferNo;
        AmbalajMiktarı = ambalajMiktarı;
        Miktar = miktar;
    }
    public String getIhracatGonderen() {
        return ihracatGonderen;
    }

    public void setIhracatGonderen(String ihracatGonderen) {
        this.ihracatGonderen = ihracatGonderen;
    }

    public String getIhracatTarih() {
        return IhracatTarih;
    }

    public void setIhracatTarih(String ihracatTarih) {
        IhracatTarih = ihracatTarih;
    }

    public String getIhracatSeferNo() {
        return IhracatSeferNo;
    }

    public void setIhracatSeferNo(String ihracatSeferNo) {
        IhracatSeferNo = ihracatSeferNo;
    }

    public String getAmbalajMiktarı() {
        return AmbalajMiktarı;
    }

    public void setAmbalajMiktarı(String ambalajMiktarı) {
        AmbalajMiktarı = ambalajMiktarı;
    }

    public String getMiktar() {
        return Miktar;
    }

    public void setMiktar(String miktar) {
        Miktar = miktar;
    }
}
