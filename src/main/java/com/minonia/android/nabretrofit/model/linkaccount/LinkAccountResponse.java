/*
 * Jackson XML model of a link-account-response document: its linkStatus child element is read into
 * a LinkAccountStatus. The class has no logic beyond a getter and setter for that field.
 */
package com.minonia.android.nabretrofit.model.linkaccount;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "link-account-response")
public class LinkAccountResponse {

    /**
     * Left null when the response has no linkStatus element.
     */
    @JacksonXmlProperty(localName = "linkStatus")
    private LinkAccountStatus linkStatus;

    /**
     * @return {@link com.minonia.android.nabretrofit.model.linkaccount.LinkAccountStatus}
     */
    public LinkAccountStatus getLinkStatus() {
        return linkStatus;
    }

    /**
     * @param linkStatus {@link com.minonia.android.nabretrofit.model.linkaccount.LinkAccountStatus}
     */
    public void setLinkStatus(LinkAccountStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
}
