/*
 * Menu screen that shows the stored user name and sends the user to one of three screens or
 * closes. Each navigation button tints its own text yellow, starts its target activity and
 * finishes this one, so the menu does not stay on the back stack. Before opening Cari_Extra and
 * Ihracat_Listesi, it resets each one's static ilksefer counter to 0.
 */
package com.example.devaproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belnedex.devaprojecttaha.R;

public class Cari_Islemler extends Activity {
	
	
Button btnCariBakiye;
TextView txtNameAndSurname;
Button btnCariExtre;
Button btnExitToSelect;
Button btnIhracatList;
@Override
protected void onCreate(Bundle savedInstanceState) {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	super.onCreate(savedInstanceState);
	setContentView(R.layout.cari_islemler);
	
	btnCariBakiye=(Button)findViewById(R.id.btnCariBakiye);
	btnCariExtre=(Button)findViewById(R.id.btnCariExtre);
	btnExitToSelect=(Button)findViewById(R.id.btnExitStokToSelect);
	btnIhracatList=(Button)findViewById(R.id.btnIhracatList);
	txtNameAndSurname=(TextView)findViewById(R.id.textUserNameAndSurname);

	// AppValues.UserName is read once at creation, so later changes to it do not update the label.
	txtNameAndSurname.setText(AppValues.UserName);
	
	
	btnCariBakiye.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnCariBakiye.setTextColor(Color.YELLOW);
			Intent intent=new Intent(Cari_Islemler.this,Cari_Bakiye.class);
			startActivity(intent);
			finish();
		}
	});
	btnCariExtre.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnCariExtre.setTextColor(Color.YELLOW);
			Intent intent=new Intent(Cari_Islemler.this,Cari_Extra.class);
			// Cari_Extra.onCreate also zeroes this counter, so either reset alone makes its first
			// updateDisplay shift the month once.
			Cari_Extra.ilksefer=0;
			startActivity(intent);
			finish();
		}
	});
	
	btnIhracatList.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnIhracatList.setTextColor(Color.YELLOW);
			Ihracat_Listesi.ilksefer=0;
			Intent intent=new Intent(Cari_Islemler.this,Ihracat_Listesi.class);
			startActivity(intent);
			finish();
		}
	});
	
	btnExitToSelect.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes only this screen, showing whatever activity lies below it.
			finish();
		}
	});

}
}
