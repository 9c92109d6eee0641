/*
 * Jackson XML model of an events-add-response. The event child element becomes a
 * UserEventAddStatusType from the common model package, and the root's userid attribute becomes a
 * string; both are reached through getters and setters.
 */
package com.minonia.android.nabretrofit.model.userevent;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.common.UserEventAddStatusType;

@JacksonXmlRootElement(localName = "events-add-response")
public class EventsAdd {

    @JacksonXmlProperty(localName = "event")
    private UserEventAddStatusType event;

    /**
     * This comes from an attribute of the root tag rather than from a child element, so it is
     * filled independently of event.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "userid")
    private String userid;

    /**
     * @return {@link com.minonia.android.nabretrofit.model.common.UserEventAddStatusType}
     */
    public UserEventAddStatusType getEvent() {
        return event;
    }

    /**
     * @return userid String
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param event {@link com.minonia.android.nabretrofit.model.common.UserEventAddStatusType}
     */
    public void setEvent(UserEventAddStatusType event) {
        this.event = event;
    }

    /**
     *
     * @param userid String
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
