/*
 * Queries a SOAP method with a tracking number and pulls a serial value out of the reply's text
 * form. controlTakipSeri makes the call and returns the reply's string, or "-1"/"-2" on failure.
 * TekUrunMu splits that text and stores the value it finds in takipSeri, which TakipSeri returns,
 * so TekUrunMu must run first.
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class ControlTekipSeri extends Activity {
	/**
	 * The reply is cast to SoapObject, so its toString gives ksoap2's text rendering of a
	 * structure, which TekUrunMu then parses.
	 */
	public String controlTakipSeri(String TakipNo, String url) {

		String WSDL_TARGET_NAMESPACE = "http://webservice.vendor.example";
		String Founction = "wsTesellumSeriSorgulama";
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, Founction);

		request.addProperty("TakipNo",TakipNo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE SenderEnvelope = new HttpTransportSE(url);
		SoapObject result = null;



		try {
			SenderEnvelope.call(WSDL_TARGET_NAMESPACE + "/"  + Founction, envelope);
			result = (SoapObject)envelope.getResponse();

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
	 * Stays null until a TekUrunMu call finds the key. It is kept across calls, so a call that
	 * finds nothing leaves the previous value in place.
	 */
	public String takipSeri=null;
	public boolean TekUrunMu(String TakipNo,String url){
		boolean sonuc =false;
		// Splitting on '{', '=' and ';' turns "key=value;" pairs into alternating tokens. The
		// failure strings "-1" and "-2" contain none of these characters, so they give one token
		// and the result is false.
		String[] dataArrayContol = controlTakipSeri(TakipNo,url).split("[{=;]");
		for (int i=0;i<dataArrayContol.length;i++){
			// Every match overwrites takipSeri, so the last occurrence wins.
			if(dataArrayContol[i].equalsIgnoreCase("Takipno")){
				// the serial value sits three tokens after the "Takipno" key
				takipSeri=dataArrayContol[i+3];
				sonuc=true;
			}

		}
		
	
		
		return sonuc;
		
	}
	public String TakipSeri(){
		return takipSeri;
		
	}
}
