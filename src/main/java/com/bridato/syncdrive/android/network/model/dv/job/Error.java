package com.bridato.syncdrive.android.network.model.dv.job;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One error of an errors response: its code attribute and its message element.
 */
@Root(name = "error", strict = false)
public class Error {

    @Attribute(name = "code", required = false)
    String code;

    @Element(name = "message", required = false)
    String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
