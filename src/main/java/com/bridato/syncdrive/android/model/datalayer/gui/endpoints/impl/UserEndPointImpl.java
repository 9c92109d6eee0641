/*
 * Starts an authentication task for the SNG response and tracks whether the SNC configuration
 * update reported a usable configuration. Each load cancels the previous task before the factory
 * creates a new one, so only the newest task is kept. The listener registered in the constructor
 * sets the validity flag.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint;
import com.bridato.syncdrive.android.model.tasks.AuthTask;
import com.bridato.syncdrive.android.model.tasks.AuthTask.AuthTaskFactory;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;

public class UserEndPointImpl implements SngEndpoint, ConfigurationUpdateListener {

    private final SncConfigRequest configRequest;
    private final AuthTaskFactory taskFactory;
    final Logger2 logger;
    protected AuthTask userTask;

    boolean configValid = false;

    public UserEndPointImpl(AuthTaskFactory factory, Logger2 logger, SncConfigRequest request) {
        super();
        this.logger = logger;
        taskFactory = factory;
        configRequest = request;
        // Registration happens in the constructor, so configuration updates can reach this object
        // as soon as it exists.
        configRequest.registerListener(false, this);
    }

    @Override
    public final void loadSngResponse(ErrorAwareCallback<SngResponseValue> callBack, boolean forceRefresh) {
        executeUserTask(callBack, forceRefresh);
    }

    public void executeUserTask(ErrorAwareCallback callBack,
                                boolean forceRefresh) {
        logger.info("f", "inside configurationUpdated execute UserEndPointTask");
        // The earlier task is cancelled and dropped before the new one is created. A forced
        // refresh therefore replaces a pending task instead of running alongside it.
        if (userTask != null) {
            userTask.cancelTask();
            userTask = null;
        }
        userTask = taskFactory.createTask(callBack, configRequest, forceRefresh);
        userTask.executeIfNotRunning();
    }

    @Override
    public final void configurationUpdated(boolean configUpdated, @Nullable SncException sncException) {
        // A null exception leaves the flag true. An exception with code err_config_outdated also
        // leaves it true. Any other exception code sets it false.
        configValid = true;
        if (sncException != null && !sncException.getCode().equals("err_config_outdated")) {
            configValid = false;
        }
    }
}
