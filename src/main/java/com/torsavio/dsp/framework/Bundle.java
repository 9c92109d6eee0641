package com.torsavio.dsp.framework;

/**
 * A bundle of the framework, with the context its services are registered in.
 */
public interface Bundle {

    BundleContext getBundleContext();
}
