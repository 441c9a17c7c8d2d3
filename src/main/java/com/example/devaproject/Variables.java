/*
 * Static values shared across the app: a fixed URL constant and a date string any code can change.
 */
package com.example.devaproject;

public class Variables {
	public static final String URL="";
	public static String date="";
}
