/*
 * Meta block of the endpoint list, read from the content-len and partial-data child elements of
 * meta.
 */
package com.minonia.android.nabretrofit.model.getendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "MetaType")
public class MetaType {

	/**
	 * Both fields are primitives, so missing elements read as 0 and false.
	 */
	@JacksonXmlProperty(localName = "content-len")
	private int contentLen;

	@JacksonXmlProperty(localName = "partial-data")
	private boolean partialData;

	public int getContentLen() {
		return contentLen;
	}

	public boolean getPartialData() {
		return partialData;
	}

	public void setContentLen(final int contentLen) {
		this.contentLen = contentLen;
	}

	public void setPartialData(final boolean partialData) {
		this.partialData = partialData;
	}

}
