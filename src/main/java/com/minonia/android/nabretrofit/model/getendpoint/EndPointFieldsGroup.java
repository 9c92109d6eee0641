/*
 * A named group of EndPointField entries, forming the middle level between EndPointFieldsType and
 * the single fields, with the group name read from an XML attribute.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "EndPointFieldsGroup")
public class EndPointFieldsGroup {

	/**
	 * Repeated field elements are read straight from the group element, without a wrapper element.
	 */
	@JacksonXmlProperty(localName = "field")
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<EndPointField> field;

	@JacksonXmlProperty(isAttribute = true, localName = "name")
	private String name;

	public List<EndPointField> getField() {
		return field;
	}

	public String getName() {
		return name;
	}

	public void setField(final List<EndPointField> field) {
		this.field = field;
	}

	public void setName(final String name) {
		this.name = name;
	}

}
