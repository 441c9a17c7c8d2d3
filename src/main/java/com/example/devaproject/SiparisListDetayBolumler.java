package com.example.devaproject;

public class SiparisListDetayBolumler
{
 private String SiparisActivityID;
 private String Stokkodu;
 private String Cinsi;
 private String Miktar;
 private String Aciklama;
 
 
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
 
 public void setSiparisActivityID(String sIPARIS_ACTIVITY_ID) {
	SiparisActivityID = sIPARIS_ACTIVITY_ID;
 }
  
 public String getStokkodu() {
	return Stokkodu;
 }
 
 public void setStokkodu(String sTOKKODU) {
	Stokkodu = sTOKKODU;
 }
 
 public String getCinsi() {
	return Cinsi;
 }
 
 public void setCinsi(String cINSI) {
	Cinsi = cINSI;
 }
 
 public String getMiktar() {
	return Miktar;
 }
 
 public void setMiktar(String mIKTAR) {
	Miktar = mIKTAR;
 }
 
 public String getAciklama() {
	return Aciklama;
 }
 
 public void setAciklama(String aCIKLAMA) {
	Aciklama = aCIKLAMA;
 }
}
