/*
 * SQLite helper for the local database file at version 1. On first open, onCreate builds four
 * tables whose columns are all TEXT except CompanyType. LoginValue holds the service URL and
 * account code that Cari_Extra reads back.
 */
package com.example.devaproject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper
{
	public Database(Context c){
		super(c,databaseName,null,version);
	}
	@Override
	public void onCreate(SQLiteDatabase db)
	
	{
		db.execSQL("CREATE TABLE LoginValue ("
				+ "webservice TEXT,"
				+ "CompanyType int,"
				+ "CariCode TEXT,"
				+ "DepoCode TEXT,"
				+ "YetkiTipi TEXT"
				+ ");");
		db.execSQL("CREATE TABLE ZimmetList ("               //---Databese'de veritabanı oluşturuluyor---
				+ "Takipno TEXT,"	
				+ "TakipSeri TEXT,"
				+ "Barkod TEXT,"
				+ "Gonderen TEXT,"
				+ "Alici TEXT,"
				+ "IrsaliyeNo TEXT"			
				+ ");");
		db.execSQL("CREATE TABLE StokList ("               //---Databese'de veritabanı oluşturuluyor---
				+ "StokKodu TEXT,"	
				+ "Cinsi TEXT,"
				+ "toplam TEXT,"
				+ "rezerve TEXT,"
				+ "adet TEXT"				
				+ ");");
		db.execSQL("CREATE TABLE StokResim ("               //---Databese'de veritabanı oluşturuluyor---
				+ "Stokkodu TEXT,"
				+ "resim text"				
				+ ");");
	}
	

	/**
	 * Runs when the version constant is raised above the stored one. Every stored row is
	 * discarded, including the LoginValue settings.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all four tables, which onCreate then recreates.
		db.execSQL("DROP TABLE IF EXISTS LoginValue");
		db.execSQL("DROP TABLE IF EXISTS ZimmetList");
		db.execSQL("DROP TABLE IF EXISTS StokList");
		db.execSQL("DROP TABLE IF EXISTS StokResim");
		onCreate(db);
	}
	
 	private static final String databaseName = "KalemMobile";
	/**
	 * Passed to the helper constructor; raising it makes existing databases go through onUpgrade.
	 */
	private static final int version = 1;
}
