/*
 * Holds the code and message of the modify status element; Jackson writes the annotated private
 * fields directly, as there are no setters.
 */
package com.minonia.android.nabretrofit.model.modifyendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Result of the modify part of an access point operations reply.
 */
@JacksonXmlRootElement(localName = "MODIFY-STATUS")
public class ModifyEndPointStatus {

    /**
     * Left at 0 if no code element is present.
     */
    @JacksonXmlProperty(localName = "code")
    private int code;

    @JacksonXmlProperty(localName = "msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
