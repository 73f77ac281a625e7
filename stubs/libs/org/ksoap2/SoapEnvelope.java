// Stand-in for ksoap2's SoapEnvelope (no registry here serves ksoap2): a SOAP 1.1 envelope that
// writes its outgoing body and reads the body of the answer.
package org.ksoap2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The answer's body element: a SoapObject, or a SoapFault when the service faulted. */
	public Object bodyIn;

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	public byte[] write() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(out, "UTF-8");
		writer.startDocument("UTF-8", null);
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope").startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body").endTag(ENV, "Envelope").endDocument();
		return out.toByteArray();
	}

	/**
	 * Reads from an InputStream here, whereas ksoap2's parse and write work on an XmlPullParser
	 * and an XmlSerializer.
	 */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		for (int event = parser.next(); event != XmlPullParser.START_TAG || !"Body".equals(parser.getName()); event = parser.next())
			if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("no soap:Body in the answer");
		parser.nextTag();
		boolean fault = "Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace());
		Object body = read(parser);
		bodyIn = fault ? new SoapFault(((SoapObject) body).getProperty("faultstring").toString()) : body;
	}

	/** An element with child elements becomes a SoapObject; any other element gives its text. */
	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG)
				element.addProperty(parser.getName(), read(parser));
			else if (event == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		// A leaf element gives a plain String here, whereas ksoap2 gives a SoapPrimitive, whose
		// toString yields the same text.
		return element.getPropertyCount() > 0 ? element : text.toString();
	}
}
