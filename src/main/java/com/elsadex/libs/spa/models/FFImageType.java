package com.elsadex.libs.spa.models;

/**
 * Where an image of an order comes from: a file on the device or an address on the web.
 */
public enum FFImageType {
    LOCAL,
    URL
}
