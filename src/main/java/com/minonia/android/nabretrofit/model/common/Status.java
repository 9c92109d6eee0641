/*
 * Holds the status block of a NAB reply, filled by Gson from JSON or by Jackson from XML; both
 * formats map the same keys onto the same two fields.
 */
package com.minonia.android.nabretrofit.model.common;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.google.gson.annotations.SerializedName;

/**
 * Status block of a NAB reply: a numeric code and its message.
 */
@JacksonXmlRootElement(localName = "status")
public class Status {

    @SerializedName("code")
    @JacksonXmlProperty(localName = "code")
    private int code;

    /**
     * The wire key is msg in both formats, while the field and its accessors are named message.
     */
    @SerializedName("msg")
    @JacksonXmlProperty(localName = "msg")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
