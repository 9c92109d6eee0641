package com.torsavio.dsp.framework;

/**
 * The service framework: the system bundle that holds the registry and is started once every
 * service is registered.
 */
public interface Framework extends Bundle {

    void start();
}
