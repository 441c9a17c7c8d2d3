/*
 * Shows the lines of one order and, in approval mode, lets the user change a line's quantity.
 * onCreate reads the order code, mode and header texts from the intent and attaches an adapter to
 * the still-empty bolumlers. It then starts a background task that fetches the lines from a SOAP
 * service and adds them to that list. Tapping a line strips the display labels from its values
 * and, only when the mode is "siparisonay", opens a dialog whose OK button sends the new quantity
 * through a second SOAP call. The back button returns to the list screen with the same mode.
 */
package com.example.devaproject;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SiparisListesiDetay extends ActionBarActivity {
	
	/**
	 * Order code from the "SipCode" extra; sent to the service to fetch this order's lines.
	 */
	String SiparisCode;
	/**
	 * Mode from the list screen; "siparisonay" enables editing, and the value is handed back on
	 * return.
	 */
	String nereden;
	String Sipno;
	String firma;
	
	TextView txtFirma;
	TextView txtSipNo;
	Button geriToSipList;
	
	Database database;
	
	/**
	 * The adapter is built over this list before any data arrives and is notified once the rows
	 * are added.
	 */
	List<SiparisListDetayBolumler> bolumlers = new ArrayList<SiparisListDetayBolumler>();
	Siparis_listesi_detay_adapter adaptorumuz;
	/**
	 * Projection for the single-column LoginValue query in bilgiGoster.
	 */
	public String [] stunlar =  new String [] {"webservice"};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siparis_listesi_detay);
		
		 database = new Database(this);
		 
		 txtFirma = (TextView)findViewById(R.id.textViewfirma);
		 txtSipNo = (TextView)findViewById(R.id.textViewsipNo);
		
		 geriToSipList = (Button)findViewById(R.id.buttonGeriToSipList);
		
	     ListView listemiz = (ListView)findViewById(R.id.listSipDetay);
	     // The adapter wraps bolumlers itself, so rows added later appear once the task calls
	     // notifyDataSetChanged.
	     adaptorumuz = new Siparis_listesi_detay_adapter(SiparisListesiDetay.this,
	    		 bolumlers);
	     listemiz.setAdapter(adaptorumuz);
	     
	     try{
	    	 // If the intent has no extras, the exception is printed and these four fields stay
	    	 // null.
	    	 SiparisCode= this.getIntent().getExtras().getString("SipCode");
	    	 nereden = this.getIntent().getExtras().getString("nereden");
	    	 Sipno = this.getIntent().getExtras().getString("Sipno");
	    	 firma = this.getIntent().getExtras().getString("firma");
	    }
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	    txtFirma.setText(firma);
	    txtSipNo.setText(Sipno);
	    
	    // Started only after SiparisCode is read, because doInBackground sends that field to the
	    // service.
	    AsyncCallWS adderTask = new AsyncCallWS();
		  adderTask.execute();
	    
	    listemiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		      @Override 
		      public void onItemClick(AdapterView<?> parent,
		          View view, int position, long id) 
		      {
		    	  String SiparisActivityID = bolumlers.get(position).getSiparisActivityID();
		    	  String miktar = bolumlers.get(position).getMiktar();
		    	  String cinsi = bolumlers.get(position).getCinsi();
		    	  
		    	  // The row values carry labels like "Miktar:5", so index 1 is the value after the
		    	  // first colon. A value with no colon throws ArrayIndexOutOfBounds here.
		    	  String[] array = miktar.split(":");
		    	  miktar= array[1]; 
		    	  
		    	  String[] array1 = SiparisActivityID.split(":");
		    	  SiparisActivityID= array1[1]; 
		    	  
		    	  // The limit of 2 splits only at the first colon, so a name containing colons
		    	  // survives whole: "Cinsi:A:B" gives "A:B".
		    	  String[] array2 = cinsi.split(":", 2);
		    	  cinsi= array2[1]; 
		    	  // In any other mode a tap only shows a message, so the dialog and its update are
		    	  // reached only in "siparisonay" mode.
		    	  if(nereden.equals("siparisonay")){
		    		  
		    	      CustomDialog1Calistir(SiparisActivityID,miktar,cinsi);
		    	  }
		    	  else{
		    		  Toast.makeText(getApplicationContext(),"işlem yapılamaz",Toast.LENGTH_LONG).show();
		    	  }
		    	  
		      }
		});
	    geriToSipList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				geriToSipList.setTextColor(Color.YELLOW);
				Intent intent = new Intent(SiparisListesiDetay.this,SiparisListesi.class);
				// Passing the mode back as "Alan" makes the list screen send the same mode again
				// on the next tap.
				intent.putExtra("Alan", nereden);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Builds a quantity dialog prefilled with the line's current quantity. The close button just
	 * dismisses it; OK validates the number and sends the update.
	 */
	public void CustomDialog1Calistir(final String SiparisActivityID,String miktar,final String cinsi)
    {
    	final Dialog dialog = new Dialog(this);
    	dialog.setContentView(R.layout.message);
    	dialog.setTitle("Adet sayısı giriniz.");
    	
     
    	final EditText editText = (EditText) dialog.findViewById(R.id.editBakiye);
    	ImageView resim = (ImageView) dialog.findViewById(R.id.image);
    	resim.setImageResource(R.drawable.ic_launcher);
    	// Layout params are in pixels, so the image size does not scale with screen density.
    	resim.getLayoutParams().height = 220; 
    	resim.getLayoutParams().width = 180;
    	
    	editText.setText(miktar);
        Button dialogButton = (Button) dialog.findViewById(R.id.bKapat);
        Button dialogokey = (Button) dialog.findViewById(R.id.btnTamam);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
      
        dialogokey.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				 
			  final String s = editText.getText().toString();
			  // Input that is empty or not a number is refused, so the update is not sent and the
			  // dialog stays open.
			  final int miktar;
			  try {
				  miktar = Integer.parseInt(s);
			  } catch (NumberFormatException e) {
				  Toast.makeText(getApplicationContext(),"Lütfen geçerli bir adet birimi giriniz.",Toast.LENGTH_LONG).show();
				  return;
			  }
			  
			  // The update runs off the main thread; "-1" means it failed.
			  new AsyncTask<Void, Void, Void>() {
				  String gelen;
				  @Override
				  protected Void doInBackground(Void... params) {
					  // The URL read and the SOAP call both run here on the background thread; the
					  // captured miktar is the parsed int, not the dialog's starting text.
					  gelen = SiparisUpdate(SiparisActivityID,miktar,bilgiGoster(database));
					  return null;
				  }
				  @Override
				  protected void onPostExecute(Void result) {
					  // Any text other than "-1" counts as success, and the message echoes the
					  // typed text, so with s = "5" it starts "5 adet" followed by the item name.
					  if (gelen.equals("-1"))
						  Toast.makeText(getApplicationContext(),"Sipariş güncellenemedi.",Toast.LENGTH_LONG).show();
					  else
						  Toast.makeText(getApplicationContext(),s+" adet "+cinsi+" sipariş verildi.",Toast.LENGTH_LONG).show();
				  }
			  }.execute();
			  // The dialog closes as soon as the update starts, without waiting for its result;
			  // the outcome arrives later as a toast.
			  dialog.dismiss();
			}
		});
        
        dialog.show();
    }
	
	/**
	 * Sends the trimmed line ID and the quantity as an int property. Every exception, including a
	 * response that is not a SoapObject, returns "-1"; otherwise the method returns the response's
	 * text.
	 */
	public String SiparisUpdate(String SiparisActivityID,int Miktar,String url)
	{
		String NAMESPACE = "http://webservice.vendor.example";
		String METHOD_NAME = "SiparisActivityUpdate";
		String SOAP_ACTION = "http://webservice.vendor.example/SiparisActivityUpdate";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("SiparisActivityID", SiparisActivityID.trim());
		request.addProperty("Miktar", Miktar);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet=true; 
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE senderEnvelope = new HttpTransportSE(url);
		
		SoapObject result;
		// Starts as the failure value so the catch can return it unchanged.
		String gelen="-1";
		try {	
			senderEnvelope.call(SOAP_ACTION, envelope);  
            
			result = (SoapObject)envelope.getResponse();
		} catch (Exception e) {
			
				return gelen;
		}
		gelen = result.toString();
		return gelen;
	}
	
	/**
	 * Calls the SiparisDetay operation for one order code and returns its response text, which is
	 * parsed as a JSON array. Returns "-1" on an I/O failure and "-2" when the response XML cannot
	 * be parsed.
	 */
	public String getSiparisDetay(String strSipariKodu,String Url)
	{
		String NAMESPACE = "http://webservice.vendor.example";
		String METHOD_NAME = "SiparisDetay";
		String SOAP_ACTION = "http://webservice.vendor.example/SiparisDetay";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("strSipariKodu", strSipariKodu);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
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
	 * Returns the webservice column of the last LoginValue row, or "" when the table is empty.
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
	 * Only doInBackground and onPostExecute do work; the list is filled on the main thread, where
	 * the adapter's data may be changed.
	 */
	private class AsyncCallWS extends AsyncTask<String, Void, Void> 
	{
		
		  JSONArray jArray;
		  String gelen;

		  /**
		   * Runs the network call off the main thread; onPostExecute builds the rows from its text.
		   */
		  @Override
		  protected Void doInBackground(String... params) 
		  {  
		      gelen = getSiparisDetay(SiparisCode,bilgiGoster(database));
		      return null; 
		  } 
		  
		  @Override
		  protected void onPostExecute(Void result)
		  {
			    try 
		    	{
				  // An error code ("-1" or "-2") is not a JSON array; the outer catch then leaves
				  // the list empty.
				  jArray = new JSONArray(gelen);  
				    for (int i = 0; i < jArray.length(); i++) 
		    		{
	                   
	                   JSONObject json = jArray.getJSONObject(i);
	                   
	                   try 
	                   {  
	                	   
	                	   		  // These labels are what the click handler later splits off; for
	                	   		  // example, Miktar 5 is stored as "Miktar:5". A line whose ID or
	                	   		  // quantity is missing or not an int is skipped by the inner
	                	   		  // catch.
	                	   		  bolumlers.add(new SiparisListDetayBolumler("S.Ac.ID:"+Integer.toString(json.getInt("SiparisActivityID")),
	                	                 "Stokkodu:"+json.getString("Stokkodu"), "Cinsi:"+json.getString("Cinsi"),
	                	                 "Miktar:"+Integer.toString(json.getInt("Miktar")), "Açıklama:"+json.getString("Aciklama")));
	            		  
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
		    	// Runs even when parsing failed, so the list then simply stays empty.
		    	adaptorumuz.notifyDataSetChanged();
		    	
		  }
     
		  
		  @Override
		  protected void onPreExecute() 
		  {
			  	
		  }
		  @Override
		  protected void onProgressUpdate(Void... values) 
		  {
				
		  }
    }	 
	
}
