package com.att.halox.common.conf;

/**
 * Which SIMs EAP-AKA sign-in works with: production SIMs or lab SIMs.
 */
public enum EapAkaSIM {
    SIM_PROD, SIM_LAB
}
