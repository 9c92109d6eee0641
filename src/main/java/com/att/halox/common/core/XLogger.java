package com.att.halox.common.core;

/**
 * Log sink a client app may hand the HaloX library.
 */
public interface XLogger {

    void d(String tag, String msg);

}
