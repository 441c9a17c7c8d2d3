/*
 * Hands scanning to the scanner app's SCAN action as soon as the activity is created. On a
 * successful result it opens AnlikPage with the scanned text, and it finishes in every case.
 */
package com.example.devaproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the device's barcode scanner app for a barcode and opens AnlikPage with it.
 */
public class Scan_Barcode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(Scan_Barcode.this, AnlikPage.class);
			// SCAN_RESULT is the extra the scanner's reply carries; AnlikPage receives it under
			// the pruductBarcode key.
			intent.putExtra("pruductBarcode", data.getStringExtra("SCAN_RESULT"));
			startActivity(intent);
		}
		// This also runs on cancel, so backing out of the scanner closes this screen, which sets
		// no layout of its own.
		finish();
	}
}
