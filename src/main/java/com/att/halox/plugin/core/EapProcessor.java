package com.att.halox.plugin.core;

/**
 * Runs an EAP-AKA exchange for the given parameter.
 */
public interface EapProcessor {

    void process(EapAkaParameter eapAkaParameter);
}
