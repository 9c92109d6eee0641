package com.torsavio.dsp.framework;

/**
 * The context a bundle is started with: its view of the framework's service registry and event
 * dispatch. The framework hands out {@link com.torsavio.dsp.framework.impl.BundleContextImpl}.
 */
public interface BundleContext {
}
