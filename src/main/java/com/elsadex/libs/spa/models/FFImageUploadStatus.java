package com.elsadex.libs.spa.models;

/**
 * How far an image of an order has got with its upload.
 */
public enum FFImageUploadStatus {
    NOT_STARTED,
    FINISHED,
    FAILED
}
