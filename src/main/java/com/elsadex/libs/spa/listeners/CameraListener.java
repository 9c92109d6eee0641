/*
 * Declares no methods, so it serves only as a type for implementers.
 */
package com.elsadex.libs.spa.listeners;

public interface CameraListener {
}
