/*
 * Reports whether the device currently has a connected network by asking the system
 * ConnectivityManager for its active network.
 */
package com.example.devaproject;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class IsInternetOnline {

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Having no active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}
