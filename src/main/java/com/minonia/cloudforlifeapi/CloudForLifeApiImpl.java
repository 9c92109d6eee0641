package com.minonia.cloudforlifeapi;

/**
 * Empty implementation of CloudForLifeApi.
 */
public final class CloudForLifeApiImpl implements CloudForLifeApi {
}
