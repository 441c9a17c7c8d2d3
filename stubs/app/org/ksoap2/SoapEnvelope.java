/*
 * Stand-in for ksoap2 (not on Maven Central): a small working SOAP 1.1 client with only the
 * members this app calls. See SoapSerializationEnvelope and HttpTransportSE.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
