/*
 * Jackson XML model of one autopromote-endpoint element, with all three values read from XML
 * attributes rather than child elements. EndPointAutoPromoteType gathers these into a list for
 * each EndPointInfo.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "AutoPromotionEndpoint")
public class AutoPromotionEndpoint {

	/**
	 * A primitive boolean, so it reads false when the autopromote attribute is missing.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "autopromote")
	private boolean autopromote;

	@JacksonXmlProperty(isAttribute = true, localName = "endpointid")
	private String endpointid;

	@JacksonXmlProperty(isAttribute = true, localName = "endpointtype")
	private String endpointtype;

	public boolean getAutopromote() {
		return autopromote;
	}

	public String getEndpointid() {
		return endpointid;
	}

	public String getEndpointtype() {
		return endpointtype;
	}

	public void setAutopromote(final boolean autopromote) {
		this.autopromote = autopromote;
	}

	public void setEndpointid(final String endpointid) {
		this.endpointid = endpointid;
	}

	public void setEndpointtype(final String endpointtype) {
		this.endpointtype = endpointtype;
	}

}
