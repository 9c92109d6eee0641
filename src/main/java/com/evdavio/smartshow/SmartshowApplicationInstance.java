package com.evdavio.smartshow;

import android.content.Context;

/**
 * Holds the application context the Smartshow controllers log usage with and get system services from.
 */
public final class SmartshowApplicationInstance {

    public static Context INSTANCE;

    private SmartshowApplicationInstance() {
    }
}
