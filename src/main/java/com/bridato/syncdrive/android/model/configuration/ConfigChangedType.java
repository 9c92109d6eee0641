package com.bridato.syncdrive.android.model.configuration;

/**
 * Which configuration a change came from: the client config alone, or the carrier and client
 * configs merged.
 */
public enum ConfigChangedType {
    CLIENT,
    CARRIER_AND_CLIENT
}
