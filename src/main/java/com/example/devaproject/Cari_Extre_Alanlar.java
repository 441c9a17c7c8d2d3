/*
 * Holds the five display strings of one list row: a date, a description, two amount texts and a
 * control text, each with a plain getter and setter. Values are stored as given. The constructor
 * takes them in the order date, description, borc, alacak, control, which differs from the field
 * order.
 */
package com.example.devaproject;

public class Cari_Extre_Alanlar {
	String ExtreAciklama;
	String ExtreTarih;
	String ExtreBorc;
	String ExtreAlacak;
	String ExtreControl;
	
	public Cari_Extre_Alanlar(String Tarih,String Aciklama,String borc,String alacak,String control){
		ExtreTarih=Tarih;
		ExtreAciklama=Aciklama;
		ExtreBorc=borc;
		ExtreAlacak=alacak;
		ExtreControl=control;
	}
	
	public String getExtreTarih(){
		return ExtreTarih;
	}
	public void setExtreTarih(String Tarih){
		ExtreTarih=Tarih;
	}
	
	public String getExtreAciklama(){
		return ExtreAciklama;
	}
	public void setExtreAciklama(String aciklama){
		ExtreAciklama=aciklama;
	}
	
	public String getExtreBorc(){
		return ExtreBorc;
	}
	public void setExtreBorc(String borc){
		ExtreBorc=borc;
	}
	
	public String getExtreAlacak(){
		return ExtreAlacak;
	}
	public void setExtreAlacak(String alacak){
		ExtreAlacak=alacak;
	}
	
	public String getExtreControl(){
		return ExtreControl;
	}
	public void setExtreControl(String control){
		ExtreControl=control;
	}
}
