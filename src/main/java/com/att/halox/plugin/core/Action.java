package com.att.halox.plugin.core;

/**
 * What an EAP-AKA run is asked to do with its result.
 */
public enum Action {
    DELIVERY_EAP_AKA_TOKEN
}
