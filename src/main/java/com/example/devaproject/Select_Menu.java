/*
 * Menu shown after login. It displays the user name captured during login and wires four buttons.
 * Three buttons open the current-account, stock and shipment screens without finishing this one,
 * so Back returns here. The fourth starts the login screen again, whose onCreate empties the
 * LoginValue table. Each button turns its text yellow when pressed, and nothing resets it.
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

public class Select_Menu extends Activity{

	Button btnCariIslemler;
	Button btnStokIslemeleri;
	Button btnSevkiyatislemleri;
	Button btnExitProgram;
	TextView textKullaniciAdi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.selec_action);
					
			
			btnCariIslemler = (Button) findViewById(R.id.btnCariIslemler);
			btnStokIslemeleri = (Button) findViewById(R.id.btnStokIslemeleri);
			btnSevkiyatislemleri = (Button) findViewById(R.id.btnSevkiyatislemleri);
			btnExitProgram=(Button) findViewById(R.id.btnExitProgram);
			textKullaniciAdi = (TextView) findViewById(R.id.textKullaniciAdi);
			
			// AppValues.UserName is a static value set by ReadJson.PostData, so it shows whatever
			// the latest login reply produced.
			textKullaniciAdi.setText(AppValues.UserName);
			
				btnCariIslemler.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						
						btnCariIslemler.setTextColor(Color.YELLOW);
							Intent intent = new Intent(Select_Menu.this, Cari_Islemler.class);
							 startActivity(intent);
					}
				});
				btnStokIslemeleri.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						btnStokIslemeleri.setTextColor(Color.YELLOW);
						startActivity(new Intent(Select_Menu.this, Stok_Islemleri.class));
					}
				});
				btnSevkiyatislemleri.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						btnSevkiyatislemleri.setTextColor(Color.YELLOW);
						startActivity(new Intent(Select_Menu.this, firstMenu.class));
					}
				});
				btnExitProgram.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						btnExitProgram.setTextColor(Color.YELLOW);
						
						// No finish call follows, so this menu stays on the back stack beneath the
						// login screen.
						Intent intent = new Intent(Select_Menu.this, MainActivity.class);
						startActivity(intent);
						
						
					}
				});
	}
}
