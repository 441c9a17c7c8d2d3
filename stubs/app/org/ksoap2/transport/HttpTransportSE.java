/*
 * Stand-in for ksoap2's HttpTransportSE: posts the envelope over HTTP with the SOAPAction header
 * and hands the reply to the envelope. An HTTP error is an IOException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	/**
	 * Takes only the URL; ksoap2 also has constructors with a timeout or proxy.
	 */
	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.write();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (status >= 400) {
				try {
					// a SOAP fault comes with an error status and is thrown from here
					if (in != null) envelope.parse(in);
				} catch (XmlPullParserException e) {
					// no SOAP reply behind the error
				}
				throw new IOException("HTTP " + status);
			}
			envelope.parse(in);
		} finally {
			connection.disconnect();
		}
	}
}
