/*
 * Holds one stock row as five strings, each stored with its display label. StokListMain builds
 * them like "Stok Kodu:..." and "Adet:0", and StoklistAdapter shows them unchanged. The click
 * handler in StokListMain splits on ':' to get the bare value.
 */
package com.example.devaproject;

public class StokBolumler 
{
	private String SiparisNo;
	private String Cinsi;
	private String Toplam;
	private String Rezerve;
	private String Adet;
	
	
	public StokBolumler(String siparisNo, String cinsi, String toplam,
			String rezerve, String adet) {
		super();
		SiparisNo = siparisNo;
		Cinsi = cinsi;
		Toplam = toplam;
		Rezerve = rezerve;
		Adet = adet;
	}

	

	public String getSiparisNo() {
		return SiparisNo;
	}



	public void setSiparisNo(String siparisNo) {
		SiparisNo = siparisNo;
	}



	public String getCinsi() {
		return Cinsi;
	}



	public void setCinsi(String cinsi) {
		Cinsi = cinsi;
	}



	public String getToplam() {
		return Toplam;
	}



	public void setToplam(String toplam) {
		Toplam = toplam;
	}



	public String getRezerve() {
		return Rezerve;
	}



	public void setRezerve(String rezerve) {
		Rezerve = rezerve;
	}



	public String getAdet() {
		return Adet;
	}



	public void setAdet(String Adet) {
		this.Adet = Adet;
	}
	
	
	
}
