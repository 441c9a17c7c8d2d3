/*
 * Static values shared across screens: user name, order id and the camera thumbnail.
 */
package com.example.devaproject;

import android.graphics.Bitmap;

public class AppValues {
	public static String Orderid = "",UserName="";
	public static Bitmap Resim;
}
