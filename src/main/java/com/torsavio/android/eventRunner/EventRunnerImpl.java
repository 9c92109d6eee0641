package com.torsavio.android.eventRunner;

import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Runs events by dispatching them synchronously on the bundle context it is created with.
 */
public class EventRunnerImpl implements EventRunner {

    private final BundleContext bundleContext;

    public EventRunnerImpl(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    @Override
    public void run(ServiceEvent event) {
        ((BundleContextImpl) bundleContext).dispatchEvent(event);
    }
}
