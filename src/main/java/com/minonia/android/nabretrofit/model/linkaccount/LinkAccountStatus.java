/*
 * Jackson XML model of a link-account status: a numeric code, a message and two deactivation
 * fields, each mapped from a child element with the same name and exposed through plain getters
 * and setters. LinkAccountResponse holds it as its linkStatus element, so when it is nested the
 * element name comes from that property, and the root-element name here applies only when this
 * class is read on its own.
 */
package com.minonia.android.nabretrofit.model.linkaccount;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "LinkAccountStatus")
public class LinkAccountStatus {

    /**
     * This is a primitive int, so an absent code element reads back as 0, the same as an explicit
     * 0.
     */
    @JacksonXmlProperty(localName = "code")
    private int code;

    /**
     * Kept as raw text, because no date parsing happens here.
     */
    @JacksonXmlProperty(localName = "deactivatePendingDate")
    private String deactivatePendingDate;

    @JacksonXmlProperty(localName = "deactivateCloudType")
    private String deactivateCloudType;

    @JacksonXmlProperty(localName = "msg")
    private String msg;

    /**
     * @return int
     */
    public int getCode() {
        return code;
    }

    /**
     * @return String
     */
    public String getDeactivateCloudType() {
        return deactivateCloudType;
    }

    /**
     * @return String
     */
    public String getDeactivatePendingDate() {
        return deactivatePendingDate;
    }

    /**
     * @return  String
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param code int
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param deactivateCloudType String
     */
    public void setDeactivateCloudType(String deactivateCloudType) {
        this.deactivateCloudType = deactivateCloudType;
    }

    /**
     * @param deactivatePendingDate String
     */
    public void setDeactivatePendingDate(String deactivatePendingDate) {
        this.deactivatePendingDate = deactivatePendingDate;
    }

    /**
     * @param msg String
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
