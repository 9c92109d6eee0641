/*
 * Carries a Response element with a required statusCode, whose absence makes deserialization fail,
 * and an optional error element that stays null when missing. On a Response built in code,
 * statusCode is null until setStatusCode is called.
 */
package com.bridato.syncdrive.android.network.model.share;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Response")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class Response {

    @Element(name = "error", required = false)
    private Error error;

    @Element(name = "statusCode")
    private Integer statusCode;

    public Error getError() {
        return error;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
