/*
 * Shows a list of export shipments for the account stored in LoginValue, between a start date and
 * an end date. onCreate sets both dates to today and writes them as dd.MM.yyyy text into two
 * EditTexts. It then starts AsyncCallWSihracat at once, and the Get button clears the list and
 * starts the task again. The task reads the account code and service URL from the LoginValue table
 * and sends them, with the two date texts, to a SOAP method. It parses the reply as a JSON array,
 * rebuilds bolumlers with labelled strings and sets a new adapter. Two date pickers write back
 * into the day, month and year fields, which the two update methods turn into the text the request
 * sends.
 */
package com.example.devaproject;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belnedex.devaprojecttaha.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Ihracat_Listesi extends ActionBarActivity {
    final Activity activity=this;
    ListView listIhracat;
    /**
     * Backing list shared with the adapter by reference; the task clears it and refills it on the
     * main thread in onPostExecute.
     */
    List<Ihracat_Listesi_Alanlar> bolumlers = new ArrayList<Ihracat_Listesi_Alanlar>();
    Database database;
    EditText editDate1,editDate2;
    Button BtnGeri,GetValues;
    Button date1,date2;
    /**
     * End date parts shown in editDate2. mMonth starts 0-based from Calendar, the first
     * updateDisplay call shifts it to 1-based, and the picker listener then stores it 1-based.
     */
    private int mYear;
    private int mMonth;

    /**
     * Static gate for that one-time shift: 0 means mMonth still holds the raw Calendar value.
     */
    static int ilksefer=0;
    private int mDay;
    /**
     * Start date parts shown in editDate1; mMonth2 is 1-based from the start, so updateDisplay2
     * needs no shift.
     */
    private int mYear2 ;
    private int mMonth2 ;
    private int mDay2;
    /**
     * Single-column projections for the two LoginValue queries below.
     */
    public String[] stunlar = { "webservice" };
    public String[] stunlarcari = { "CariCode" };
    /**
     * Dialog ids handled by onCreateDialog: 0 picks the end date, 1 the start date.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID2 = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ihracatlistesi);
        editDate1=(EditText)findViewById(R.id.editTextDate1);
        editDate2=(EditText)findViewById(R.id.editTextDate2);
        BtnGeri=(Button)findViewById(R.id.btnBackIhracat);
        date1=(Button)findViewById(R.id.btnDate1);
        date2=(Button)findViewById(R.id.btnDate2);
        GetValues=(Button)findViewById(R.id.btnGetValue);
        listIhracat=(ListView)findViewById(R.id.listIhracatList);
        database=new Database(this);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH) + 1;
        mDay2 = c.get(Calendar.DAY_OF_MONTH);
        // The flag is static, so it is reset here for each new instance, a recreated one too.
        ilksefer=0;
        // Both fields must hold text before the task starts, since doInBackground sends that text
        // as the date range.
        updateDisplay();
        updateDisplay2();
        AsyncCallWSihracat adderTask = new AsyncCallWSihracat();
        adderTask.execute();
        // This first adapter wraps bolumlers while it is still empty; onPostExecute replaces it
        // once rows arrive.
        Ihracat_Listesi_Adapter adaptorumuz = new Ihracat_Listesi_Adapter(this, bolumlers);
        listIhracat.setAdapter(adaptorumuz);

        BtnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ihracat_Listesi.this, Cari_Islemler.class);
                Ihracat_Listesi.this.startActivity(intent);
            }
        });
        // date1 opens the start-date picker (id 1) and date2 the end-date picker (id 0).
        // showDialog returns before the user picks, so the display call after it redraws the
        // current value and the listener later redraws the chosen one.
        date1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID2);
                updateDisplay2();
            }
        });

        date2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID);
                updateDisplay();
            }
        });
        GetValues.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Emptied before a new request; onPostExecute clears it again and refills it from
                // the reply.
                bolumlers.clear();
                AsyncCallWSihracat adderTask = new AsyncCallWSihracat();
                adderTask.execute();
            }
        });
    }

    /**
     * Stores a picked end date with the 0-based picker month made 1-based, so March arrives as 2
     * and is kept as 3. ilksefer is already 1 by now, so updateDisplay does not add 1 again.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear+1;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    /**
     * Same for the start date, redrawing editDate1.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year2, int monthOfYear2,
                              int dayOfMonth2) {
            mYear2 = year2;
            mMonth2 = monthOfYear2+1;
            mDay2 = dayOfMonth2;
            updateDisplay2();
        }

    };
    /**
     * Calls the IhracatSevkiyatListesi SOAP method at Url with the account code and both date
     * strings as given, and returns the reply's text. A transport failure returns "-1" and an XML
     * parse failure returns "-2"; neither is a JSON array, so the caller's parse fails on them.
     */
    public String getIhracatList(String CariKodu,String Url,String dateIlk,String dateSon) {
        String NAMESPACE = "http://webservice.igc.com.tr";
        String METHOD_NAME = "IhracatSevkiyatListesi";
        String SOAP_ACTION = "http://webservice.igc.com.tr/IhracatSevkiyatListesi";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("CariKodu", CariKodu);
        request.addProperty("Tarih1",dateIlk);
        request.addProperty("Tarih2",dateSon);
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
            System.out.println("hatamız:"+e.getMessage());
            return "-1";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return "-2";
        }
        return result.toString();

    }
    /**
     * Reads every LoginValue row and keeps the CariCode of the last one; an empty table gives an
     * empty string.
     */
    public String bilgiGosterCariCode(Database dbHelper) {
        String CariCode = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor okunanlar = db.query("LoginValue", stunlarcari, null, null, null, null, null);
        while (okunanlar.moveToNext()) {
            CariCode = okunanlar.getString(okunanlar.getColumnIndex("CariCode"));
        }
        okunanlar.close();
        return CariCode;
    }
    /**
     * Same pattern for the webservice column, giving the URL handed to HttpTransportSE.
     */
    public String bilgiGoster(Database dbHelper) {
        String URL="";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor okunanlar = db.query("LoginValue", stunlar, null, null, null, null, null);
        while (okunanlar.moveToNext()) {
             URL  = okunanlar.getString(okunanlar.getColumnIndex("webservice"));
        }
        okunanlar.close();
        return URL;
    }
    // updates the end date EditText
    private void updateDisplay() {
        try {
            // Calendar month is 0 based, so add 1 on the first call only
            if(ilksefer==0){
                mMonth+=1;
                ++ilksefer;
            }
            String month=null;
            // Pads one-digit values, so month 3 and day 5 become "03" and "05", giving "05.03."
            // followed by the year and a trailing space.
            if(Integer.toString(mMonth).length()==1){
                month="0"+Integer.toString(mMonth);
            }else{
                month=Integer.toString(mMonth);
            }
            String day=null;
            if(Integer.toString(mDay).length()==1){
                day="0"+Integer.toString(mDay);
            }else{
                day=Integer.toString(mDay);
            }
            // This text, trailing space included, is what the task sends as Tarih2.
            editDate2.setText(new StringBuilder()
                    .append(day).append(".")
                    .append(month).append(".")
                    .append(mYear).append(" "));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // updates the start date EditText
    private void updateDisplay2() {
        try {
            String month2=null;
            if(Integer.toString(mMonth2).length()==1){
                month2="0"+Integer.toString(mMonth2);
            }else{
                month2=Integer.toString(mMonth2);
            }
            String day2=null;
            if(Integer.toString(mDay2).length()==1){
                day2="0"+Integer.toString(mDay2);
            }else{
                day2=Integer.toString(mDay2);
            }
            // Sent as Tarih1 by the task, in the same dd.MM.yyyy form with a trailing space.
            editDate1.setText(new StringBuilder()
                    .append(day2).append(".")
                    .append(month2).append(".")
                    .append(mYear2).append(" "));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // DatePickerDialog expects a 0-based month, and mMonth is 1-based here.
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth - 1, mDay);
            // mMonth2 is 1-based as well, so it is lowered by one for the picker.
            case DATE_DIALOG_ID2:
                return new DatePickerDialog(this,
                        mDateSetListener2,
                        mYear2, mMonth2 - 1, mDay2);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Runs one request per execute. onPreExecute shows a progress dialog on the main thread,
     * doInBackground does the database and network work, and onPostExecute builds the rows and
     * dismisses the dialog on both its success and failure paths.
     */
    private class AsyncCallWSihracat extends AsyncTask<String, JSONStringer, Void> {
        ProgressDialog pDialog;
        String resultValue;
        JSONArray jArray;
        @Override
        protected Void doInBackground(String... params) {
            try {
                // If the service returns an error code or invalid JSON, jArray stays null.
                // onPostExecute then fails and falls into its outer catch, which tells the user.
                jArray = new JSONArray(getIhracatList(bilgiGosterCariCode(database),bilgiGoster(database),editDate1.getText().toString(),editDate2.getText().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                bolumlers.clear();
                // Each element must be an object with Gonderen, Tarih, SAAT, Seferno and integer
                // AMBALAJMIKTAR and MIKTAR values; date and time are joined with a dash after
                // their label.
                for(int i=0; i < jArray.length(); i++) {
                    // An element that is not an object throws here, outside the per-row catch, so
                    // the whole list is dropped and the toast is shown.
                    JSONObject json = jArray.getJSONObject(i);
                    try {
                                bolumlers.add(new Ihracat_Listesi_Alanlar(
                                        getResources().getString(R.string.Gonderen)+json.getString("Gonderen"),
                                        getResources().getString(R.string.Tarih)+json.getString("Tarih")+"-"+json.getString("SAAT"),
                                        getResources().getString(R.string.SeferNo)+json.getString("Seferno"),
                                        getResources().getString(R.string.ambalajMiktari)+Integer.toString(json.getInt("AMBALAJMIKTAR")),
                                        getResources().getString(R.string.Miktar)+Integer.toString(json.getInt("MIKTAR"))));
                    }catch (Exception e){
                        // A row missing a key or holding a non-integer count is skipped, and the
                        // remaining rows still load.
                        e.printStackTrace();
                    }
                }
                // A new adapter over the refilled list makes the ListView redraw with it.
                listIhracat.setAdapter(new Ihracat_Listesi_Adapter(activity,bolumlers));
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Web servise ulaşılamadı", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Ihracat_Listesi.this);
            pDialog.setMessage("Yükleniyor...");
            pDialog.show();
        }
    }
}
