package com.att.halox.common.beans;

/**
 * The kind of device the SDK runs on.
 */
public enum DeviceType {
    MOBILE, TABLET
}
