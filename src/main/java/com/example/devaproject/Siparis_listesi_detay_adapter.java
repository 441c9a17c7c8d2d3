/*
 * Supplies an order's line rows to a ListView. It keeps the caller's list itself rather than a
 * copy, so the activity adds rows to that list and then calls notifyDataSetChanged to show them.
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

import java.util.List;

public class Siparis_listesi_detay_adapter extends BaseAdapter 
{
	Activity tAc;
    private LayoutInflater mInflaterList;
    /**
     * Shared with the activity's bolumlers. There is no filtering, so positions match that list
     * directly.
     */
    private List<SiparisListDetayBolumler> mBolumlerList;
    
    Database database;
    
    Siparis_listesi_detay_adapter(Activity activity, List<SiparisListDetayBolumler> rows)
    {
        mInflaterList = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBolumlerList = rows;
        tAc = activity;
    }

    @Override
    public int getCount()
    {
        return mBolumlerList.size();
    }

    @Override
    public SiparisListDetayBolumler getItem(int position)
    {
        return mBolumlerList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        View satirView;  
        // A new row view is inflated on every call, ignoring convertView, so the background set
        // below cannot carry over to another row.
        satirView = mInflaterList.inflate(R.layout.sip_list_detay_bolumler, null);  
        TextView txtAciklama = (TextView)satirView.findViewById(R.id.textDetayAciklama);
        TextView txtMiktar = (TextView)satirView.findViewById(R.id.textDetayAdet);
        TextView txtSipActID = (TextView)satirView.findViewById(R.id.textDetaySiparisActivityID);
        TextView txtCins = (TextView)satirView.findViewById(R.id.textDetayCinsi);
        TextView txtStokKod = (TextView)satirView.findViewById(R.id.textDetayStokkodu);
    	
        SiparisListDetayBolumler row = mBolumlerList.get(position);
        
        txtAciklama.setText(row.getAciklama());
        txtMiktar.setText(row.getMiktar());
        txtSipActID.setText(row.getSiparisActivityID());
        txtCins.setText(row.getCinsi());
        txtStokKod.setText(row.getStokkodu());
        
    	 // Even positions 0, 2 and 4 are orange; odd rows keep the layout's default background.
    	 if (position % 2 == 0)
		{   
			satirView.setBackgroundColor(Color.parseColor("#FFB914"));	
			
    	}
    	
        return satirView;
    }
    
}
