/*
 * Binds an error element whose code attribute and nested message text describe a failure. Errors
 * and Job hold it, and callers read the plain message string through getMessage.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;

@JacksonXmlRootElement(localName = "error")
public class Error implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * isAttribute makes the code an XML attribute on error, not a child element.
     */
    @JacksonXmlProperty(localName = "code", isAttribute = true)
    String code;

    @JacksonXmlProperty(localName = "message")
    Message message;

    public String getCode() {
        return code;
    }

    /**
     * Unwraps the nested Message, and gives null when the message element is missing.
     */
    public String getMessage() {
        return message != null ? message.getMessage() : null;
    }
}
