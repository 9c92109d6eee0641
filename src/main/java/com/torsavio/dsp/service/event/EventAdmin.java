package com.torsavio.dsp.service.event;

/**
 * Delivers an event to the handlers registered for its topic.
 */
public interface EventAdmin {

    void sendEvent(ServiceEvent event);
}
