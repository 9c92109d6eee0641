package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

/**
 * A client attribute of a repository: an element whose name attribute is the attribute's name and
 * whose text is its content, e.g. {@code <clientAttribute name="x">y</clientAttribute>}.
 */
@JacksonXmlRootElement(localName = "clientAttribute")
public class ClientAttribute {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    private String name;

    @JacksonXmlText
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
