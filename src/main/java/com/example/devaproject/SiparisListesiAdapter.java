/*
 * Feeds order rows to a ListView and filters them by company text. The list given to the
 * constructor becomes the visible list itself, while a separate copy keeps every row. filter
 * rebuilds the visible list from that copy and notifies the view.
 */
package com.example.devaproject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnedex.devaprojecttaha.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SiparisListesiAdapter extends BaseAdapter 
{
	Activity tAc;
    private LayoutInflater mInflaterList;
    /**
     * The caller's own list object, cast rather than copied; filter clears and refills it.
     */
    private ArrayList<SiparisListesiAlanlar> shownList;
    /**
     * Snapshot of the rows taken at construction and not changed afterwards, so rows added to the
     * caller's list later are not part of filtering.
     */
    private ArrayList<SiparisListesiAlanlar> fullList;
    Database database;
    
    SiparisListesiAdapter(Activity activity, List<SiparisListesiAlanlar> rows)
    {
        mInflaterList = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shownList = (ArrayList<SiparisListesiAlanlar>) rows;
        fullList = new ArrayList<SiparisListesiAlanlar>();
	    fullList.addAll(rows);
        tAc = activity;
    }

    @Override
    public int getCount()
    {
        return shownList.size();
    }

    @Override
    public SiparisListesiAlanlar getItem(int position)
    {
        return shownList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        View satirView;  
        // A fresh row view is inflated on every call, so the background set below never carries
        // over to another position.
        satirView = mInflaterList.inflate(R.layout.siparis_bolumler, null);  
         
        TextView txtSipNo = (TextView)satirView.findViewById(R.id.SipNo);
        TextView txtTarih = (TextView)satirView.findViewById(R.id.tarih);
        TextView txtFirma = (TextView)satirView.findViewById(R.id.firma);
        TextView txtSipariKodu = (TextView)satirView.findViewById(R.id.SipariKodu);
        
        SiparisListesiAlanlar row = shownList.get(position);

        txtSipNo.setText(row.getSiparisNo());
        txtTarih.setText(row.getTarih());
        txtFirma.setText(row.getFirma());
        txtSipariKodu.setText(row.getSipariKodu());
        
        // Even positions 0, 2 and 4 get the orange background; odd ones keep the layout's default.
        if (position % 2 == 0)
		{   
			satirView.setBackgroundColor(Color.parseColor("#FFB914"));	
    	}
		
        return satirView;
    }
    
    /**
     * Empty text restores every row; otherwise a row stays when its lowercased firma contains the
     * text. Since firma holds "Firma:" plus the name, "abc" keeps "Firma:ABC Ltd", and typing
     * "firma" keeps every row.
     */
    public void filter(String charText) 
	{
		charText = charText.toLowerCase(Locale.getDefault());
		shownList.clear();
		if (charText.length() == 0) {
			shownList.addAll(fullList);
		} else {
			for (SiparisListesiAlanlar row : fullList)
			{
				if (row.getFirma().toLowerCase(Locale.getDefault())
						.contains(charText)) 
				{
					shownList.add(row);
				}
			}
		}
		notifyDataSetChanged();
	}
}
