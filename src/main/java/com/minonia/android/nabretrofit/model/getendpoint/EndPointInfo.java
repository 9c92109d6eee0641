/*
 * Jackson XML model of one endpoint entry in the endpoint list. The endpointid and endpointtype
 * values are read from XML attributes, while name, username, password and three nested structures
 * come from child elements. EndPointsListType.getEndpointFortype matches entries on endpointtype,
 * so that value has to be present for the lookup to work.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.common.AttributeMap;

@JacksonXmlRootElement(localName = "EndPointInfo")
public class EndPointInfo {

	/**
	 * Read from the attributes child element. The setter setAttributes follows that XML name,
	 * while the getter follows the field name; keep the localName in step if either is renamed.
	 */
	@JacksonXmlProperty(localName = "attributes")
	private AttributeMap attributeMap;

	@JacksonXmlProperty(localName = "autopromote-endpoints")
	private EndPointAutoPromoteType autopromoteEndpoints;

	@JacksonXmlProperty(localName = "endpoint-fields")
	private EndPointFieldsType endpointFields;

	/**
	 * endpointtype is the key that getEndpointFortype compares with equals, and it stays null when
	 * the XML attribute is absent.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "endpointid")
	private String endpointid;

	@JacksonXmlProperty(isAttribute = true, localName = "endpointtype")
	private String endpointtype;

	@JacksonXmlProperty(localName = "name")
	private String name;

	@JacksonXmlProperty(localName = "password")
	private String password;

	@JacksonXmlProperty(localName = "username")
	private String username;

	public AttributeMap getAttributeMap() {
		return attributeMap;
	}

	public EndPointAutoPromoteType getAutopromoteEndpoints() {
		return autopromoteEndpoints;
	}

	public EndPointFieldsType getEndpointFields() {
		return endpointFields;
	}

	public String getEndpointid() {
		return endpointid;
	}

	public String getEndpointtype() {
		return endpointtype;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setAttributes(final AttributeMap attributeMap) {
		this.attributeMap = attributeMap;
	}

	public void setAutopromoteEndpoints(final EndPointAutoPromoteType autopromoteEndpoints) {
		this.autopromoteEndpoints = autopromoteEndpoints;
	}

	public void setEndpointFields(final EndPointFieldsType endpointFields) {
		this.endpointFields = endpointFields;
	}

	public void setEndpointid(final String endpointid) {
		this.endpointid = endpointid;
	}

	public void setEndpointtype(final String endpointtype) {
		this.endpointtype = endpointtype;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setUsername(final String username) {
		this.username = username;
	}
}
