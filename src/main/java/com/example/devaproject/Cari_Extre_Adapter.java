/*
 * Feeds a list of Cari_Extre_Alanlar rows to a ListView, inflating one layout with five text
 * fields per row. It keeps the list it is given by reference, so the count and rows follow changes
 * to that list. A row's background depends on its control text: "0" gives green and any other
 * value gives red.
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

public class Cari_Extre_Adapter extends BaseAdapter{
     private LayoutInflater mInflaterList;
     private List <Cari_Extre_Alanlar> ExtreList;
     Activity tAc;

    Cari_Extre_Adapter(Activity activity,List<Cari_Extre_Alanlar> Extre) {     	
          mInflaterList=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
          ExtreList=Extre;
          tAc=activity;
    }
   
    @Override
    public int getCount() {
          return ExtreList.size();
    }

    @Override
    public Cari_Extre_Alanlar getItem(int position) {
          return ExtreList.get(position);
    }

    @Override
    public long getItemId(int position) {
          // The position doubles as the id, since the rows carry no key of their own.
          return position;
    }
   
   
   
          @Override
          public View getView(int position, View convertView, ViewGroup parent) {
                View satirView;
                satirView = mInflaterList.inflate(R.layout.cari_extre_alanlar, null);
               
                TextView extreTarih = (TextView)satirView.findViewById(R.id.textCariExtreTarih);
                TextView extreAciklama = (TextView)satirView.findViewById(R.id.textCariExtreAciklama);
                TextView extreBorc = (TextView)satirView.findViewById(R.id.textCariExtreBorc);
                TextView extreAlacak = (TextView)satirView.findViewById(R.id.textCariExtreAlacak);
                TextView extreControl = (TextView)satirView.findViewById(R.id.textControl);
               
                Cari_Extre_Alanlar row = ExtreList.get(position);
             
                extreAciklama.setText(row.getExtreAciklama());
                extreAlacak.setText(row.getExtreAlacak() );
                extreTarih.setText(row.getExtreTarih());
                extreBorc.setText(row.getExtreBorc() );
                extreControl.setText(row.getExtreControl() );
                
                // Compares the displayed string exactly; e.g. "0" is green, while "1" or "-1" are
                // red.
                if(extreControl.getText().toString().equals("0")){
                	satirView.setBackgroundColor(Color.parseColor("#00ff00"));
                }else
                	satirView.setBackgroundColor(Color.parseColor("#ff0000"));
               return satirView; 
         }
 }
