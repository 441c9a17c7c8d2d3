/*
 * Downloads a list from the ZimmetListesi SOAP method and stores it in the local ZimmetList table.
 * jsonParsing calls getZimmetList with a number and a URL, parses the reply as a JSON array and
 * hands each element's six values to AddZimmet, which inserts one row. DeleteAllDeliveryList
 * empties the table, and Nakliyecitipi is always sent as 1.
 */
package com.example.devaproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class JsonReadZimmetList extends Activity {
    /**
     * Created at field initialisation with this Activity as context; the methods below use the
     * Database passed to them instead.
     */
    Database dbHelper = new Database(this);

    public String[] stunlar = { "webservice","CompanyType" };

    public JsonReadZimmetList() {
    }
    /**
        Webservice bağlantı işlemleri
      */
    public String getZimmetList(int ZimmetNo,String Url) {
        String NAMESPACE = "http://webservice.igc.com.tr";
        String METHOD_NAME = "ZimmetListesi";
        String SOAP_ACTION = "http://webservice.igc.com.tr/ZimmetListesi";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Zimmetno", ZimmetNo);
        request.addProperty("Nakliyecitipi", 1);
        SoapSerializationEnvelope envelope= new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE senderEnvelope = new HttpTransportSE(Url);
        SoapPrimitive result;
        try {
            senderEnvelope.call(SOAP_ACTION, envelope);
            result = (SoapPrimitive) envelope.getResponse();
        } catch (IOException e) {
            System.out.println("Error:"+e.getMessage());
            // "-1" and "-2" are not JSON arrays, so jsonParsing fails on them and returns false.
            return "-1";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return "-2";
        }
        return result.toString();

    }
    public boolean jsonParsing(Database dbHelper,String url,int ZimmetNo) {
        try {
            JSONArray jArray = new JSONArray(getZimmetList(ZimmetNo,url));
            for(int i=0; i < jArray.length(); i++) {
                JSONObject json = jArray.getJSONObject(i);
                try {
                    // Takipno goes through Integer.valueOf, so "007" is stored as "7". A
                    // non-number throws and skips that element, and a missing key skips it the
                    // same way.
                    AddZimmet(dbHelper, (Integer.valueOf(json.getString("Takipno"))).toString(),json.getString("TakipSeri"),json.getString("Barkod"),json.getString("Gonderen"),json.getString("Alici"),json.getString("irsaliyeNo"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
           // Closed once, after all inserts.
           dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
            // False only when the reply is not a JSON array or an element is not an object;
            // skipped rows still give true.
            return false;
        }
        return true;
    }
    public void AddZimmet(Database dbHelper,String Takipno,String TakipSeri,String Barkod,String Gonderen,String Alici,String IrsaliyeNo){
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv1 = new ContentValues();
            cv1.put("Takipno", Takipno);
            cv1.put("TakipSeri", TakipSeri);
            cv1.put("Barkod", Barkod);
            cv1.put("Gonderen", Gonderen);
            cv1.put("Alici", Alici);
            cv1.put("IrsaliyeNo",IrsaliyeNo);
            db.insert("ZimmetList", null, cv1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void DeleteAllDeliveryList(Database dbHelper){
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // A null where clause deletes every row of ZimmetList.
            db.delete("ZimmetList", null, null);
    }
}
