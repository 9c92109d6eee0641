package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * One error element whose code is an attribute and whose message is a child element.
 */
@JacksonXmlRootElement(localName = "error")
public class Error {

    @JacksonXmlProperty(localName = "code", isAttribute = true)
    String code;

    @JacksonXmlProperty(localName = "message")
    Message message;

    public String getCode() {
        return code;
    }

    /**
     * Returns null when no message element was present, rather than throwing.
     */
    public String getMessage() {
        return message != null ? message.getMessage() : null;
    }
}
