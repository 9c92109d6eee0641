/*
 * Holds two static setters, each assigning one field of a CloudInterfaceService. Neither checks
 * its argument, so a null argument is stored as is.
 */
package com.minonia.android.features.printservice.sdk;

import com.minonia.android.util.Logger;

/**
 * Sets the package-private fields of CloudInterfaceService for the application's injector.
 */
public final class CloudInterfaceServiceMembersInjector {

    /**
     * Holds static setters only, so it is never instantiated.
     */
    private CloudInterfaceServiceMembersInjector() {
    }

    public static void injectLogger(CloudInterfaceService instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectHandlerFactory(CloudInterfaceService instance, CloudHandlerFactory handlerFactory) {
        instance.handlerFactory = handlerFactory;
    }
}
