/*
 * Fetches the configuration through ConfigManager.getConfig and, when one comes back, calls
 * AppConfig.setSingleOpco. The outcome is reported as an empty message to an optional Handler: 0
 * for success, and 1 when setSingleOpco returns false or getConfig throws a ModelException. When
 * getConfig returns null, nothing is sent, so a Handler waiting for a reply gets none in that
 * case.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.os.Handler;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;

public class DownloadConfigTask extends AsyncTask<Void, Void, Void> {
    /**
     * These are the codes sent through sendEmptyMessage; the body uses the matching literals 0 and
     * 1.
     */
    public static final int MESSAGE_DOWNLOAD_FAILURE = 1;
    public static final int MESSAGE_DOWNLOAD_SUCCESS = 0;
    private static final String TAG = "DownloadConfigTask";
    private final AppConfig mApiConfigManager;
    private final ConfigManager mApiConfigUpdater;
    private final Handler mHandler;
    private final Logger mLog;

    public DownloadConfigTask(Logger log, LooperUtils looperUtils, ConfigManager apiConfigUpdater,
            AppConfig apiConfigManager, Handler handler) {
        super(log, looperUtils);
        this.mHandler = handler;
        this.mLog = log;
        this.mApiConfigUpdater = apiConfigUpdater;
        this.mApiConfigManager = apiConfigManager;
    }

    @Override
    protected Void doInBackground2(Void... params) {
        try {
            this.mLog.d(TAG, "Downloading the config");
            if (this.mApiConfigUpdater.getConfig() != null) {
                this.mLog.d(TAG, "Got the config");
                if (this.mApiConfigManager.setSingleOpco()) {
                    // The handler is optional; with null the work still runs but nothing is
                    // reported.
                    if (this.mHandler != null) {
                        this.mHandler.sendEmptyMessage(0);
                    }
                } else {
                    this.mLog.e(TAG, "Single OPCO couldn't be set !!");
                    if (this.mHandler != null) {
                        this.mHandler.sendEmptyMessage(1);
                    }
                }
            }
        } catch (ModelException e) {
            this.mLog.e(TAG, "Got Exception while retrieving config, message=%s, %s", e.getMessage(), e);
            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessage(1);
            }
        }
        // The result is always null; all reporting goes through the Handler.
        return null;
    }
}
