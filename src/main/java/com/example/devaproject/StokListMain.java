/*
 * Shows the stock list fetched from a SOAP web service and lets the user order a quantity of a
 * chosen item. onCreate starts AsyncCallWS, which reads the warehouse code and service URL from
 * the local LoginValue table and calls getStokList off the UI thread. Back on the UI thread, it
 * turns the JSON reply into label-prefixed StokBolumler rows for a StoklistAdapter. Tapping a row
 * strips the labels and opens a quantity dialog whose OK button sends the order through
 * insertSatisSiparis in another background task. Orders placed here use AppValues.Orderid, which
 * onCreate sets only when it is empty.
 */
package com.example.devaproject;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class StokListMain extends ActionBarActivity {
	Button btnGeri;
	ListView listemiz;
	EditText editSearch;
	/**
	 * Null until AsyncCallWS finishes; the search watcher checks for this before filtering.
	 */
	StoklistAdapter adaptorumuz;
	Database database;
	/**
	 * One-column projections for the LoginValue queries in bilgiGoster, bilgiGosterCariCode and
	 * bilgiGosterDepoCode.
	 */
	public String[] stunlar = {"webservice"};
	public String[] stunlarcari = {"CariCode"};
	public String[] stunlarDepoCode = {"DepoCode"};

	String s;
	final Activity activity                  = this;
	/**
	 * Column names of the StokList table, matching the keys AddStokList writes.
	 */
	String[] Kolonlar 						 = new String[] { "StokKodu", "Cinsi", "toplam", "rezerve", "adet"};
    /**
     * Backs the list view. The adapter shows this very list and filtering rewrites it, so a
     * clicked position indexes the row currently shown.
     */
    final List<StokBolumler> bolumlers       = new ArrayList<StokBolumler>();
    String resim,productImage;


    protected void onCreate(Bundle savedInstanceState) 
    {
    	// Window features must be requested before the content view is set, which is why this runs
    	// before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.stok_list_main);
    	try 
    	{
    		// An order number is made only when none exists, so it stays the same until
    		// Stok_Islemleri clears it. The time 14:05:09 gives "140509".
    		if (AppValues.Orderid.length() == 0) 
    		{

				Calendar c = Calendar.getInstance();
		        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss"); 
		        String strTime = sdfTime.format(c.getTime());
		        String[] strTime_Split=strTime.split(":");
				AppValues.Orderid=strTime_Split[0]+strTime_Split[1]+strTime_Split[2];
			}
    		database = new Database(this);
    		listemiz=(ListView)findViewById(R.id.liste);
    		btnGeri  = (Button)findViewById(R.id.btnstoklistBack);
    		editSearch  = (EditText)findViewById(R.id.editArama);
    		
    		// Loading runs in the background; the list stays empty until onPostExecute fills it.
    		AsyncCallWS adderTask = new AsyncCallWS();
    	    adderTask.execute();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

    	 //when click item in listview 
    	listemiz.setOnItemClickListener(new OnItemClickListener()
    	{
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
    		{
    			String SipNo   = bolumlers.get(position).getSiparisNo();
    			String adet    = bolumlers.get(position).getAdet();
    			String cinsi   = bolumlers.get(position).getCinsi();
    			String toplam  = bolumlers.get(position).getToplam();
    			String rezerve = bolumlers.get(position).getRezerve();


    			// Removes the "Label:" prefix; a code or name that itself contains ':' is kept
    			// whole.
    			SipNo = SipNo.split(":", 2)[1];
    			// These values are numbers, so a plain split is enough: "toplam:12" gives "12" and
    			// "Adet:0" gives "0".
    			adet  = adet.split(":")[1];
    			cinsi = cinsi.split(":", 2)[1];
    			toplam = toplam.split(":")[1];
    			rezerve = rezerve.split(":")[1];
    			
    			 
    			
    			// The customer code is read fresh from LoginValue on each tap, and
    			// bilgiGoster(database) supplies the service URL the order is sent to.
    			String CariCode = bilgiGosterCariCode(database);
    			
								CustomDialog1Calistir(SipNo, CariCode , adet, bilgiGoster(database),cinsi,toplam,rezerve,productImage); //	bilgiGoster(database) webservis yeri  											
    		}
   
		});
    	
    	//action when back button  on click
    	btnGeri.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{

				// Turns the button yellow as tap feedback, then returns to the stock menu and
				// finishes this screen so it is not left on the back stack.
				btnGeri.setTextColor(Color.YELLOW);		
				Intent intent=new Intent(StokListMain.this,Stok_Islemleri.class);
				startActivity(intent);
				StokListMain.this.finish();
				
				
			}
		});
    	
    	
    	 
    	editSearch.addTextChangedListener(new TextWatcher() {
			
			// Filtering runs on every keystroke; adaptorumuz is null until loading finishes, so
			// typing earlier filters nothing.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				    
				String text = editSearch.getText().toString().toLowerCase(Locale.getDefault());
				if (adaptorumuz != null)
					adaptorumuz.filter(text);
			
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
    	
    	
	}

    /**
     * Opens a dialog asking for the quantity of one item and, on OK, checks it and places the
     * order. toplam and rezerve arrive already stripped of their labels.
     */
    @SuppressWarnings("deprecation")
	public void CustomDialog1Calistir(final String sipno,final String caricode,String adet,final String url,final String cinsi,final String toplam,final String rezerve,final String image)
   	{
   		final Dialog dialog = new Dialog(this);
   	    dialog.setContentView(R.layout.message);
   	    dialog.setTitle("Adet sayısı giriniz");


    	   // Stock free to order: toplam 12 with rezerve 5 allows at most 7. Both strings must be
    	   // integers, or parseInt throws before the dialog is shown.
    	   final int maxSipSayisi = Integer.parseInt(toplam) - Integer.parseInt(rezerve);

   	       final EditText editText = (EditText) dialog.findViewById(R.id.editBakiye);
   	       TextView txtCinsi = (TextView)dialog.findViewById(R.id.textMessage);
   	       ImageView resim = (ImageView)dialog.findViewById(R.id.image);
   	       resim.setImageResource(R.drawable.ic_launcher);
   	       // Layout sizes are in pixels, so the image is fixed at 180 by 220 whatever the screen
   	       // density.
   	       resim.getLayoutParams().height = 220;
              resim.getLayoutParams().width = 180;

   	       editText.setText("");
   	       txtCinsi.setText(cinsi);

   	       
   	         
   	       Button dialogButton = (Button) dialog.findViewById(R.id.bKapat);
   	 	   Button dialogokey   = (Button)dialog.findViewById(R.id.btnTamam);

   	   	dialogButton.setOnClickListener(new OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				dialog.dismiss();
   			}
   		});
   	    dialogokey.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) 
			{
				// Kept final so the success toast can echo exactly what the user typed.
				final String s = editText.getText().toString();
				
				// Empty input and text that is not a number count as zero, which is rejected.
				int adet;
				try
				{
					adet = Integer.parseInt(s);
				}
				catch (NumberFormatException e)
				{
					adet = 0;
				}
				final int miktar = adet;
				if (miktar == 0)
				{
					Toast.makeText(getApplicationContext(), "Lütfen geçerli bir adet birimi giriniz." , Toast.LENGTH_LONG).show();
				}
				else
				{
					// Example: with a limit of 7, typing 8 shows the limit message and leaves the
					// dialog open for another try.
					if (miktar > maxSipSayisi) 
					{
						Toast.makeText(getApplicationContext(), "En fazla " + maxSipSayisi + " adet sipariş verebilirsiniz." , Toast.LENGTH_LONG).show();
					}
					else
					{
						 // The SOAP call runs off the UI thread; "-1" means no order was placed.
						 new AsyncTask<Void, Void, Void>() {
							 String resultValue;
							 @Override
							 protected Void doInBackground(Void... params) {
								 resultValue = insertSatisSiparis(AppValues.Orderid, caricode, sipno ,"ADET", miktar , url);  //Wbservislerle  siparişi veriyoruz.
								 return null;
							 }
							 @Override
							 protected void onPostExecute(Void result) {
								 if (resultValue.equals("-1"))
									 Toast.makeText(getApplicationContext(), "Sipariş verilemedi." , Toast.LENGTH_LONG).show();
								 else
									 Toast.makeText(getApplicationContext(), s + " adet " + cinsi + " sipariş verildi." , Toast.LENGTH_LONG).show();
							 }
						 }.execute();
				       // The dialog closes as soon as the request starts; the outcome arrives
				       // later as a toast on the application context.
				       dialog.dismiss();
					}
				}
				
			}
		});
   	       dialog.show();
   	}
    
	   /**
	    * Sends one sales-order line to the SatisSiparisInsert SOAP operation at Url and returns
	    * the reply as text, or "-1" when the call fails. It blocks on network I/O, so it must run
	    * off the UI thread, as CustomDialog1Calistir does. The string arguments are trimmed, so
	    * none of them may be null.
	    */
	   public String insertSatisSiparis(String Order_ID,String CariKodu,String Product_Code,String Birim,int Adet,String Url){

		   String resultValue  ="";
	  	 	String NAMESPACE = "http://webservice.example"; 
		 
		 	 
		 	String SOAP_ACTION = "http://webservice.example/SatisSiparisInsert";
		 	String METHOD_NAME = "SatisSiparisInsert";
		 	
		 	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 	
		   request.addProperty("Order_ID",Order_ID.trim());
		   request.addProperty("CariKodu", CariKodu.trim());
		   request.addProperty("Product_Code",Product_Code.trim());
		   request.addProperty("Birim",Birim.trim());
		   request.addProperty("Adet", Adet);
		   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		              SoapEnvelope.VER11);
		      envelope.dotNet = true;
		      envelope.setOutputSoapObject(request);

		     HttpTransportSE androidHttpTransport = new HttpTransportSE(Url);

		      SoapObject result;
		      try {
		         androidHttpTransport.call(SOAP_ACTION, envelope);
		          // The response must be a complex SoapObject; a primitive reply makes this cast
		          // throw, which also yields "-1".
		          result = (SoapObject) envelope.getResponse();

		      } catch (Exception e) {
		          resultValue="-1" ;
		          return resultValue;

		      }
		      resultValue = result.toString();
			return resultValue;
	      
	   }		 
				
	

/**
 * Loads the stock list. onPreExecute shows a progress dialog, and doInBackground fetches and
 * parses the JSON off the UI thread. onPostExecute fills bolumlers, installs the adapter and
 * dismisses the dialog in its finally block.
 */
private class AsyncCallWS extends AsyncTask<String, JSONStringer, Void> 
{
    
	 ProgressDialog pDialog;
    JSONArray jArray ;
    String resultValue;
    @Override
    protected Void doInBackground(String... params) 
    {

    	try 
    	{
    		// getStokList returns "-1" or "-2" on failure; neither is a JSON array, so parsing
    		// throws and jArray stays null, which onPostExecute's catch absorbs.
    		jArray = new JSONArray(getStokList(bilgiGosterDepoCode(database), bilgiGoster(database)));
    		
		} catch (JSONException e2) 
		{
			e2.printStackTrace();
		}
		catch (Exception e) 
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
    		// A null jArray throws here; the outer catch skips the rest, and the progress dialog
    		// is dismissed in finally.
    		for (int i = 0; i < jArray.length(); i++) 
    		{
    			 JSONObject json = jArray.getJSONObject(i);
    	    	try 
    	    	{
    	    		// Each field is stored with a display label, and Adet starts at "Adet:0". A
    	    		// row missing a key or holding a non-integer amount is skipped, while the
    	    		// other rows are still added.
    	    		bolumlers.add(new StokBolumler("Stok Kodu:"+ json.getString("StokKodu"), 
        					  "Cinsi:" + json.getString("StokCinsi") , "toplam:" +
							   Integer.toString(json.getInt("ToplamMiktar")) , 
										 "Rezerve:" + Integer.toString(json.getInt("RezerveMiktar")), "Adet:0"));
    	    	} 
    	    	catch (Exception e) 
    	    	{
    				e.printStackTrace();
    			}
    		}
          	// Built only after all rows are added, because the adapter copies the list once at
          	// construction to use for filtering.
          	adaptorumuz = new  StoklistAdapter(StokListMain.this, bolumlers);
          	
        	listemiz.setAdapter(adaptorumuz);
		} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
		}
    	finally
    	{
    		pDialog.dismiss();
    	}
      
  }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(StokListMain.this);
        pDialog.setMessage("Yükleniyor...");
        pDialog.show();
       
       
    }
} 

   /**
    * Calls the StokListesi SOAP operation for one warehouse code and returns the reply text, which
    * is parsed as a JSON array. Network failures give "-1" and XML parse failures give "-2". Other
    * exceptions, such as a non-primitive reply failing the cast, reach the caller. This blocks, so
    * it must run off the UI thread.
    */
   public String  getStokList(String sdepokodu,String Url){
	   
	    String resultValue="";
 		String NAMESPACE = "http://webservice.example"; 
		

	 	 
	 	String SOAP_ACTION = "http://webservice.example/StokListesi";
	 	String METHOD_NAME = "StokListesi";
	 	
	 	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	 	
	   request.addProperty("sdepokodu", sdepokodu);
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	              SoapEnvelope.VER11);
	      envelope.dotNet = true;
	      envelope.setOutputSoapObject(request);

	     HttpTransportSE androidHttpTransport = new HttpTransportSE(Url);

	      try 
	      {
	    	  androidHttpTransport.call(SOAP_ACTION, envelope);
	          SoapPrimitive result = (SoapPrimitive)envelope.getResponse();      
	          
	         
	          resultValue = result.toString();
	          
	      }
	      catch (IOException e) 
	      {
	    	  System.out.println("hatamız:" + e.getMessage());
	          resultValue="-1" ;
	      } 
	      catch (XmlPullParserException e) 
	      {
	        
	    	  
	    	  e.printStackTrace();
	    	  resultValue="-2" ;
	    	  
	      }
		return resultValue;
   }

   /**
    * Reads the webservice column from every LoginValue row, each overwriting the last. It returns
    * the value from the final row, or an empty string when the table has no rows.
    */
   public String bilgiGoster(Database database)
	{
		 String URL = "";
	   	 SQLiteDatabase db = database.getReadableDatabase();
	   	 Cursor okunanlar  = db.query("LoginValue", stunlar, null, null, null, null, null);
	   	 while (okunanlar.moveToNext()) 
	   	 {
	   		 URL=okunanlar.getString(okunanlar.getColumnIndex("webservice")); 
	   	  }
	   	 okunanlar.close();
	   		
	   		return URL;
	}
   
   /**
    * Same pattern as bilgiGoster, for the CariCode column sent with each order.
    */
   public String bilgiGosterCariCode(Database database)
	{
		 String CariCode = "";
	   	 SQLiteDatabase db = database.getReadableDatabase();
	   	 Cursor okunanlar  = db.query("LoginValue", stunlarcari, null, null, null, null, null);
	   	 while (okunanlar.moveToNext()) 
	   	 {
	   		CariCode=okunanlar.getString(okunanlar.getColumnIndex("CariCode")); 
	   	  }
	   	 okunanlar.close();
	   		
	   		return CariCode;
	}
   /**
    * Same pattern as bilgiGoster, for the DepoCode column that getStokList uses to pick the
    * warehouse.
    */
   public String bilgiGosterDepoCode(Database database)
	{
		 String DepoCode = "";
	   	 SQLiteDatabase db = database.getReadableDatabase();
	   	 Cursor okunanlar  = db.query("LoginValue", stunlarDepoCode, null, null, null, null, null);
	   	 while (okunanlar.moveToNext()) 
	   	 {
	   		DepoCode=okunanlar.getString(okunanlar.getColumnIndex("DepoCode")); 
	   	  }
	   	 okunanlar.close();
	   		
	   		return DepoCode;
	}
   
   
   
   /**
    * Writes one row to the local StokList table. Exceptions while opening the database or
    * inserting are printed and not passed on.
    */
   public void AddStokList(Database database,String StokKodu,String Cinsi,String toplam,String rezerve,String adet)
	{
	 
		try 
		{
			
		
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv1 = new ContentValues();
		
		cv1.put("StokKodu", StokKodu);//table alanları
		cv1.put("Cinsi",Cinsi);
		cv1.put("toplam",toplam);
		cv1.put("rezerve",rezerve);
		cv1.put("adet",adet);
		

		db.insert("StokList",null,cv1); 
				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Stores an image value for a stock code in StokResim, with the same error handling as
	 * AddStokList.
	 */
	public void AddStokimage(Database database,String Stokkodu,String resim)
	{
	 
		try 
		{
			
		
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv1 = new ContentValues();
		
		cv1.put("StokKodu", Stokkodu);//table alanları
		cv1.put("resim",resim);
	

		db.insert("StokResim",null,cv1); 
				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
	
	
/**
 * With no where clause, every row of StokList is deleted.
 */
public void  DeleteAllStokList(Database database)
{
	 SQLiteDatabase db = database.getReadableDatabase();
       db.delete("StokList", null, null); 

}


   
   

}
