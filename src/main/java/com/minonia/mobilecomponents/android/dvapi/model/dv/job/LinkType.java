/*
 * Maps a link element whose rel attribute and text body land in rel and value, as in a link
 * element with rel set to self and a URL as its text.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

@JacksonXmlRootElement(localName = "link")
public class LinkType {

    @JacksonXmlProperty(isAttribute = true, localName = "rel")
    protected String rel;
    @JacksonXmlText
    protected String value;
}
