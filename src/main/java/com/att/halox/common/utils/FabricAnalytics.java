package com.att.halox.common.utils;

/**
 * A crash and usage reporting hook a client app may hand the library.
 */
public interface FabricAnalytics {
}
