/*
 * Maps an XML link element whose rel attribute and text body fill the two fields, as in <link
 * rel="self">/some/uri</link>, where rel becomes "self" and content becomes "/some/uri".
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

@JacksonXmlRootElement(localName = "link")
public class Link {
    @JacksonXmlProperty(isAttribute = true)
    private String rel;

    /**
     * JacksonXmlText binds the element's character content itself, not a child element.
     */
    @JacksonXmlText
    private String content;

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

    @Override
    public String toString() {
        return "Link [content = " + content + ", rel = " + rel + "]";
    }
}
