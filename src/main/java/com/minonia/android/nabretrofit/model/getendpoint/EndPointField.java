/*
 * Describes one field inside an endpoint field group. Its name and required flag come from XML
 * attributes, and its repeated attribute child elements become a list of AttributeType.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "EndPointField")
public class EndPointField {

	/**
	 * Unwrapped, so several attribute elements sit directly inside the field element; the list is
	 * left unset when none appear.
	 */
	@JacksonXmlProperty(localName = "attribute")
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<AttributeType> attribute;

	@JacksonXmlProperty(isAttribute = true, localName = "name")
	private String name;

	/**
	 * A primitive boolean, so a missing required attribute reads as false.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "required")
	private boolean required;

	public List<AttributeType> getAttribute() {
		return attribute;
	}

	public String getName() {
		return name;
	}

	public boolean getRequired() {
		return required;
	}

	public void setAttribute(final List<AttributeType> attribute) {
		this.attribute = attribute;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setRequired(final boolean required) {
		this.required = required;
	}

}
