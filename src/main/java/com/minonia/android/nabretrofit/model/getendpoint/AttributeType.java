/*
 * Carries one name and value pair; AttributeMap builds these in addAttribute and folds lists of
 * them into a name-to-value map.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * One named attribute: the name is an XML attribute, the value the element text.
 */
@JacksonXmlRootElement(localName = "AttributeType")
public class AttributeType {

	/**
	 * Read from the element's own name attribute, not from a child element.
	 */
	@JacksonXmlProperty(isAttribute = true, localName = "name")
	private String name;

	@JacksonXmlText
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * No checks here; addAttribute skips empty names and values before calling these setters.
	 */
	public void setName(final String name) {
		this.name = name;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
