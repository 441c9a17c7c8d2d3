/*
 * Stock-operations menu with four buttons, each opening another screen. The stock-list button
 * clears AppValues.Orderid first, so StokListMain makes a new order number for that visit. Both
 * order-list buttons open SiparisListesi and pass the mode to show in the "Alan" extra. The
 * approval button first reads the user's YetkiTipi from the local LoginValue table and shows a
 * refusal toast instead when it is "1".
 */
package com.example.devaproject;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

public class Stok_Islemleri extends Activity  {
	
	Button btnStokListesi,btnSparisOnay,btnSiparisListesi,btnExitStokToSelect;
	Database database;
	/**
	 * Projection for the single column read by bilgiGosteryetkiTipi.
	 */
	public String[] stunlarYetkiTipi = {"YetkiTipi"};

	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stok_islemleri);
		
		btnStokListesi     = (Button)findViewById(R.id.btnStokListesi);
		btnSparisOnay      = (Button)findViewById(R.id.btnSparisOnay);
		btnExitStokToSelect= (Button)findViewById(R.id.btnExitStokToSelect);
		btnSiparisListesi  = (Button)findViewById(R.id.btnSiparisListesi);

		database = new Database(this);
		
		btnSiparisListesi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSiparisListesi.setTextColor(Color.YELLOW);
				Intent intent = new Intent(Stok_Islemleri.this, SiparisListesi.class);
				intent.putExtra("Alan", "SiparisListesi");
			    startActivity(intent);
			}
		});
		
		btnStokListesi.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

				btnStokListesi.setTextColor(Color.YELLOW);
				 // Must be cleared before StokListMain starts, since that screen creates an id
				 // only when this is empty.
				 AppValues.Orderid="";
				 // Replaces the yellow set just above, so this button is white when the user comes
				 // back.
				 btnStokListesi.setTextColor(Color.parseColor("#ffffff"));
				Intent intent = new Intent(Stok_Islemleri.this, StokListMain.class);
			    startActivity(intent);				
				
			}
		});
		btnSparisOnay.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				btnSparisOnay.setTextColor(Color.YELLOW);

				// Only the value "1" is refused; any other value, including an empty one, opens
				// the approval list.
				if(bilgiGosteryetkiTipi(database).equals("1") )
				{
					Toast.makeText(getApplicationContext(),"Bu alana giriş yetkiniz bulunmamaktadır.",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent(Stok_Islemleri.this, SiparisListesi.class);
					intent.putExtra("Alan", "SiparisOnay");

					btnSparisOnay.setTextColor(Color.parseColor("#ffffff"));

					startActivity(intent);
				}
				

			}
		});
		btnExitStokToSelect.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) 
			{
				btnExitStokToSelect.setTextColor(Color.YELLOW);
				// Opens the selection menu without finishing this screen, so it stays on the back
				// stack.
				Intent intent = new Intent(Stok_Islemleri.this, Select_Menu.class);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * Reads YetkiTipi from every LoginValue row and returns the last one, or an empty string when
	 * the table has no rows.
	 */
	public String bilgiGosteryetkiTipi(Database database)
	{
		 String YetkiTipi = "";
	   	 SQLiteDatabase db = database.getReadableDatabase();
	   	 Cursor okunanlar  = db.query("LoginValue", stunlarYetkiTipi, null, null, null, null, null);
	   	 while (okunanlar.moveToNext())
	   	 {
	   		YetkiTipi=okunanlar.getString(okunanlar.getColumnIndex("YetkiTipi"));
	   	  }
	   	 okunanlar.close();
	   		
	   		return YetkiTipi;
	}

}
