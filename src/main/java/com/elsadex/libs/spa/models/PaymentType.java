/*
 * The payment types known here; a single one is defined.
 */
package com.elsadex.libs.spa.models;

public enum PaymentType {
    PAYPALEXPRESS
}
