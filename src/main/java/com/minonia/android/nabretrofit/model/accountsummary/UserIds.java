/*
 * Binds a UserIds XML element whose repeated userid children, with no wrapper element, each become
 * an AccountUserId in one list; the getter returns null when nothing was bound or set.
 */
package com.minonia.android.nabretrofit.model.accountsummary;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "UserIds")

public class UserIds {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "userid")
    private List<AccountUserId> userid;

    public List<AccountUserId> getUserid() {
        return userid;
    }

    public void setUserid(List<AccountUserId> userid){ this.userid = userid;}
}
