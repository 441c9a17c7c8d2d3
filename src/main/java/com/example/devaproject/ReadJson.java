/*
 * Posts a login request and reduces the reply body to one comma-joined string. The body is read
 * into a single string and split on double quotes. Values are then picked out by fixed token
 * position. Tokens 33 and 29, joined by a space, go to AppValues.UserName. A network failure
 * leaves the body empty, and a parse failure returns "".
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class ReadJson extends ActionBarActivity {	

	
	Database database = new Database(this);
	public String PostData(String actionJson, String name, String pass)
	{
				String sonuc="";
				StrictMode.enableDefaults();		
				HttpClient httpClient = new DefaultHttpClient();
				String result = "";
				
				try {
					// The target comes from the devaproject.signin.url system property, with a
					// built-in default.
					HttpPost request = new HttpPost(
					System.getProperty("devaproject.signin.url", "http://203.0.113.10/Operator"));
					StringEntity params = new StringEntity( "ActionJson="+ URLEncoder.encode(actionJson, "UTF-8") +
					                             			"&UserCode=" + URLEncoder.encode(name, "UTF-8") +
					                             			"&UserPassword=" + URLEncoder.encode(pass, "UTF-8"));
					
					request.addHeader("content-type","application/x-www-form-urlencoded");
					request.setEntity(params);
					HttpResponse response = httpClient.execute(request);
					// readLine drops line breaks, so a multi-line body is joined with no
					// separator.
					BufferedReader rd = new BufferedReader(new InputStreamReader (response.getEntity().getContent(), "UTF-8"));
					String sResponse;
							
				while ((sResponse = rd.readLine()) != null) {
					result = result + sResponse;
							}
				rd.close();
				} catch (Exception e) { Log.e(e.getClass().getName(), e.getMessage());}
				// Runs after the try whether or not the request failed.
				httpClient.getConnectionManager().shutdown();
		
				try {
				StringBuffer sBuffer = new StringBuffer();
				// For example {"a":"b"} splits into "{", "a", ":", "b", "}".
				String[] dataArray = result.split("[\"]");
				sBuffer.append(dataArray[36]);
				sBuffer.deleteCharAt(0);
				// Empty tokens become null and concatenate as the text "null". That is the value
				// MainActivity checks for in the service field.
				for(int i=0;i<dataArray.length;i++){ if(dataArray[i].equalsIgnoreCase("")){dataArray[i]=null; } }
				
				AppValues.UserName = dataArray[33]+" "+dataArray[29]+"";
				// Token 36 without its first character comes first, then tokens 9, 13, 17, 21 and
				// 25.
				sonuc	=sBuffer.toString()+dataArray[9]+","+
						dataArray[13]+","+
						dataArray[17]+","+
						dataArray[21]+","+
						dataArray[25];
				
				}catch(Exception e) { e.printStackTrace(); }
		
		return sonuc;
	}

}
