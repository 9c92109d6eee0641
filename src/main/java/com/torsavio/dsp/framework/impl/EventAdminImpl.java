/*
 * Passes each sent event to the bundle context's dispatch, so handlers run on the sender's thread.
 * The context is taken in start and dropped in stop.
 */
package com.torsavio.dsp.framework.impl;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.service.event.EventAdmin;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Event admin service: hands events to the bundle context's dispatch.
 */
public class EventAdminImpl implements EventAdmin, BundleActivator {

    private BundleContextImpl context;

    @Override
    public void start(BundleContext context) {
        this.context = (BundleContextImpl) context;
    }

    @Override
    public void stop(BundleContext context) {
        this.context = null;
    }

    @Override
    public void sendEvent(ServiceEvent event) {
        // Valid only between start and stop, since context is null otherwise.
        context.dispatchEvent(event);
    }
}
