package com.torsavio.dsp.framework;

/**
 * Told of framework life cycle events; event type 2 means the framework has started.
 */
public interface FrameworkEventListener {

    void bundleEvent(int eventType, Bundle bundle, Throwable e);
}
