package com.minonia.cloudforlifeapi;

/**
 * Marker interface with no members.
 */
public interface CloudForLifeApi {
}
