/*
 * Root of the endpoints-get-response XML document. Its single f1account child leads to
 * F1AccountEndPoints, then to EndPointsListType, then to each EndPointInfo.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "endpoints-get-response")
public class EndpointsGet {

	@JacksonXmlProperty(localName = "f1account")
	private F1AccountEndPoints f1Account;

	public F1AccountEndPoints getF1Account() {
		return f1Account;
	}

	public void setF1Account(final F1AccountEndPoints f1Account) {
		this.f1Account = f1Account;
	}
}
