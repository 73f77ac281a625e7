// Stand-in for ksoap2's SoapFault (no registry here serves ksoap2): a soap:Fault answer.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	/**
	 * Keeps only the faultstring, as the message; ksoap2's SoapFault also has faultcode,
	 * faultactor and detail fields.
	 */
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
