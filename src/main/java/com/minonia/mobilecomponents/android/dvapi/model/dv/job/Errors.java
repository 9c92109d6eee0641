/*
 * Root binding for an errors response that wraps a single error element. Both getters pass through
 * to it, and give null when that element is absent.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.network.annotations.RecoveryPolicy;

@RecoveryPolicy
@JacksonXmlRootElement(localName = "errors")
public class Errors {

    @JacksonXmlProperty(localName = "error")
    Error error;

    public String getCode() {
        return error != null ? error.getCode() : null;
    }

    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }

}
