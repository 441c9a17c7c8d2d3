/*
 * Holds one order-detail line as five String fields, set together by the constructor or one at a
 * time by the setters. No value is checked, so any field may be null.
 */
package com.example.devaproject;

public class SiparisListDetayBolumler
{
 private String SiparisActivityID;
 private String Stokkodu;
 private String Cinsi;
 private String Miktar;
 private String Aciklama;
 
 
 /**
  * Arguments are assigned in the order the fields are declared.
  */
 public SiparisListDetayBolumler (String siparisActivityID,String stokkodu,String cinsi,String miktar,String aciklama)
 {
  SiparisActivityID = siparisActivityID;
  Stokkodu = stokkodu;
  Cinsi = cinsi;
  Miktar = miktar;
  Aciklama = aciklama;
 }
 public String getSiparisActivityID() {
	return SiparisActivityID;
 }
 
 public void setSiparisActivityID(String siparisActivityID) {
	SiparisActivityID = siparisActivityID;
 }
  
 public String getStokkodu() {
	return Stokkodu;
 }
 
 public void setStokkodu(String stokkodu) {
	Stokkodu = stokkodu;
 }
 
 public String getCinsi() {
	return Cinsi;
 }
 
 public void setCinsi(String cinsi) {
	Cinsi = cinsi;
 }
 
 public String getMiktar() {
	return Miktar;
 }
 
 public void setMiktar(String miktar) {
	Miktar = miktar;
 }
 
 public String getAciklama() {
	return Aciklama;
 }
 
 public void setAciklama(String aciklama) {
	Aciklama = aciklama;
 }
}
