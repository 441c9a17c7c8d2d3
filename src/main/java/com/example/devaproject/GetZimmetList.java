/*
 * Calls the ZimmetListesi SOAP method with one number and returns the reply as text. Its endpoint
 * is fixed in the code, unlike Cari_Extra and ControlTekipSeri, which take the URL as a parameter.
 * Failures return "-1" for I/O and "-2" for XML parsing; otherwise the result is the reply
 * SoapObject's toString.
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
public class GetZimmetList extends Activity{
	public String getZimmetList(String ZimmetNo) {
		
		String WSDL_TARGET_NAMESPACE = "http://webservice.vendor.example";
		// The endpoint is fixed here, so pointing at a different server means editing this line.
		String URL="http://203.0.113.10:8081/Android.asmx";
		String Founction = "ZimmetListesi";
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, Founction);

		request.addProperty("ZimmetNo",ZimmetNo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE SenderEnvelope = new HttpTransportSE(URL);
		SoapObject result = null;


		try {
			SenderEnvelope.call(WSDL_TARGET_NAMESPACE + "/"  + Founction, envelope);
			// Cast to SoapObject, so the method must reply with a structured value. Callers
			// receive its toString text.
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
}
