/*
 * Binds an XML element to three string fields: its type and viewType attributes and its text
 * content, each read and written through plain accessors.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

public class ViewUid {

    @JacksonXmlProperty(isAttribute = true)
    private String type;
    /**
     * Takes the element's text body, not a child element or attribute.
     */
    @JacksonXmlText
    private String content;
    @JacksonXmlProperty(isAttribute = true)
    private String viewType;


    public String getContent() {
        return content;
    }
    public String getType() {
        return type;
    }
    public String getViewType() {
        return viewType;
    }

    public void setContent(String pContent) {
        content = pContent;
    }
    public void setType(String pType) {
        type = pType;
    }
    public void setViewType(String pViewType) {
        viewType = pViewType;
    }

    @Override
    public String toString() {
        StringBuilder objectToStringBuilder = new StringBuilder();
        // null fields print as the word null, because StringBuilder appends null Strings that way.
        objectToStringBuilder.append("ViewUid [content = ").append(content).append(", type = ").append(type).append(", viewType = ").append(viewType).append("]");
        return objectToStringBuilder.toString();
    }
}
