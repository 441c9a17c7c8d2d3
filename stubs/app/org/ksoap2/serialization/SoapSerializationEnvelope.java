/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request as a SOAP 1.1 envelope and
 * reads the reply with Android's XmlPullParser. A reply element holding only text comes back as a
 * SoapPrimitive, one holding elements (or nothing) as a SoapObject; a SOAP fault is an IOException.
 */
package org.ksoap2.serialization;

import android.util.Base64;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Qualifies the properties with the method's namespace, as .NET services expect. */
	public boolean dotNet;
	boolean base64;
	private SoapObject bodyOut;
	private Object response;

	/** Only SOAP 1.1 (VER11) is spoken. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The result element of the last reply: a SoapPrimitive or a SoapObject. */
	public Object getResponse() {
		return response;
	}

	public byte[] write() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		String ns = bodyOut.namespace;
		xml.setPrefix(dotNet ? "" : "n0", ns);
		xml.startTag(ns, bodyOut.name);
		for (int i = 0; i < bodyOut.names.size(); i++) {
			Object value = bodyOut.values.get(i);
			xml.startTag(dotNet ? ns : "", bodyOut.names.get(i));
			xml.text(base64 && value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value));
			xml.endTag(dotNet ? ns : "", bodyOut.names.get(i));
		}
		xml.endTag(ns, bodyOut.name);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
		return out.toByteArray();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		response = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (parser.nextTag() == XmlPullParser.START_TAG && !parser.getName().equals("Body")) {
			read(parser);
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		SoapObject body = (SoapObject) read(parser);
		// Here a fault makes parse fail; ksoap2 instead stores it and throws a SoapFault from
		// getResponse.
		if (body.name.equals("Fault") && ENV.equals(body.namespace)) {
			throw new IOException(body.toString());
		}
		// Keeps only the first result; ksoap2 returns a Vector when there are several.
		if (!body.values.isEmpty()) {
			response = body.values.get(0);
		}
	}

	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				object.addProperty(parser.getName(), read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return object.names.isEmpty() && text.length() > 0 ? new SoapPrimitive(text.toString()) : object;
	}
}
