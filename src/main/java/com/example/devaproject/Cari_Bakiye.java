/*
 * Shows the account balance. onCreate starts AsyncCallWS, which reads CariCode and the service URL
 * from LoginValue, calls the CariBakiye SOAP method and parses the reply as a JSON array.
 * onPostExecute writes the Bakiye value into the field with a red or green background. A progress
 * dialog covers the call from onPreExecute until onPostExecute.
 */
package com.example.devaproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Cari_Bakiye extends ActionBarActivity {

	EditText editCariBakiye;
	Button btnBackToCariIslemler;
	TextView kullaniciAdi;
	Database database;
	/**
	 * Column list for the CariCode lookup in bilgiGosterCariCode.
	 */
	public String[] stunlarcari = new String[] { "CariCode" };
	/**
	 * Column list for the service URL lookup in bilgiGoster.
	 */
	public String[] stunlar = new String[] { "webservice" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cari_bakiye);
		try {
			editCariBakiye = (EditText) findViewById(R.id.editBakiye);
			kullaniciAdi = (TextView) findViewById(R.id.textKullaniciIsmiBakiye);
			btnBackToCariIslemler = (Button) findViewById(R.id.btnBackToCariIslemler);
			kullaniciAdi.setText(AppValues.UserName);
			// The helper is created before the task starts, because doInBackground reads both
			// LoginValue lookups through it.
			database = new Database(this);
			AsyncCallWS callWS = new AsyncCallWS();
			callWS.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		btnBackToCariIslemler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnBackToCariIslemler.setTextColor(Color.YELLOW);
				Intent intent = new Intent(Cari_Bakiye.this, Cari_Islemler.class);
				// This page is not finished, so it stays on the back stack under Cari_Islemler.
				startActivity(intent);
			}
		});
	}

	/**
	 * Returns the reply as a primitive string, or "-1" on I/O errors and "-2" on parse errors.
	 * Either code then fails to parse as a JSON array in doInBackground.
	 */
	public String getCariBakiye(String CariKodu, String Url) {
		String NAMESPACE = "http://webservice.tracking.example";
		SoapObject request = new SoapObject(NAMESPACE, "CariBakiye");
		request.addProperty("CariKodu", CariKodu);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE senderEnvelope = new HttpTransportSE(Url);
		SoapPrimitive result;
		try {
			senderEnvelope.call(
					"http://webservice.tracking.example/CariBakiye", envelope);
			result = (SoapPrimitive) envelope.getResponse();
		} catch (IOException e) {
			System.out.println("hatam\u0131z:" + e.getMessage());
			return "-1";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "-2";
		}
		return result.toString();
	}

	/**
	 * Returns the CariCode of the last LoginValue row, or "" when the table is empty.
	 */
	public String bilgiGosterCariCode(Database database) {
		String CariCode = "";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue", stunlarcari, null, null, null,null, null);
		while (okunanlar.moveToNext()) {
			CariCode = okunanlar.getString(okunanlar.getColumnIndex("CariCode"));
		}
		okunanlar.close();
		return CariCode;
	}

	/**
	 * Same last-row scan for the webservice column; the result is passed as the SOAP endpoint.
	 */
	public String bilgiGoster(Database database) {
		String URL = "";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue", stunlar, null, null, null, null,null);
		while (okunanlar.moveToNext()) {
			URL = okunanlar.getString(okunanlar.getColumnIndex("webservice"));
		}
		okunanlar.close();
		return URL;
	}
		
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;
		JSONArray jArray;

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The database reads, the SOAP call and the parse all run on the worker thread. A
				// JSONException, for example from "-1", leaves jArray null.
				jArray = new JSONArray(getCariBakiye(bilgiGosterCariCode(database), bilgiGoster(database)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// When jArray is null, this line throws and the catch below closes the progress
				// dialog. With several entries, the last entry's balance is the one left on screen.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					try {
						// negative balance shown in red, otherwise green
						if (Character.toString(json.getString("Bakiye").toCharArray()[0]).equals("-")) {
							editCariBakiye.setBackgroundColor(Color.parseColor("#ff0000"));
						} else
							editCariBakiye.setBackgroundColor(Color.parseColor("#00ff00"));
						editCariBakiye.setText(json.getString("Bakiye"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), "Web servise ula\u015f\u0131lamad\u0131", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created on the UI thread before the call starts. onPostExecute is the
			// only place it is dismissed, on success and on failure.
			pDialog = new ProgressDialog(Cari_Bakiye.this);
			pDialog.setMessage("Y\u00fckleniyor...");
			pDialog.show();
		}

	}
}
