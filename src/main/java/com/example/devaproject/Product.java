/*
 * A HashMap whose get answers five fixed keys from public fields rather than from stored entries,
 * so code reading rows by key sees the fields. Any other key gives null. The constructor sets four
 * fields, so IrsaliyeNo stays null unless it is assigned directly.
 */
package com.example.devaproject;

import java.util.HashMap;

public class Product extends HashMap<String, String> {

    public static String KEY_TAKIPNO = "takipNo";
    public static String KEY_TAKIPSERI = "takipSeri";
    public static String KEY_GONDEREN = "gonderen";
    public static String KEY_ALICI = "alici";
    public static String KEY_IRSALIYE = "IrsaliyeNo";
    public String takipNo;
    public String takipSeri;
    public String gonderen;
    public String alici;
    public String IrsaliyeNo;

    public Product(String takipNo, String takipSeri, String gonderen,
	    String alici) {
	super();
	this.takipNo = takipNo;
	this.takipSeri = takipSeri;
	this.gonderen = gonderen;
	this.alici = alici;
    }

    @Override
    public String get(Object k) {
	// A key that is not a String throws ClassCastException here.
	String key = (String) k;
	if (KEY_TAKIPNO.equals(key)) {
	    return takipNo;
	} else if (KEY_TAKIPSERI.equals(key)) {
	    return takipSeri;
	} else if (KEY_GONDEREN.equals(key)) {
	    return gonderen;
	} else if (KEY_ALICI.equals(key)) {
	    return alici;
	} else if (KEY_IRSALIYE.equals(key)) {
		return IrsaliyeNo;
	}
	else	    return null;
    }

}
