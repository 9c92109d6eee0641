/*
 * Two-method contract for starting and stopping a service.
 */
package com.minonia.android.network.utils;

public interface ServiceLifecycle {

    void start();

    void stop();
}
