package com.torsavio.android.eventRunner;

import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Runs a service event through the framework's event handlers, registered with the bundle
 * context for handlers that need a nested event's result.
 */
public interface EventRunner {

    /**
     * Runs the event on the calling thread; it is completed when this returns.
     */
    void run(ServiceEvent event);
}
