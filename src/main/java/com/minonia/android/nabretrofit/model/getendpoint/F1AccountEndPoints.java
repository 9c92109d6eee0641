/*
 * Maps the f1account element: the userid comes from an XML attribute and the endpoints child
 * becomes an EndPointsListType, where lookups by endpoint type start.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "F1AccountEndPoints")
public class F1AccountEndPoints {

	/**
	 * Null when the response has no endpoints element, so check it before calling
	 * getEndpointFortype.
	 */
	@JacksonXmlProperty(localName = "endpoints")
	private EndPointsListType endpoints;

	@JacksonXmlProperty(isAttribute = true, localName = "userid")
	private String userid;

	public EndPointsListType getEndpoints() {
		return endpoints;
	}

	public String getUserid() {
		return userid;
	}

	public void setEndpoints(final EndPointsListType endpoints) {
		this.endpoints = endpoints;
	}

	public void setUserid(final String userid) {
		this.userid = userid;
	}

}
