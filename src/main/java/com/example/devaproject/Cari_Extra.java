/*
 * Fetches and lists rows for one stored account code over a date range chosen by the user. Two
 * text boxes hold the range as day.month.year text. Each box is backed by its own year/month/day
 * fields, a date dialog and a listener that stores a 1-based month and redraws the box. An
 * AsyncCallWS2 task runs once in onCreate and again on every press of the fetch button. It reads
 * the code and service URL from the local LoginValue table, sends both dates to the CariHareket
 * SOAP method, parses the reply as a JSON array and shows it through a new Cari_Extre_Adapter,
 * with a progress dialog covering each fetch.
 */
package com.example.devaproject;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Cari_Extra extends ActionBarActivity {
	/**
	 * Handles the dialog for editDate2. The picker gives a 0-based month, so adding 1 keeps mMonth
	 * 1-based, which matches what updateDisplay prints once ilksefer is already 1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	/**
	 * Works like the listener above, but for editDate1 and the mYear2/mMonth2/mDay2 fields, which
	 * never get the first-display shift.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year2, int monthOfYear2, int dayOfMonth2) {
			mYear2 = year2;
			mMonth2 = monthOfYear2 + 1;
			mDay2 = dayOfMonth2;
			updateDisplay2();
		}
	};
	ListView list;
	/**
	 * Static so it outlives one instance; onCreate (and Cari_Islemler before opening this screen)
	 * resets it to 0 so the first-display month shift happens once per instance.
	 */
	static int ilksefer=0;
	EditText editDate1,editDate2;
	Button GetValues,btnBack,BtnGeri,date1,date2;
	Database database;
	/**
	 * Holds the rows built from the last reply. It is cleared before each fetch and again before
	 * refilling in onPostExecute, and the adapter set on the list holds this same object.
	 */
	List<Cari_Extre_Alanlar> extreList = new ArrayList<Cari_Extre_Alanlar>();
	final Activity activity = this;
	/**
	 * Column list used to read the account code from LoginValue.
	 */
	public String[] stunlarcari = {
		"CariCode"
		};
	
	/**
	 * Column list used to read the service URL from LoginValue.
	 */
	public String [] stunlar={
"webservice"
	};
		
	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID2 = 1;
		
	/**
	 * Backs editDate2. mMonth starts 0-based from Calendar and becomes 1-based after the first
	 * updateDisplay call.
	 */
	private int mYear,mMonth,mDay;
	/**
	 * Backs editDate1. The month here is 1-based throughout.
	 */
	private int mYear2,mMonth2,mDay2;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cari_extre);
			editDate1=(EditText)findViewById(R.id.editTextEski);
			editDate2=(EditText)findViewById(R.id.editTextYeni);
			date1=(Button)findViewById(R.id.btnEskiTarih);
			date2=(Button)findViewById(R.id.btnYeniTarih);
			GetValues=(Button)findViewById(R.id.btnGetValueCari);
			list = (ListView)findViewById(R.id.expandableListView1);
			btnBack=(Button)findViewById(R.id.btnBackIhracat);
			
			database = new Database(this);
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			         
			// mMonth2 is kept 1-based, so the first date box shows the calendar month.
			mYear2 = c.get(Calendar.YEAR);
			mMonth2 = c.get(Calendar.MONTH) + 1;
			mDay2 = c.get(Calendar.DAY_OF_MONTH);

			// This reset must come before the first updateDisplay, so that call turns the 0-based
			// Calendar month into a 1-based one; e.g. Calendar month 2 becomes 3 and prints as
			// "03".
			ilksefer=0;
			updateDisplay();
			updateDisplay2();
			// The first fetch runs with the same day in both boxes, since both date sets come from
			// the one Calendar reading above.
			AsyncCallWS2 ws2 = new AsyncCallWS2();
			ws2.execute();

			
			btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the menu screen and finishes this one, so this screen is removed from
					// the back stack.
					Intent intent=new Intent(Cari_Extra.this,Cari_Islemler.class);
					startActivity(intent);
					finish();
		
				}
			});
		
			
			
			 date1.setOnClickListener(new View.OnClickListener() {
				 
				 @Override
				 public void onClick(View v) {
					 
				 	  // The first button opens the dialog tied to editDate1's fields (ID2).
				 	  // showDialog returns before the user picks, so this redraw shows the current
				 	  // value, and the chosen date arrives through mDateSetListener2.
				 	  showDialog(DATE_DIALOG_ID2);
				 	  updateDisplay2();
					 
					 
				 }
				 
				});
			
			date2.setOnClickListener(new View.OnClickListener() {
				 
				 @Override
				 public void onClick(View v) {
					 
				 	  // The second button opens the dialog for editDate2. As above, the new value
				 	  // arrives later through mDateSetListener.
				 	  showDialog(DATE_DIALOG_ID);
				 	  updateDisplay();
					 
					 
				 }
				 
				});
			
			GetValues.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Drops the previous rows before a new task starts; onPostExecute fills the
					// list again.
					extreList.clear();
					AsyncCallWS2 adderTask = new AsyncCallWS2();
					adderTask.execute();
					
				}
				
			});
		}
		
		/**
		 * Sends the account code and the two date strings exactly as typed, trailing space
		 * included, and returns the reply's string form. An I/O failure returns "-1" and an XML
		 * parse failure returns "-2". Neither is a JSON array, so the caller's JSONArray
		 * constructor throws for both.
		 */
		public String getCariExtre(String CariKodu,String Url, String dateIlk,String dateSon) {
			String WSDL_TARGET_NAMESPACE = "http://webservice.vendor.example";
			String Founction = "CariHareket";
			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, Founction);

			request.addProperty("CariKodu",CariKodu);

			request.addProperty("Tarih1", dateIlk); 
			request.addProperty("Tarih2",dateSon);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet mode qualifies the parameters with the request namespace, in the form ASP.NET
			// services expect.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);
			HttpTransportSE SenderEnvelope = new HttpTransportSE(Url);
			SoapPrimitive result = null;


			try {
				// The SOAPAction is the namespace plus "/" plus the method name.
				SenderEnvelope.call(WSDL_TARGET_NAMESPACE + "/"  + Founction, envelope);
				result = (SoapPrimitive)envelope.getResponse();

			} catch (IOException e) {
				System.out.println("hatamız:"+e.getMessage());
				return "-1";

			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return "-2";

			}
			// The response is cast to SoapPrimitive, so the method must reply with a single value,
			// here the JSON text.
			return result.toString();
		}

		
		/**
		 * Scans every LoginValue row and keeps the last CariCode seen. It returns "" when the
		 * table has no rows.
		 */
		public String bilgiGosterCariCode(Database helper) {
			
			String CariCode = "";
			
			
			
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor okunanlar = db.query("LoginValue", stunlarcari,
			 null, null, null, null, null);
			 
				while (okunanlar.moveToNext()) {
					CariCode = okunanlar.getString(okunanlar.getColumnIndex("CariCode"));
					
				 		}
				okunanlar.close();
						 
				return CariCode;
		}

		/**
		 * Does the same scan for the webservice column. An empty table yields "", which then
		 * becomes the transport URL.
		 */
		public String bilgiGoster( Database helper) {
			String URL ="";
			
			
			
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor okunanlar = db.query("LoginValue", this.stunlar,
					 null, null, null, null, null);
				while (okunanlar.moveToNext()) {
						URL = okunanlar.getString(okunanlar.getColumnIndex("webservice"));
				}
				okunanlar.close();
				return URL;
		}
		
		  
			/**
			 * Writes mYear/mMonth/mDay into editDate2 as dd.MM.yyyy followed by a space,
			 * zero-padding one-digit values; e.g. day 7 and month 3 give "07.03." then the year
			 * and a space.
			 */
			private void updateDisplay() {

		        try {
		        	String month;
		        	String day;
		        	// Calendar months are 0 based; shift once on the first display
		        	if(ilksefer==0){
		        		mMonth = mMonth+1;
		        		ilksefer=ilksefer+1;		        		
		        	}
		        	
		        	if(Integer.toString(mMonth).length()== 1){
		        		month="0"+Integer.toString(mMonth);
		        	}else{
		        		month=Integer.toString(mMonth);
		        	}
		        	
		        	if(Integer.toString(mDay).length()==1){
		        		day="0"+Integer.toString(mDay);
		        	}else{
		        		day=Integer.toString(mDay);
		        	}
		            editDate2
		                    .setText(new StringBuilder()
		                    .append(day).append(".")
		                    .append(month).append(".")
		                    .append(mYear).append(" "));


		        } catch (Exception e) {
		            e.printStackTrace();
		        }

		    }
			/**
			 * Uses the same format for editDate1 from the mYear2/mMonth2/mDay2 fields, with no
			 * first-display month shift.
			 */
			private void updateDisplay2() {

		        try {
		        	
		        	String month;
		        	String day;
		        	if(Integer.toString(mMonth2).length()== 1){
		        		month="0"+Integer.toString(mMonth2);
		        	}else{
		        		month=Integer.toString(mMonth2);
		        	}
		        	
		        	if(Integer.toString(mDay2).length()==1){
		        		day="0"+Integer.toString(mDay2);
		        	}else{
		        		day=Integer.toString(mDay2);
		        	}


		            editDate1
		                    .setText(new StringBuilder()
		                    .append(day).append(".")
		                    .append(month).append(".")
		                    .append(mYear2).append(" "));


		        } catch (Exception e) {
		            e.printStackTrace();
		        }

		    }
			/**
			 * The platform calls this the first time showDialog uses an id, then reuses that
			 * dialog on later showDialog calls with the same id.
			 */
			@Override
		    protected Dialog onCreateDialog(int id) {
		        switch (id) {
		            case DATE_DIALOG_ID:
		                // DatePickerDialog expects a 0-based month, and mMonth is 1-based here.
		                return new DatePickerDialog(this,
		                        mDateSetListener, mYear, mMonth - 1, mDay);
		            case DATE_DIALOG_ID2:
		                return new DatePickerDialog(this,
		                        mDateSetListener2, mYear2, mMonth2 - 1, mDay2);
		          
		        }
		        // Any other id gets no dialog.
		        return null;
		    }
		
	
		
		 
		 
			/**
			 * Runs one fetch. onPreExecute shows the dialog on the UI thread, doInBackground does
			 * the database reads and SOAP call off it, and onPostExecute builds rows and sets the
			 * adapter back on the UI thread. Each fetch creates a new instance, because an
			 * AsyncTask runs only once.
			 */
			private class AsyncCallWS2 extends AsyncTask<String, Void, Void> {
				JSONArray jArray;
				ProgressDialog pDialog;

				
				@Override
				protected Void doInBackground(String... params) {
					
					try {
						
						
						// Text boxes are read on the background thread. If parsing fails jArray
						// stays null, and onPostExecute's outer catch then dismisses the dialog.
						jArray = new JSONArray(getCariExtre(bilgiGosterCariCode(database),bilgiGoster(database),editDate1.getText().toString(),editDate2.getText().toString()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
			

				try {
						JSONObject json;
						extreList.clear();
					
						 // Each field of every JSON object is prefixed with its localized label
						 // resource.
						 for(int i = 0; i < jArray.length(); i++) {
							 json = jArray.getJSONObject(i);
							 try {
								 // Kontrol is read as an int and stored as text for the adapter's
								 // row colour. An object missing a key, or with a non-numeric
								 // Kontrol, throws here; only that object is skipped and the loop
								 // goes on.
								 extreList.add(new Cari_Extre_Alanlar(getResources().getString(R.string.Tarih)+json.getString("Tarih"),getResources().getString(R.string.Aciklama)+json.getString("Aciklama"),getResources().getString(R.string.Borc)+json.getString("Borc"),getResources().getString(R.string.Alacak)+json.getString("Alacak"),Integer.toString(json.getInt("Kontrol"))));
								}catch (Exception e) {
								 e.printStackTrace();
							}
						}
					// A new adapter is set after every fetch, over the same extreList object.
					list.setAdapter(new Cari_Extre_Adapter(activity,extreList));	 
					pDialog.dismiss();
					} catch (Exception e) {
							e.printStackTrace();
							pDialog.dismiss();
							Toast.makeText(getApplicationContext(), "Web servise ulaşılamadı", Toast.LENGTH_SHORT).show();
						}
						
				
				}

				/**
				 * Runs on the UI thread before doInBackground, so pDialog exists by the time
				 * onPostExecute dismisses it.
				 */
				@Override
				protected void onPreExecute() {
				
					// Create a progressdialog
				pDialog = new ProgressDialog(Cari_Extra.this);
				// Set progressdialog message
	pDialog.setMessage("Yükleniyor...");
				// Show progressdialog
	pDialog.show();
				}

				

			}


		
}
