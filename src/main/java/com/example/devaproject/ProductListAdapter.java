package com.example.devaproject;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * Binds the assignment rows to a two-line list item; Product.get serves the keys.
 */
public class ProductListAdapter extends SimpleAdapter {

	public ProductListAdapter(Context context, List<Product> products, int resource, String[] from, int[] to) {
		// SimpleAdapter reads each row as a Map, so each key in from is looked up in every
		// Product.
		super(context, products, resource, from, to);
	}
}
