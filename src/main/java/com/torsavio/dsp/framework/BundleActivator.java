package com.torsavio.dsp.framework;

/**
 * A service that the framework starts with its bundle context once it is created.
 */
public interface BundleActivator {

    void start(BundleContext context);

    void stop(BundleContext context);
}
