/*
 * Collects the repeated autopromote-endpoint elements found under an endpoint's
 * autopromote-endpoints element into a list of AutoPromotionEndpoint.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "EndPointAutoPromoteType")
public class EndPointAutoPromoteType {

	@JacksonXmlProperty(localName = "autopromote-endpoint")
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<AutoPromotionEndpoint> autopromoteEndpoint;

	public List<AutoPromotionEndpoint> getAutopromoteEndpoint() {
		return autopromoteEndpoint;
	}

	public void setAutopromoteEndpoint(final List<AutoPromotionEndpoint> autopromoteEndpoint) {
		this.autopromoteEndpoint = autopromoteEndpoint;
	}

}
