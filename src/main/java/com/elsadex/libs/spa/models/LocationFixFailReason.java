/*
 * Reasons a location fix can fail: errors, disabled services, permissions, GPS only.
 */
package com.elsadex.libs.spa.models;

public enum LocationFixFailReason {
    ERROR,
    SERVICES_DISABLED,
    PERMISSION_DENIED,
    PERMISSION_DENIED_NEVER_ASK_AGAIN,
    GPS_ONLY
}
