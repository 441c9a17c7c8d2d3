/*
 * Shows the order list fetched from a SOAP service, lets the user narrow it by company text, and
 * opens the detail screen for a tapped order. On start, a background task reads the service URL,
 * YetkiTipi and DepoCode from the local LoginValue table and calls the service. Back on the main
 * thread, it turns the returned JSON array into rows in bolumlers. Those rows are handed to
 * SiparisListesiAdapter, which keeps using the same list object, so filtering through the adapter
 * also changes what bolumlers holds and tap positions stay in step. The "Alan" extra decides which
 * mode string is passed on to the detail screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SiparisListesi extends ActionBarActivity {
	
	ListView listemiz;
	EditText editArama;
	Button butonGeri;
	SiparisListesiAdapter adaptorumuz;
	Database database;
	/**
	 * Filled by the load task and then given to the adapter as its visible list; the click handler
	 * reads rows from it by the tapped position.
	 */
	List<SiparisListesiAlanlar> bolumlers = new ArrayList<SiparisListesiAlanlar>();
	/**
	 * Mode passed in as the "Alan" extra; compared with "SiparisListesi" to pick the mode sent to
	 * the detail screen.
	 */
	String nereden;
	
	/**
	 * Single-column projections for the LoginValue queries below, one per helper method.
	 */
	public String [] stunlar =  new String [] {"webservice"};
	public String [] stunlaryetkitipi = new String[] {"YetkiTipi"};
	public String [] stunlarDepoCode = new String[] {"DepoCode"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features have to be requested before setContentView, so this and the fullscreen
		// flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siparis_list_main);
		
		butonGeri = (Button) findViewById(R.id.butonSipListBack);
		database = new Database(this);
		listemiz = (ListView) findViewById(R.id.liste);
		editArama = (EditText) findViewById(R.id.editAramaSiparisList);
		
		// Started before the click listeners are set; the list adapter only exists after the task
		// finishes, so typing in the search box before then filters nothing.
		AsyncCallWS adderTask = new AsyncCallWS();
		adderTask.execute();
		
		butonGeri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				butonGeri.setTextColor(Color.YELLOW);
				Intent intent = new Intent(SiparisListesi.this,Stok_Islemleri.class);
				startActivity(intent);
				finish();
			}
		});
		
	    try{
	    	// If the intent has no extras, the exception is printed and nereden keeps its null
	    	// default.
	    	nereden = this.getIntent().getExtras().getString("Alan");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		listemiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		      @Override
		      public void onItemClick(AdapterView<?> parent,
		          View view, int position, long id) 
		      {
		    	  // Position indexes bolumlers directly; because the adapter's visible list is
		    	  // this same object, a filtered view still maps each tap to the row shown.
		    	  String SipCode= bolumlers.get(position).getSipariKodu();
		    	  String Sipno = bolumlers.get(position).getSiparisNo();
		    	  String firma = bolumlers.get(position).getFirma();
		    	  // Both branches open the detail screen with the same extras and differ only in
		    	  // "nereden", which decides there whether lines can be edited. Sipno and firma
		    	  // still carry their display labels such as "Sip.No:".
		    	  if(nereden.equalsIgnoreCase("SiparisListesi")){
			    	Intent i=new Intent(SiparisListesi.this, SiparisListesiDetay.class);
			    	i.putExtra("SipCode", SipCode );
			    	i.putExtra("nereden", "SiparisListesi");
			    	i.putExtra("Sipno", Sipno );
			    	i.putExtra("firma", firma );
			    	startActivity(i);
		    	  }
		    	  else{
				    	Intent i=new Intent(SiparisListesi.this, SiparisListesiDetay.class);
				    	i.putExtra("SipCode", SipCode);
				    	i.putExtra("nereden", "siparisonay");
				    	i.putExtra("Sipno", Sipno );
				    	i.putExtra("firma", firma );
				    	startActivity(i);
		    	  }
		    	// Closes this screen; the detail screen's back button starts a fresh one with
		    	// "Alan" set to the mode it received.
		    	finish();
		    	
		    	
		      }
		});
		
		
		
		editArama.addTextChangedListener(new TextWatcher() 
		{
			 
			@Override
			public void afterTextChanged(Editable s) 
			{
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				String text = editArama.getText().toString().toLowerCase(Locale.getDefault());
				if (adaptorumuz != null)
					adaptorumuz.filter(text);
			 }
		});

	}
	
	/**
	 * Calls the SiparisListesi SOAP operation with the two values as properties and returns the
	 * response text, which the caller parses as a JSON array. Returns "-1" on an I/O failure and
	 * "-2" when the response cannot be parsed as XML; neither of these is a JSON array.
	 */
	public String getSiparisList(String CreUser,String YetkiTipi,String Url)
	{
		String NAMESPACE = "http://webservice.vendor.example";
		String METHOD_NAME = "SiparisListesi";
		String SOAP_ACTION = "http://webservice.vendor.example/SiparisListesi";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("CreUser", CreUser);
		request.addProperty("YetkiTipi", YetkiTipi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		// dotNet tells ksoap2 to encode the request the way .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE senderEnvelope = new HttpTransportSE(Url);  
		
		SoapPrimitive result;
		
		try {
			senderEnvelope.call(SOAP_ACTION, envelope);
			result =(SoapPrimitive)envelope.getResponse();
	        
		} catch (IOException e) {
			System.out.println("hatamız:"+e.getMessage());
			return "-1";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "-2";
		}
		return result.toString();
	}
	
	/**
	 * Reads the webservice column from every LoginValue row and keeps the last one, so with
	 * several rows the last returned wins and with none the result is "".
	 */
	public String bilgiGoster(Database database)
	{
		String URL="";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue",stunlar,null,null,null,null,null);
		while(okunanlar.moveToNext())
		{
			URL = okunanlar.getString(okunanlar.getColumnIndex("webservice"));
		}
		okunanlar.close();
		return URL;
	}
	
	/**
	 * Same pattern as bilgiGoster for YetkiTipi: the last row's value, or "" when the table is
	 * empty.
	 */
	public String bilgiGosterYetkiTipi(Database database)
	{
		String yetkitipi="";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue",stunlaryetkitipi,null,null,null,null,null);
		while(okunanlar.moveToNext())
		{
			yetkitipi = okunanlar.getString(okunanlar.getColumnIndex("YetkiTipi"));
		}
		okunanlar.close();
		return yetkitipi;
	}
	
	/**
	 * Same pattern for DepoCode: the last row's value, or "" when the table is empty.
	 */
	public String bilgiGosterDepoCode(Database database)
	{
		String DepoCode="";
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor okunanlar = db.query("LoginValue",stunlarDepoCode,null,null,null,null,null);
		while(okunanlar.moveToNext())
		{
			DepoCode = okunanlar.getString(okunanlar.getColumnIndex("DepoCode"));
		}
		okunanlar.close();
		return DepoCode;
	}
	
	/**
	 * Loads the list off the main thread. onPreExecute shows a progress dialog, doInBackground
	 * does the database reads and network call, and onPostExecute fills bolumlers and attaches the
	 * adapter.
	 */
	private class AsyncCallWS extends AsyncTask<String, JSONStringer , Void> 
	{
		  ProgressDialog pDialog;
		  JSONArray jArray;
		  String Result;

		  @Override
		  protected Void doInBackground(String... params) 
		  {  
			  try 
			  { 		
				  // DepoCode is sent as CreUser, YetkiTipi as YetkiTipi, and the webservice column
				  // is used as the endpoint URL. An error code from getSiparisList fails to parse
				  // here, so jArray stays null.
				  jArray = new JSONArray(getSiparisList(bilgiGosterDepoCode(database),bilgiGosterYetkiTipi(database),
						  bilgiGoster(database)));
	         } 
	         catch (JSONException e) 
	         {
	               e.printStackTrace();
	         }
		      
		      return null; 
		  } 
		  
		  @Override
		  protected void onPostExecute(Void result)
		  {
			  try 
			  { 
			    	 // If jArray is null, the loop throws; the dialog is still dismissed and an empty
			    	 // adapter is still attached below.
			    	 for (int i = 0; i < jArray.length(); i++) 
	    		     {
		                   
		                   JSONObject json = jArray.getJSONObject(i);
		                   
		                   try 
		                   {  
		            		         // Each row gets display labels, so SiparisNo 12 becomes
		            		         // "Sip.No:12". SiparisKodu is kept bare and is later passed
		            		         // on as the detail screen's "SipCode". A row missing any of
		            		         // the four keys is skipped by the inner catch, while the rest
		            		         // still load.
		            		         bolumlers.add(new SiparisListesiAlanlar("Sip.No:"+json.getString("SiparisNo"), 
		            		         "Tarih:"+json.getString("SiparisTarihi"), "Firma:"+json.getString("Sevkiyat"),
		            		         json.getString("SiparisKodu")));
		            		     
		                   } 
		                   catch (Exception e) 
		                   { 	
		                	
		                	   e.printStackTrace();
		                   }  
	    		    }
			 } 
			  
			 catch (Exception e) 
			 {
	               e.printStackTrace();
	         }
			 finally
			 {
				// Dismissed in finally so the dialog closes whether or not parsing threw.
				pDialog.dismiss();
			 }

			// The adapter is created after all rows are added, so its unfiltered copy holds the
			// full loaded set.
			adaptorumuz = new SiparisListesiAdapter(SiparisListesi.this,bolumlers);
		    // Binds the Adapter to the ListView
		    listemiz.setAdapter(adaptorumuz);
		    
		 }
		  
		  @Override
		  protected void onPreExecute() 
		  {
			  // Created here on the main thread so it exists before onPostExecute dismisses it.
			  pDialog = new ProgressDialog(SiparisListesi.this);
			  pDialog.setMessage("Yükleniyor...");
		      pDialog.show(); 
		  }
    }	 
	
}
