package com.torsavio.dsp.framework;

import com.torsavio.dsp.service.event.EventHandler;

/**
 * An event handler that is started with the bundle context before it receives events.
 */
public interface ServiceEventHandler extends EventHandler, BundleActivator {
}
