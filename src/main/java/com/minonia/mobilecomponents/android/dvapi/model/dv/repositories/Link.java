/*
 * Binds a link element whose rel attribute and text body map to rel and content. Getters and
 * setters are provided for both.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.repositories;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

@JacksonXmlRootElement(localName = "link")
public class Link {
    /**
     * The element's text body, such as a URL, is stored here.
     */
    @JacksonXmlText
    private String content;
    @JacksonXmlProperty(isAttribute = true)
    private String rel;

    public String getContent() {
        return content;
    }

    public String getRel() {
        return rel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }
}
