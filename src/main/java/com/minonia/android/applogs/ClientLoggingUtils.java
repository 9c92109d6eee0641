/*
 * Controls client-side diagnostic logging by checking feature and writer flags and then starting,
 * resuming, resetting or stopping sessions through a LogWriter. Sessions are keyed by an account
 * name built from the NAB account and the device type. Each start or reset passes a callback that
 * holds this object, so the callback can clear that account's log files once the session is no
 * longer active.
 */
package com.minonia.android.applogs;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;

import java.io.File;

import javax.inject.Provider;

public final class ClientLoggingUtils {

    private final Logger2 logger;
    private final LogWriter loggingHelper;
    private final AppConfig configuration;
    private final NabUtil nabUtil;
    private final Provider<BaseFeatureConfig> settingsProvider;

    public ClientLoggingUtils(Logger2 logger, AppConfig configuration, NabUtil util, LogWriter helper,
                              Provider<BaseFeatureConfig> settingsProvider) {
        this.logger = logger;
        this.loggingHelper = helper;
        this.configuration = configuration;
        this.nabUtil = util;
        this.settingsProvider = settingsProvider;
    }

    public final File getLogFile() {
        final File file = loggingHelper.getLogZipFile();
        // Prefers the zipped log and falls back to the plain text log only when the zip file is
        // null.
        return file == null ? loggingHelper.getLogTextFile() : file;
    }

    public final boolean isClientLoggingEnabled() {
        // The clientLogging feature flag and the writer's log-to-file setting must both be on.
        return settingsProvider.get().isFeatureEnabled("clientLogging") && loggingHelper.isLogToFileEnabled();
    }

    public final boolean canLog() {
        return loggingHelper.isSessionActive() && loggingHelper.isRunning();
    }

    /**
     * Resume Logging if already enabled and the logging session is still active, otherwise force a reset
     *
     */
    public final void resumeClientLogging() {
        final boolean isEnable = isClientLoggingEnabled();
        // A resume needs logging to be enabled and a session that is still active. It reuses the
        // writer's stored diagnostic expiry rather than computing a new end time.
        if (isEnable && loggingHelper.isSessionActive()) {
            final boolean logging = loggingHelper.startLogging(buildAccountName(),
                    loggingHelper.getDiagnosticExpiry(), new ClientLoggingCallback(this, loggingHelper));
            if (logging) {
                logger.debug("ClientLoggingUtils", "Client Logging resumed");
                return;
            }
        }
        // Reached when logging is disabled, when no session is active, or when startLogging
        // returns false. In each case the writer is reset for the current account.
        logger.debug("ClientLoggingUtils", "ClientLoggingResume is failed");
        loggingHelper.forceReset(buildAccountName(), new ClientLoggingCallback(this, loggingHelper));
    }

    /**
     * Build account name from the NAB account or a default value, plus _tab when the configuration asks for it
     *
     * @return account name
     */
    private String buildAccountName() {
        final String accountName = nabUtil.getAccountName();
        // A null or empty NAB account name falls back to "clientlog".
        String safeAccountName = (accountName == null || accountName.isEmpty()) ?
                                                            "clientlog" : accountName;
        // On tablets, "clientlog" becomes "clientlog_tab", so tablet and phone logs use different
        // names.
        return configuration.isTablet() ? safeAccountName + "_tab" : safeAccountName;
    }

    /**
     * Start a new timed client logging session if none is running
     *
     */
    public final void scheduleUpload() {
        // Does nothing when logging is disabled or a session is already running, so calling it
        // repeatedly cannot start overlapping sessions.
        if (isClientLoggingEnabled() && !loggingHelper.isRunning()) {
            final String accountName = buildAccountName();
            // Removes this account's old log files before the new session writes any.
            loggingHelper.deleteLogFiles(accountName);
            final long startTime = System.currentTimeMillis();
            // Converts the configured timeout from hours to milliseconds. For example, 24 hours
            // adds 86,400,000 ms to the current time to give the session end.
            final long endTime = startTime +
                    (configuration.getClientLoggingTimeOutHours() * 3600000L);
            loggingHelper.startLogging(accountName, endTime, new ClientLoggingCallback(this, loggingHelper));
        }
    }

    /**
     * Properly stop client logging
     *
     */
    public final void stopLogging() {
        loggingHelper.stopLogging();
    }

    @SuppressWarnings("WeakerAccess")
    static final class ClientLoggingCallback implements LoggingListener {
        private final LogWriter helper;
        private final ClientLoggingUtils owner;

        ClientLoggingCallback(ClientLoggingUtils utils, LogWriter helper) {
            this.owner = utils;
            this.helper = helper;
        }

        public final void restartLogging() {
            // Deletes files only when the writer reports the session inactive, so a live session's
            // logs are kept.
            if (!helper.isSessionActive()) {
                helper.deleteLogFiles(accountNameOf(owner));
            }
        }
    }

    /**
     * Lets the nested callback get the same account name the owner uses, so it deletes the right
     * files.
     */
    static String accountNameOf(ClientLoggingUtils utils) {
        return utils.buildAccountName();
    }
}
