/*
 * Holds the endpoint-fields element of an EndPointInfo as a list of EndPointFieldsGroup, built
 * from repeated group child elements with no extra wrapper. The nesting runs group, then field,
 * then attribute.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "EndPointFieldsType")
public class EndPointFieldsType {

	@JacksonXmlProperty(localName = "group")
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<EndPointFieldsGroup> group;

	public List<EndPointFieldsGroup> getGroup() {
		return group;
	}

	public void setGroup(final List<EndPointFieldsGroup> group) {
		this.group = group;
	}

}
