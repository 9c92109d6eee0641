/*
 * Lifecycle contract for a service that exposes only a start call.
 */
package com.minonia.mobilecomponents.android.common.service;

public interface ServiceLifecycle {

    void start();
}
