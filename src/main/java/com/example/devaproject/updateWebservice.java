/*
 * Sends one delivery update to a SOAP 1.1 service and returns the service's reply as text.
 * SendDataToWebService builds a TeslimatUpdate request from tracking, date, time, recipient and
 * image fields, posts it over HTTP to the given url, and reads back a single primitive result.
 * Transport failures become "-1" and XML parse failures become "-2", so nothing is thrown to the
 * caller.
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi") 
public class updateWebservice extends Activity {  

	public String SendDataToWebService(String TakipNo, String TakipSeri, String TeslimTarih, String teslimAlan,  byte[] TeslimImage,  String TeslimSaat,  String url) {
		
		String NAMESPACE = "http://webservice.deliveries.example";
		String METHOD_NAME  = "TeslimatUpdate";
	
		//Create Request
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		//Meta-Data
		request.addProperty("TakipNo", TakipNo);
		request.addProperty("Takipseri", TakipSeri);
		request.addProperty("TeslimTarih", TeslimTarih);
		request.addProperty("TeslimSaat", TeslimSaat);
		request.addProperty("TeslimImage", TeslimImage);
		request.addProperty("teslimAlan", teslimAlan);
		
		//Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Registering the Base64 marshal lets the TeslimImage byte array be written into the
		// envelope as base64 text.
		new MarshalBase64().register(envelope);
		// dotNet mode writes the parameters in the namespace-qualified form that .NET-style
		// services expect.
		envelope.dotNet = true;
		
		SoapPrimitive response = null;
		HttpTransportSE senderEnvelope = new HttpTransportSE(url);
		
		// A SOAP fault is an IOException and also yields "-1"
		try {
			senderEnvelope.call("http://webservice.deliveries.example/TeslimatUpdate", envelope);
			response = (SoapPrimitive) envelope.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "-2";
		}
		
		
		// This is reached only after the call and getResponse succeeded, so response is set, and
		// its text is returned unchanged.
		return response.toString();
	}
}
