/*
 * Binds a message element whose whole text content becomes the message string that Error hands
 * back.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

import java.io.Serializable;

@JacksonXmlRootElement(localName = "message")
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JacksonXmlText maps the element's text body, not a child element.
     */
    @JacksonXmlText
    private String message;

    public String getMessage() {
        return message;
    }
}
