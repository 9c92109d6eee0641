package com.torsavio.dsp.framework;

/**
 * A registered service that builds the objects it stands for on request.
 */
public interface ServiceFactory {

    Object getInstance(String name);

    Object getInstance(String type, String subtype);
}
