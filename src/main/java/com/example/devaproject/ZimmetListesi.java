/*
 * Plain record of six public string fields, each starting empty and all set by the constructor;
 * callers read and change them directly.
 */
package com.example.devaproject;

public class ZimmetListesi 
{
	public String Takipno="";
	public String TakipSeri="";
	public String Barkod="";  	
	public String Gonderen="";
	public String Alici="";
	public String IrsaliyeNo="";
	
	public ZimmetListesi(String takipno, String takipSeri, String barkod,
			String gonderen, String alici, String irsaliyeNo) {
		super();
		Takipno = takipno;
		TakipSeri = takipSeri;
		Barkod = barkod;
		Gonderen = gonderen;
		Alici = alici;
		IrsaliyeNo = irsaliyeNo;
	}
	
	
	
	
}
