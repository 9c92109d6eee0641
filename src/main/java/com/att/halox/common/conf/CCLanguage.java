package com.att.halox.common.conf;

/**
 * Languages of the HaloX screens and messages.
 */
public enum CCLanguage {
    EN, SP
}
