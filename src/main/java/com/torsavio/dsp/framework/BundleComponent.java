package com.torsavio.dsp.framework;

/**
 * A component that the framework starts with its bundle context once it is created.
 */
public interface BundleComponent {

    void start(BundleContext bundleContext);

    void stop(BundleContext bundleContext);
}
