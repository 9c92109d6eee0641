package com.torsavio.dsp.service.event;

import com.torsavio.dsp.framework.HandlerContext;

/**
 * Receives the events of the topics listed in its registration's "event.topics" property.
 */
public interface EventHandler {

    void handleEvent(ServiceEvent serviceEvent, HandlerContext handlerContext);
}
