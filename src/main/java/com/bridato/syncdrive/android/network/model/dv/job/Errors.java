package com.bridato.syncdrive.android.network.model.dv.job;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Error object. Returned whenever an operation has encountered an error.
 */
@Keep
@Namespace(reference = "http://dv.bridato.com/ns/1.0")
@Root(name = "errors")
public class Errors extends DVobject {

    @Element(name = "error", required = false)
    Error error;

    /**
     * Returns the code of error.
     */
    public String getCode() {
        // The error element is optional, so a response without one yields null here instead of
        // throwing.
        return error != null ? error.getCode() : null;
    }

    /**
     * Returns the message of error.
     */
    public String getMessage() {
        // Same rule as the code: null when no error element was parsed.
        return error != null ? error.getMessage() : null;
    }
}
