/*
 * Holds the user events of a reply; getEvents and setEvents read and write the one list that
 * Jackson fills.
 */
package com.minonia.android.nabretrofit.model.common;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * The "events" element: event elements directly under it with no wrapper element.
 */
@JacksonXmlRootElement(localName = "events")
public class UserEventList {

    /**
     * The field has no initial value, so getEvents returns null unless Jackson or setEvents sets
     * the list.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "event")
    private List<UserEvent> event;

    public List<UserEvent> getEvents() {
        return event;
    }

    public void setEvents(List<UserEvent> event) {
        this.event = event;
    }
}
