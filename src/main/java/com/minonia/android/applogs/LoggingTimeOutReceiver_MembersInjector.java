/*
 * Dagger members injector for LoggingTimeOutReceiver. It holds providers for the log writer and
 * the logger and, on each injection, resolves both and writes them into the receiver's
 * package-private fields. The static inject methods assign one field each and can be called
 * directly with ready-made values. Because the fields are package-private, this class must stay in
 * the receiver's package.
 */
package com.minonia.android.applogs;

import com.minonia.android.util.Logger2;

public final class LoggingTimeOutReceiver_MembersInjector implements dagger.MembersInjector<LoggingTimeOutReceiver> {
    private final dagger.internal.Provider<LogWriter> loggingControllerProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;

    public LoggingTimeOutReceiver_MembersInjector(dagger.internal.Provider<LogWriter> loggingControllerProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        this.loggingControllerProvider = loggingControllerProvider;
        this.loggerProvider = loggerProvider;
    }

    public static dagger.MembersInjector<LoggingTimeOutReceiver> create(dagger.internal.Provider<LogWriter> loggingControllerProvider, dagger.internal.Provider<Logger2> loggerProvider) {
        return new LoggingTimeOutReceiver_MembersInjector(loggingControllerProvider, loggerProvider);
    }

    @Override
    public void injectMembers(LoggingTimeOutReceiver instance) {
        // Both providers are queried again on every injection, so each receiver gets whatever the
        // providers return at that moment.
        injectLoggingController(instance, loggingControllerProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    public static void injectLoggingController(LoggingTimeOutReceiver instance, LogWriter loggingController) {
        instance.loggingController = loggingController;
    }

    public static void injectLogger(LoggingTimeOutReceiver instance, Logger2 logger) {
        instance.logger = logger;
    }
}
