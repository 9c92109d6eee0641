package com.att.astb.lib.constants;

/**
 * Languages of the sign-in screens: English, Spanish, and Spanish for the US.
 */
public enum SDKLIB_LANGUAGE {
    EN, SP, SP_US
}
