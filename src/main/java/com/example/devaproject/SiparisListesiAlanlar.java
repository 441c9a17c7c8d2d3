/*
 * Holds the four display strings of one order row. As built by the list screen, the first three
 * carry labels such as "Sip.No:" and "Firma:", while the order code is stored bare.
 */
package com.example.devaproject;

public class SiparisListesiAlanlar {
	
	private String SiparisNo;
	private String tarih;
	private String firma;
	/**
	 * Order code that the list screen sends to the detail screen as the "SipCode" extra.
	 */
	private String SipariKodu;
	
	
	public SiparisListesiAlanlar(String siparisNo, String tarih, String firma,
			String sipariKodu) {
		super();
		SiparisNo = siparisNo;
		this.tarih = tarih;
		this.firma = firma;
		SipariKodu = sipariKodu;
	}
	public String getSiparisNo() {
		return SiparisNo;
	}
	public void setSiparisNo(String siparisNo) {
		SiparisNo = siparisNo;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public String getFirma() {
		return firma;
	}
	public void setFirma(String firma) {
		this.firma = firma;
	}
	public String getSipariKodu() {
		return SipariKodu;
	}
	public void setSipariKodu(String sipariKodu) {
		SipariKodu = sipariKodu;
	}
	
	

}
