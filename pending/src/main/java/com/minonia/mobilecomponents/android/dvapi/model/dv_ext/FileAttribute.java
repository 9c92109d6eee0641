package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * An attribute of a playlist element's file: an element whose name attribute names it and whose
 * text is its value, e.g. {@code <fileAttribute name="x">y</fileAttribute>}.
 */
@JacksonXmlRootElement(localName = "fileAttribute")
public class FileAttribute {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    private String name;

    @JacksonXmlText
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
