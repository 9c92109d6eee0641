package com.att.halox.common.utils;

/**
 * Where the HaloX calls look up their endpoints.
 */
final class EnvSelector {

    static final EnvLogicEndPoint endPoint = new EnvEndPointResolver();

    private EnvSelector() {
    }
}
