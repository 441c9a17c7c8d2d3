/*
 * Runs a delivery screen that fills in the current date and time and any values passed in the
 * Intent extras. The query button starts AsyncCallWS, which calls the EvrakSorgulama SOAP method
 * through getEvrak on a worker thread and copies fixed-position pieces of the reply into the form.
 * Tapping the image opens the camera, and onActivityResult shows the returned thumbnail. The save
 * button compresses that image and sends it with the form values through updateWebservice in the
 * background, then deletes the matching ZimmetList row. The service URL and company type come from
 * the LoginValue table through bilgiGoster and bilgiGosterMusteriTipi.
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class AnlikPage extends Activity {

	/**
	 * Form fields: the list-passed values, the query reply and the delivery data entered by the
	 * user all go into these views.
	 */
	EditText editIrsaliye, editTeslimAlan, editTarih, editBarcode,
			editGonTarih, editSeri, editGonderenAdi, 
			editAlici, editUrun, editmiktar,editSaat;
	Button btnBackFirstPage, btnBarcodesorgula, btnScannerBarcode, btnSaveFinal;
	ImageView imgview;
	/**
	 * Request code that onActivityResult matches to recognise the camera result.
	 */
	static final int CAMERA_PIC_REQUEST = 0;
	/**
	 * Written by AsyncCallWS.doInBackground on the worker thread and read again in its
	 * onPostExecute to decide whether the series field is overwritten.
	 */
	boolean TekDegerVarmi;
	String BarcodeNo, URL,TakipSeri,TakipNo,bilgiler;
	String scanContent;
	/**
	 * Stays 0 until the image is tapped with a barcode present; the save handler refuses to send
	 * while it is 0, even if the ImageView already holds a drawable.
	 */
	int cameraStarted = 0;
	ControlTekipSeri ct = new ControlTekipSeri();
	IsInternetOnline network = new IsInternetOnline();
	/**
	 * SQLite helper used for the LoginValue lookups and for deleting the ZimmetList row after a
	 * successful save.
	 */
	Database database = new Database(this);

	/**
	 * Columns read from LoginValue by both bilgiGoster and bilgiGosterMusteriTipi.
	 */
	public String[] stunlar = new String[] { "webservice", "CompanyType" };
	/**
	 * Replaced by the split result below, so its initial length of 14 has no effect on which
	 * indices are read.
	 */
	String[] list = new String[14];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window feature and flags are set before setContentView, because Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anlik_arama);

		btnBackFirstPage = (Button) findViewById(R.id.btnBackFirstMenu);
		btnBarcodesorgula = (Button) findViewById(R.id.btnBarcodeSorgula);
		btnScannerBarcode = (Button) findViewById(R.id.btnBarcodeTara);
		btnSaveFinal = (Button) findViewById(R.id.btnSaveFinal);
		editIrsaliye = (EditText) findViewById(R.id.editIrsaliye);
		editTeslimAlan = (EditText) findViewById(R.id.editTeslimAlan);
		editTarih = (EditText) findViewById(R.id.editTarih);
		editSaat = (EditText) findViewById(R.id.editSaat);
		editBarcode = (EditText) findViewById(R.id.editBarcode);
		editGonTarih = (EditText) findViewById(R.id.editGONTarih);
		editSeri = (EditText) findViewById(R.id.editSeri);
		editGonderenAdi = (EditText) findViewById(R.id.editGonderenAdi);
		editAlici = (EditText) findViewById(R.id.editAlici);
		editUrun = (EditText) findViewById(R.id.editUrun);
		editmiktar = (EditText) findViewById(R.id.editMiktar);
		imgview = (ImageView) findViewById(R.id.imageAnlik);

		
		editBarcode.setText("");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		final String strDate = sdf.format(c.getTime());
		String strDateTime = sdfTime.format(c.getTime());
		editTarih.setText(strDate);
		editSaat.setText(strDateTime);
		try {
			// If the Activity was started without extras, getExtras() returns null, the exception
			// is only printed, and the barcode field stays empty.
			BarcodeNo = getIntent().getExtras().getString("pruductBarcode");
			editBarcode.setText(BarcodeNo);
		}catch(Exception e){e.printStackTrace();}
		// The URL is read once here and reused by the query and the save; if the lookup throws,
		// URL stays null.
		try {URL = bilgiGoster();}catch(Exception e){e.printStackTrace();}
		
		try {bilgiler = getIntent().getExtras().getString("Bilgiler");}catch(Exception e){e.printStackTrace();}
		// the passed info string holds the values at fixed positions
		try {
			// The string is split on ':' and '-' and only the even indices 2 to 10 are used. If
			// there are fewer pieces, the out-of-range index is caught silently and the fields set
			// before it keep their values.
			list = bilgiler.split("[:-]");
			editBarcode.setText(list[2]);
			editIrsaliye.setText(list[4]);
			editSeri.setText(list[6]);
			editGonderenAdi.setText(list[8]);
			editAlici.setText(list[10]);
		}catch(Exception e){}
		

		imgview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera is only offered once a barcode is present, because the photo belongs
				// to a delivery.
				if (editBarcode.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(),
							"Herhangi bir ürün bilgisi bulunmamakta.", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent camera_intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(camera_intent,CAMERA_PIC_REQUEST);
					cameraStarted = 1;
				}
			}
		});

		btnBackFirstPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnBackFirstPage.setTextColor(Color.YELLOW);
				Intent intent = new Intent(AnlikPage.this, firstMenu.class);
				startActivity(intent);
				// finish() removes this page, so Back from the menu does not return to it.
				finish();
			}
		});
		
		btnScannerBarcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnScannerBarcode.setTextColor(Color.YELLOW);
				Intent intent = new Intent(AnlikPage.this, Scan_Barcode.class);
				// This page is not finished here, so it stays on the back stack under the scanner.
				startActivity(intent);
			}
		});

		btnBarcodesorgula.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnBarcodesorgula.setTextColor(Color.YELLOW);
				// Result fields are cleared first, so values from a previous query never remain
				// after a failed one.
				editUrun.setText("");
				editmiktar.setText("");
				editTeslimAlan.setText("");
				editAlici.setText("");
				editGonderenAdi.setText("");
				editGonTarih.setText("");
				// The third branch is reached only when the device is online and the barcode is
				// empty.
				if (IsInternetOnline.isConnectingToInternet(getApplicationContext()) &&
					!editBarcode.getText().toString().isEmpty()){
							
							AsyncCallWS adderTask=new AsyncCallWS();
							adderTask.execute();
				  }
				else if(!IsInternetOnline.isConnectingToInternet(getApplicationContext())){
					Toast.makeText(getApplicationContext(),"İnternet bağlantısı yok!!",Toast.LENGTH_SHORT).show();
				}
				else if(editBarcode.getText().toString().isEmpty()){
					Toast.makeText(getApplicationContext(),"Bir hata oluştu lütfen barkodu kontrol ediniz!!",Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnSaveFinal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSaveFinal.setTextColor(Color.YELLOW);
				updateWebservice update = new updateWebservice();
				try {
					// The writable handle is opened before validation and captured by the
					// AsyncTask, which uses it for the delete after the upload.
					SQLiteDatabase db = database.getWritableDatabase();
					// strDate is produced by the formatter, so its length check always passes; the
					// other four conditions decide whether sending is allowed.
					if (imgview.getDrawable() != null
							&& editBarcode.getText().toString().trim().length() != 0
							&& strDate.length() != 0
							&& editTeslimAlan.getText().toString().trim().length() != 0
							&& cameraStarted != 0) {
						// The bitmap is taken from the view's drawing cache, so what is on screen
						// gets encoded as a quality-100 JPEG.
						imgview.buildDrawingCache();
						Bitmap bitmap = imgview.getDrawingCache();
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] image2 = stream.toByteArray();
						if(IsInternetOnline.isConnectingToInternet(getApplicationContext())){
							new AsyncTask<String, Void, Void>() {
								// Starts as "-1", so an exception thrown by the upload leaves a
								// value that onPostExecute reports as a failed delivery.
								String resultValue = "-1";
								@Override
								protected Void doInBackground(String... params) {
									try {
										// params follow the execute order: barcode, series, date,
										// receiver, time, URL; the image bytes go in between the
										// receiver and the time.
										resultValue = update.SendDataToWebService(params[0],params[1],params[2],params[3],image2,params[4],params[5]);
									} catch (Exception e) {e.printStackTrace();}
									return null;
								}
								@Override
								protected void onPostExecute(Void result) {
									// Only these two values count as failure; any other returned
									// string is treated as a saved delivery.
									if (resultValue.equals("-1") || resultValue.equals("-2")) {
										Toast.makeText(getApplicationContext(),"Teslimat yapılamadı!!", Toast.LENGTH_SHORT).show();
									} else {
										// The list row is removed only once the delivery is saved. editIrsaliye
										// is empty unless the page came from the list.
										db.delete("ZimmetList", "IrsaliyeNo=?",
												new String[] { editIrsaliye.getText().toString() });
										Intent intent = new Intent(AnlikPage.this,firstMenu.class);
										Toast.makeText(getApplicationContext(),"Teslimat yapıldı.", Toast.LENGTH_SHORT).show();
										startActivity(intent);
										finish();
									}
								}
							}.execute(editBarcode.getText().toString(),editSeri.getText().toString(),
							editTarih.getText().toString(),editTeslimAlan.getText().toString(),editSaat.getText().toString(),URL.toString());
						}else {
							Toast.makeText(getApplicationContext(),"İNTERNET BAĞLANTISI YOK!!!", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),"EKSİK ALANLARI DOLDURUNUZ!!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Intent intent = new Intent(AnlikPage.this, firstMenu.class);
					Toast.makeText(getApplicationContext(),"Teslimat yapılamadı!!", Toast.LENGTH_SHORT).show();
					startActivity(intent);
				}

			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request is handled; other request codes fall through with no effect.
		switch (requestCode) {
		case CAMERA_PIC_REQUEST:
			if (resultCode == RESULT_OK) {
				// Without EXTRA_OUTPUT, the camera returns only a small thumbnail in the "data"
				// extra. It is kept in AppValues.Resim as well as shown in the view.
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
				AppValues.Resim = thumbnail;
				imgview.setImageBitmap(thumbnail);
			}
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Sends TakipNo, Takipseri and the company type from LoginValue to EvrakSorgulama. It returns
	 * "-1" on I/O errors, "-2" on XML parse errors, and otherwise the reply object's toString
	 * text, which AsyncCallWS splits.
	 */
	public String getEvrak(String TakipNo,String Takipseri, String url){
		String NAMESPACE = "http://webservice.tracking.example";
		SoapObject request = new SoapObject(NAMESPACE, "EvrakSorgulama");
		request.addProperty("TakipNo", TakipNo.trim());
		request.addProperty("Takipseri", Takipseri.trim());
		request.addProperty("NakliyeciTipi",bilgiGosterMusteriTipi());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// ksoap2 flag for .NET-style services, affecting how the request parameters are
		// namespaced.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE senderEnvelope = new HttpTransportSE(url);
		SoapObject result;
		try {
			senderEnvelope.call("http://webservice.tracking.example/EvrakSorgulama", envelope);
			 result = (SoapObject) envelope.getResponse();
		} catch (IOException e) {
			System.out.println("hatamız:" + e.getMessage());
			return "-1";	
		} catch(XmlPullParserException e){
			e.printStackTrace();
			return "-2";
		}
		return result.toString();
	}		

	/**
	 * Background query for the barcode. onPreExecute copies the inputs, doInBackground calls
	 * getEvrak, and onPostExecute writes the reply into the form on the UI thread.
	 */
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {
		String resultValue, barkod, seri;
		@Override
		protected Void doInBackground(String... params) {
			// This runs on the worker thread and uses the view texts read in onPreExecute. The
			// series from ct is used when the barcode maps to a single item.
			TekDegerVarmi = ct.TekUrunMu(barkod,URL);
				try {
					if (TekDegerVarmi) {
						resultValue = getEvrak(barkod,ct.TakipSeri(),URL);
					} else if (!TekDegerVarmi
							&& seri.length() != 0) {
						// Newlines are stripped from both values here, but not in the single-item
						// call above.
						resultValue = getEvrak(barkod.replace("\n",""),seri.replace("\n",""),URL);
					}
				} catch (Exception e) {e.printStackTrace();}	
				return null;
		}
		@Override
		protected void onPostExecute(Void result) {	
			try {
				// the response text is read field by field at fixed positions
				String[] dataArray = resultValue.split("[{=;]");
				editGonderenAdi.setText(dataArray[53]);
				editAlici.setText(dataArray[55]);
				editGonTarih.setText(dataArray[51]);
				// The series field is overwritten only when the lookup found a single item,
				// matching the series that was actually sent.
				if(TekDegerVarmi){
					editSeri.setText(ct.TakipSeri());
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"Lütfen takipseri numarasını giriniz ve barkodu kontrol ediniz!!",Toast.LENGTH_SHORT).show();
			}
			
			}
		@Override
		protected void onPreExecute() {
			// Views are read here on the UI thread, so doInBackground works only with these
			// copies.
			barkod = editBarcode.getText().toString();
			seri = editSeri.getText().toString();
		}
		@Override
		protected void onProgressUpdate(Void... values) {}}
	
	/**
	 * Returns the webservice column of the last LoginValue row; with no rows it returns "".
	 */
	public String bilgiGoster(){
		String URL="";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue", stunlar, null, null, null, null, null);
		while (okunanlar.moveToNext()) {
			URL = okunanlar.getString(okunanlar.getColumnIndex("webservice"));
		}
		okunanlar.close();
		return URL;
	}
	
	/**
	 * Same scan as bilgiGoster, but for CompanyType; the last row wins, and the result is 0 when
	 * the table is empty.
	 */
	public int bilgiGosterMusteriTipi(){
		int musteriTip=0;
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue", stunlar, null, null, null, null, null);
		while (okunanlar.moveToNext()) {
			musteriTip = okunanlar.getInt(okunanlar.getColumnIndex("CompanyType"));
		}
		okunanlar.close();
		return musteriTip;
	}

}
