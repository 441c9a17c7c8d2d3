/*
 * Lists the rows of the local ZimmetList table and refreshes them from the web service on request.
 * FillList rebuilds the shared products list from GetAllProducts and binds it. The button parses
 * the typed number and runs AsyncCallWS. In the background, AsyncCallWS hands the database, the
 * service URL from bilgiGoster and the number to jrzl.jsonParsing, then rebinds the list on the UI
 * thread. Tapping a row passes that Product's two display strings to AnlikPage and finishes this
 * screen.
 */
package com.example.devaproject;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenu extends ListActivity {
	TextView txtAdet;
	Button btnZimmet;
	EditText editZimmetNo;
	Database database;
	
	ListView viewTeslimatList;
	ListAdapter adapter;
	
	public String[] stunlar = new String [] { "webservice" };
	
	private List<String> listAdapter = new ArrayList<String>();
	
	 List<Product> products;
	 /**
	  * The button only starts a fetch while this is 0, and this class never changes it.
	  */
	 int tiklanmaSayisi=0;
	
	JsonReadZimmetList jrzl = new JsonReadZimmetList();
	String[] kolonlar = new String[] 
		     {"Takipno","TakipSeri","Barkod","Gonderen","Alici" ,"IrsaliyeNo"};
	
	String bilgiler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		database = new Database(this);

		viewTeslimatList = (ListView) findViewById(android.R.id.list);
		editZimmetNo = (EditText) findViewById(R.id.editZimmetList);
		btnZimmet = (Button) findViewById(R.id.btnZimmetList);

		// GetAllProducts already catches its own errors. This catch only keeps a binding failure
		// from stopping onCreate.
		try { FillList(); } catch (Exception e) { }

		btnZimmet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				btnZimmet.setTextColor(Color.YELLOW);
				if(tiklanmaSayisi==0){
						try {
							// parseInt throws on input such as "", "12a" or a value beyond int
							// range. The catch turns that into a toast instead of starting the
							// task.
							new AsyncCallWS().execute(Integer.parseInt(editZimmetNo.getText().toString()));
								} catch (Exception e) {
									Toast.makeText( getApplicationContext(), "Lütfen Zimmet No Bilgisini giriniz..",Toast.LENGTH_SHORT).show();
								}
					}
				}
		});

		viewTeslimatList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view, 
				                   int position, long id) {
			
			// takipNo and takipSeri hold the labelled display lines, not raw column values. With
			// Takipno 5, IrsaliyeNo 7, TakipSeri A, Gonderen G and Alici R, bilgiler becomes
			// "-Takip No: 5-Irsaliye No:7-Takip Seri: A-Gönderen: G\n-Alıcı: R".
			bilgiler =  products.get(position).takipNo+products.get(position).takipSeri;
			Intent i = new Intent(MainMenu.this, AnlikPage.class);
			i.putExtra("Bilgiler", bilgiler);
			startActivity(i);
							
			finish();
			}			});
							}
					   
	/**
	 * Replacing products as a whole keeps item-click positions in step with the list that is
	 * actually bound.
	 */
	public void FillList(){
		products = GetAllProducts();
		adapter = new ProductListAdapter(this,products,android.R.layout.simple_list_item_2,
	             new String[] {Product.KEY_TAKIPNO, Product.KEY_TAKIPSERI, Product.KEY_GONDEREN, Product.KEY_ALICI,Product.KEY_IRSALIYE},
	             new int[] {android.R.id.text1,android.R.id.text2});
		setListAdapter(adapter);
		
	}
	/**
	 * Walks every LoginValue row and keeps the last webservice value. It returns "" when the table
	 * is empty.
	 */
	public String bilgiGoster(Database dbHelper) {
		 String URL="";
			SQLiteDatabase db = dbHelper.getReadableDatabase();				
				Cursor okunanlar = db.query("LoginValue",	//Veritabani tablo adi
				stunlar,//Getirilecek verilerin alan adi dizisi 
				null,			//Where ifadesi
				null,			//Where ifadesinin selectionArgs 
				null,			//GroupBy ifadesi
				null,			//Having ifadesi
				null);			// Sıralama
				
					// Son satırın verisini geri döndürürüz.
					while (okunanlar.moveToNext()) {
						 URL = (okunanlar.getString(okunanlar
								.getColumnIndex("webservice")));
			 }
				okunanlar.close();
		return URL;
	}
				 
	/**
	 * Any exception, such as a missing table, is printed and the rows read so far are returned, so
	 * the result is never null.
	 */
	private List<Product> GetAllProducts(){
	        List<Product> products = new ArrayList<Product>();
	        try{
	        	SQLiteDatabase db =database.getReadableDatabase(); 
	            
	            Cursor okunanlar = db.query("ZimmetList",   //Veritabani tablo adi
	        	     kolonlar,    //Getirilecek verilerin alan adi dizisi 
	        	     null,             //Where ifadesi
	        	     null,       //Where ifadesinin selectionArgs 
	        	     null,              //GroupBy ifadesi
	        	     null,              //Having ifadesi
	        	     null);                 // Sıralama
	        	 // Each row gives the Product constructor two combined label strings in its
	        	 // takipNo and takipSeri slots, then the raw Gonderen and Alici values.
	        	 while (okunanlar.moveToNext()) {
	                 //Product tip nesnesi olusture ve database den gelen verilerı icine yaz
	                 Product product = new Product("-Takip No: "+
	                		 	okunanlar.getString(okunanlar.getColumnIndex("Takipno")) +
	                		 	"-Irsaliye No:" + 
	                		 	okunanlar.getString(okunanlar.getColumnIndex("IrsaliyeNo")) +  
	                		 	"-Takip Seri: "+ 
	                		 	okunanlar.getString(okunanlar.getColumnIndex("TakipSeri")),		 	
	                		 	"-Gönderen: " + 
	                		 	okunanlar.getString(okunanlar.getColumnIndex("Gonderen")) +
	                		 	"\n"+
	                		 	"-Alıcı: " + 
	                		 	okunanlar.getString(okunanlar.getColumnIndex("Alici")),
	                		 	okunanlar.getString(okunanlar.getColumnIndex("Gonderen")),
	                		 	okunanlar.getString(okunanlar.getColumnIndex("Alici")));
	                 		products.add(product);		
	        	 }
	        	 okunanlar.close();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
				return products;
	    }

	/**
	 * doInBackground runs off the UI thread for the network call. onPostExecute runs on the UI
	 * thread, where the toast and the list refresh are allowed.
	 */
	private class AsyncCallWS extends AsyncTask<Integer, Void, Void> {
		boolean alindi;
		@Override
		protected Void doInBackground(Integer... params) {
			alindi = jrzl.jsonParsing(database,bilgiGoster(database),params[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (!alindi) {
				Toast.makeText( getApplicationContext(), "Zimmet listesi alınamadı!!",Toast.LENGTH_SHORT).show();
			}
			// The list is reloaded even when the fetch failed, so it shows whatever ZimmetList
			// currently holds.
			FillList();
		}
	}
}
