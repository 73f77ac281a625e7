// Stand-in for ksoap2's SoapSerializationEnvelope (no registry here serves ksoap2): writes a
// SoapObject as the request and gives the first part of the answer as the response.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Writes the request's parameters in its namespace, as .NET services expect. */
	public boolean dotNet;
	private SoapObject bodyOut;

	/**
	 * The version is ignored here, so the stub always writes a SOAP 1.1 envelope, whereas ksoap2
	 * also writes 1.0 and 1.2 envelopes.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		String namespace = bodyOut.getNamespace();
		writer.setPrefix(dotNet ? "" : "n0", namespace);
		writer.startTag(namespace, bodyOut.getName());
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String parameter = bodyOut.getPropertyName(i);
			writer.startTag(dotNet ? namespace : "", parameter);
			writer.text(String.valueOf(bodyOut.getProperty(i)));
			writer.endTag(dotNet ? namespace : "", parameter);
		}
		writer.endTag(namespace, bodyOut.getName());
	}

	/** The answer's first part (the method's result); null when there was no answer. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0)
			return null;
		return ((SoapObject) bodyIn).getProperty(0);
	}
}
