/*
 * Binds Ihracat_Listesi_Alanlar rows to a ListView. The list given to the constructor is kept by
 * reference as shownList, so the count, item and view calls read that list as it stands. Each
 * row's five strings are shown exactly as given, labels included.
 */
package com.example.devaproject;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnedex.devaprojecttaha.R;

import java.util.ArrayList;
import java.util.List;

public class Ihracat_Listesi_Adapter extends BaseAdapter {
    private ArrayList<Ihracat_Listesi_Alanlar> shownList = null;
    private ArrayList<Ihracat_Listesi_Alanlar> fullList;
    private LayoutInflater mInflater;

    /**
     * The list passed in must be an ArrayList or the cast throws. fullList holds a copy made at
     * construction time.
     */
    public Ihracat_Listesi_Adapter(Activity context, List<Ihracat_Listesi_Alanlar> shownList) {
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.shownList = (ArrayList<Ihracat_Listesi_Alanlar>) shownList;
        this.fullList = new ArrayList<Ihracat_Listesi_Alanlar>();
        this.fullList.addAll(shownList);
    }
    @Override
    public int getCount() {
        return shownList.size();
    }
    @Override
    public Ihracat_Listesi_Alanlar getItem(int position) {
        return shownList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Ihracat_Listesi_Alanlar row = shownList.get(position);
        // A fresh row is inflated on every call and the passed view is not reused, so each row
        // starts with the layout's own background.
        view = mInflater.inflate(R.layout.ihracatlistesi_alanlar, null);
        TextView ihracatGon = (TextView) view.findViewById(R.id.textIhracatGonderen);
        TextView ihracatTarih = (TextView) view.findViewById(R.id.textIhracatTarih);
        TextView ihracatSeferNo = (TextView) view.findViewById(R.id.textIhracatSeferNo);
        TextView ihracatAmbalajMiktarı = (TextView) view.findViewById(R.id.textAmbalajMiktari);
        TextView ihracatMiktar = (TextView) view.findViewById(R.id.textMiktar);

        ihracatGon.setText(row.getIhracatGonderen());
        ihracatSeferNo.setText(row.getIhracatSeferNo());
        ihracatTarih.setText(row.getIhracatTarih());
        ihracatAmbalajMiktarı.setText(row.getAmbalajMiktarı());
        ihracatMiktar.setText(row.getMiktar());

        // Even positions, the first row included, are painted grey, while odd ones keep the layout
        // background, which gives striped rows.
        if(position % 2 == 0)
        {
            view.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        return view;
    }
}
