/*
 * Signs a user in and records the session in the local LoginValue table. On start it empties that
 * table. On each button press it checks connectivity, then sends the typed name and password
 * through sendValue and ReadJson. The comma-separated reply is split into a status and five
 * fields, which are kept in this activity's fields. If the status is 0, the service field is not
 * "null" and both inputs are non-empty, it stores one LoginValue row, opens Select_Menu and
 * finishes; each other case shows its own toast.
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

@SuppressLint("NewApi")
public class MainActivity extends ActionBarActivity {

	Database database = new Database(this);	
	IsInternetOnline internet = new IsInternetOnline();
	
	EditText editLoginName;
	EditText editLoginPassword;
	Button btnLogin;
	
	
	String Degerler;
	    private String[] sutunlar = new String[] {
	    		"ErrorValue"
	    };
	
	
	/**
	 * Login status taken from the reply, where 0 means success. The catch below resets it to 5, so
	 * every click either parses a fresh value or ends up nonzero.
	 */
	int sonuc = 5;
	String WebService=null;
	String CompanyType=null;
	String CariCode=null;
	String DepoCode=null;
	String YetkiTipi=null;
	Database serviceDatabase = new Database(this);
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so the no-title request comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		editLoginName = (EditText) findViewById(R.id.txtLoginUserName);
		editLoginPassword = (EditText) findViewById(R.id.txtUserPassword);
		btnLogin = (Button) findViewById(R.id.btnLoginEnter);
		
		// Emptying LoginValue here means the table only ever holds the row written by the latest
		// successful login, which MainMenu.bilgiGoster later reads as the service URL.
		try { DeleteAllserviceTable(serviceDatabase); }
		catch(Exception e){ Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show(); }
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			public void onClick(View v) {
				
				btnLogin.setTextColor(Color.YELLOW);
				String name = editLoginName.getText().toString();
				String pass = editLoginPassword.getText().toString();
				
				
					if(IsInternetOnline.isConnectingToInternet(getApplicationContext())){
					
						try{
							
								// The split must yield at least six pieces with a numeric first
								// piece. An empty reply splits to [""], and parseInt("") then
								// throws into the catch, which sets sonuc back to 5.
								Degerler = sendValue(name,pass);
								String [] dataArray = Degerler.split(",");
										sonuc = Integer.parseInt(dataArray[0]);
										WebService = dataArray[1];
										CompanyType = dataArray[2];
										CariCode = dataArray[3];
										DepoCode = dataArray[4];
										YetkiTipi = dataArray[5];
							}
							catch(Exception e){	sonuc = 5; Toast.makeText(getApplicationContext(), "Kullanıcı adı veya şifre hatalı", Toast.LENGTH_SHORT).show(); }
							
							// sonuc stays 0 only if all six assignments above succeeded, so
							// WebService is non-null whenever the equalsIgnoreCase calls in this
							// chain run. The empty-input test only comes after the request has
							// already been sent.
							if(sonuc==0&&!WebService.equalsIgnoreCase("null")&& !name.isEmpty() && !pass.isEmpty()){
								try {
									// parseInt throws on a non-numeric CompanyType, and
									// insertOrThrow throws on a failed insert. Both land in the
									// catch, which shows the save-failure toast and stays on this
									// screen.
									AddMyService(serviceDatabase, WebService, Integer.parseInt(CompanyType), CariCode, DepoCode, YetkiTipi);
									
									Intent intent = new Intent(MainActivity.this, Select_Menu.class);
									startActivity(intent);		
									finish();
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getApplicationContext(), "Giriş bilgileri kaydedilemedi.", Toast.LENGTH_SHORT).show();
									}
							}
								else if(sonuc!=0){ Toast.makeText(getApplicationContext(), "Kullanıcı adı veya şifre hatalı", Toast.LENGTH_SHORT).show(); }
									else if(WebService.equalsIgnoreCase("null")){ Toast.makeText( getApplicationContext(), "Web servise ulaşılamadı", Toast.LENGTH_SHORT).show(); }
										else if(name.isEmpty() || pass.isEmpty()) {
											// Reached only with status 0 and a service value other
											// than "null", so an empty field is the only cause
											// left.
											Toast.makeText(getApplicationContext(), "Lütfen kullanıcı adı ve şifre giriniz.",
											Toast.LENGTH_SHORT).show(); } 
					}
						else{ Toast.makeText(getApplicationContext(), "İnternet bağlantısı yok!!",
								  Toast.LENGTH_SHORT).show(); }
			}
		});

	}
	
	/**
	 * The JSON takes its values straight from the edit fields, while name and pass go to PostData
	 * as separate form fields. On the click path both carry the same text.
	 */
	public String sendValue(String name,String pass)
	{
		String jsonString = 	" {"+                                                      
	              "  \"MethodName\":\"DoMobileLogin\","+                                    
	              "  \"AsyncMethodParameters\": ["                                                  +
	             "    {"                                                                        +
	             "      \"ParameterName\": \"UserCode\","                                       +
	             "      \"ParameterValue\": \"" + jsonEscape(editLoginName.getText().toString()) + "\"," +
	             "      \"ParameterType\": \"string\""                                          +
	             "    },"+                                                                       
	             "    {"                                                                        +  
	             "      \"ParameterName\": \"UserPassword\","                                   +  
	             "      \"ParameterValue\": \"" + jsonEscape(editLoginPassword.getText().toString()) + "\","+    
	             "      \"ParameterType\": \"string\""                                          +  
	             "    }"                                                                       +
	             "  ]"+                                                                            
	              "}";
		ReadJson js = new ReadJson();
		 return js.PostData(jsonString,name,pass);
	}
	
	// Escapes backslashes and quotes so user input stays inside its JSON string value
	private static String jsonEscape(String value) {
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again,
		// for example a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Adds one row per call. Callers must clear the table first to keep a single row.
	 */
	public static void AddMyService(Database dbHelper, String webservice, int CompanyType,String CariCode,String DepoCode,String YetkiTipi) {
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();	
		ContentValues cv1 = new ContentValues();
		cv1.put("webservice",webservice);
			cv1.put("CompanyType", CompanyType);
			cv1.put("CariCode", CariCode);
			cv1.put("DepoCode", DepoCode);
			cv1.put("YetkiTipi", YetkiTipi);
		    db.insertOrThrow("LoginValue", null, cv1);	   
}
	/**
	 * A null where clause deletes every row.
	 */
	public static void DeleteAllserviceTable(Database dbHelper) {
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
				db.delete("LoginValue", null, null);
	
}
}
