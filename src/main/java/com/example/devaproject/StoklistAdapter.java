/*
 * Feeds stock rows to a ListView and filters them by name. shownList is the caller's own list, so
 * filtering changes the list StokListMain indexes on click. fullList is a copy taken once in the
 * constructor and is used to refill shownList. Each row view is inflated fresh and shows the
 * stored label strings unchanged.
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

public class StoklistAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<StokBolumler> shownList;
	private ArrayList<StokBolumler> fullList;

	public StoklistAdapter(Activity activity, List<StokBolumler> bolumlers) 
	{
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list must be an ArrayList or this cast throws; it is shared, not copied.
		shownList = (ArrayList<StokBolumler>) bolumlers;
		this.fullList = new ArrayList<StokBolumler>();
		// Rows added to the caller's list after construction are missing from this copy and drop
		// out at the first filter.
		this.fullList.addAll(bolumlers);
	}
	public int getCount() 
	{
		return shownList.size();
	}

	public StokBolumler getItem(int position) 
	{
		return shownList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		StokBolumler row = shownList.get(position);
		View satirView;
		// convertView is not reused, so odd rows never inherit the colour set below for even rows.
		satirView = mInflater.inflate(R.layout.stok_bolumler, null);
		TextView SipNo 	= (TextView)satirView.findViewById(R.id.SipNo);
		TextView Cinsi 	= (TextView)satirView.findViewById(R.id.CinsiStok);
		TextView Toplam  = (TextView)satirView.findViewById(R.id.toplamStok);
		TextView Rezerve = (TextView)satirView.findViewById(R.id.rezerveStok);
		TextView Adet    = (TextView)satirView.findViewById(R.id.textAdetSayisi);
		
		SipNo.setText(row.getSiparisNo());
		Cinsi.setText(row.getCinsi());
		Toplam.setText(row.getToplam());
		Rezerve.setText(row.getRezerve());
		Adet.setText(row.getAdet());
		
		if(position % 2 == 0)
		{
			satirView.setBackgroundColor(Color.parseColor("#FFB914"));
			
		}
		return satirView;


	}

	
	public void filter(String charText) {
	    charText = charText.toLowerCase(Locale.getDefault());
	    shownList.clear();
	    // An empty query restores every row from fullList.
	    if (charText.length() == 0) {
	    	shownList.addAll(fullList);
	    } 
	    else 
	    {
	      for (StokBolumler row : fullList) 
	      {
	        // Matching ignores case and runs over the stored text including its label, for example
	        // "vid" matches "Cinsi:Vida".
	        if (row.getCinsi().toLowerCase(Locale.getDefault()).contains(charText)) 
	        {
	          shownList.add(row);
	          
	        }
	      }
	    }
	    notifyDataSetChanged();
}
}
