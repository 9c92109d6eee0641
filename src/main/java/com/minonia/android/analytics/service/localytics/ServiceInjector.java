package com.minonia.android.analytics.service.localytics;

import android.app.Service;

import dagger.android.AndroidInjection;

/**
 * Injects the push services of this package through the application's dagger-android injector.
 */
final class ServiceInjector {

    private ServiceInjector() {
    }

    static void inject(Service service) {
        AndroidInjection.inject(service);
    }
}
