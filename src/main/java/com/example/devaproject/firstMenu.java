/*
 * Entry menu with three buttons. Exit returns to Select_Menu and finishes this screen. The other
 * two open MainMenu and AnlikPage and leave this screen on the back stack. Each tapped button
 * turns yellow as feedback, and nothing here resets that colour.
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

import com.belnedex.devaprojecttaha.R;

public class firstMenu extends Activity {
   
   Button btnList,btnExit,btnAnlik;
   Database database;
   public String[] stunlar = {"webservice"};
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstmenu);
		database = new Database(this);
		btnList = (Button)findViewById(R.id.btnZimmetList);
		btnExit = (Button)findViewById(R.id.btnExit);
		btnAnlik=(Button)findViewById(R.id.btnAnlik);
		
		
	

		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnExit.setTextColor(Color.YELLOW);
				
				Intent intent2 = new Intent(firstMenu.this, Select_Menu.class);
			    startActivity(intent2);
			    // Finishing after starting Select_Menu keeps back navigation from returning to
			    // this menu.
			    firstMenu.this.finish();
			    
			}
		});
		
		btnList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				btnList.setTextColor(Color.YELLOW);
		
				Intent intent2 = new Intent(firstMenu.this, MainMenu.class);
			     startActivity(intent2);
			   
			}
		});
		//anlık kayıt list açıyoruz.
		try
		{



			// Registering a listener does not throw in normal use, so this catch only guards the
			// setup step.
			btnAnlik.setOnClickListener(new View.OnClickListener() {



				public void onClick(View v) {

                    btnAnlik.setTextColor(Color.YELLOW);

					Intent intent = new Intent(firstMenu.this, AnlikPage.class);
					startActivity(intent);

				}
			});

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
