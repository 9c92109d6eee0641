package com.att.astb.lib;

/**
 * Integer resource IDs; their order in the array may matter to callers.
 */
public final class ResourceIds {
    public static int[] ids = {2130968839, 2130968840};
}
