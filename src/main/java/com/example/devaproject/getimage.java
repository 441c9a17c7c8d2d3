/*
 * The constructor writes its arguments to static fields, so every instance shares the latest
 * values.
 */
package com.example.devaproject;

public class getimage 
{
	public static String Stokkodu, Url;
	
	public static String resultValue;

	public getimage(String stokkodu,String url) 
	{
		Stokkodu=stokkodu;
		Url=url;
	
		
	}
	
	  
	 

}
