package com.torsavio.dsp.service.event;

/**
 * Marks a service that listens to the framework's service events.
 */
public interface ServiceEventListener {
}
