package com.minonia.android.applogs;

import com.minonia.android.util.Logger2;

public final class LoggingTimeOutReceiver_MembersInjector implements dagger.MembersInjector<LoggingTimeOutReceiver> {

    /**
     * Sets the package-visible field directly; must run before onReceive uses it.
     */
    public static void injectLoggingController(LoggingTimeOutReceiver instance, LogWriter loggingController) {
        instance.loggingController = loggingController;
    }

    public static void injectLogger(LoggingTimeOutReceiver instance, Logger2 logger) {
        instance.logger = logger;
    }
}
