/*
 * Holds the endpoints element of an F1AccountEndPoints: the repeated endpoint entries, an
 * itemcount attribute and a meta child, plus a linear lookup of an entry by its endpoint type.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "EndPointsListType")
public class EndPointsListType {

	@JacksonXmlProperty(localName = "endpoint")
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<EndPointInfo> endpoint;

	@JacksonXmlProperty(isAttribute = true, localName = "itemcount")
	private int itemcount;

	@JacksonXmlProperty(localName = "meta")
	private MetaType meta;

	public List<EndPointInfo> getEndpoint() {
		return endpoint;
	}

	/**
	 * Scans the list in order and returns the first entry whose endpointtype equals the argument,
	 * or null if none match. For example, with types A then B listed, asking for B returns the
	 * second entry. The list must be non-null, and every entry scanned must have an endpointtype,
	 * because both are dereferenced.
	 */
	public EndPointInfo getEndpointFortype(final String endpointType) {
		for (final EndPointInfo endPointInfo : endpoint) {
			if (endPointInfo.getEndpointtype().equals(endpointType)) {
				return endPointInfo;
			}
		}
		return null;
	}

	public int getItemcount() {
		return itemcount;
	}

	public MetaType getMeta() {
		return meta;
	}

	public void setEndpoint(final List<EndPointInfo> endpoint) {
		this.endpoint = endpoint;
	}

	public void setItemcount(final int itemcount) {
		this.itemcount = itemcount;
	}

	public void setMeta(final MetaType meta) {
		this.meta = meta;
	}

}
