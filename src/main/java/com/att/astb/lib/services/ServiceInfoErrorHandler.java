package com.att.astb.lib.services;

import android.os.Handler;

import com.att.astb.lib.util.LogUtil;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.List;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.FailableBooleanSupplier;

/**
 * An implementation of the FailableBooleanSupplier interface that handles both error events
 * and boolean supplier operations. This class is designed to execute a set of operations
 * based on the provided Handler, ServiceInfoCallback, and a List of userLogonInfo objects.
 * It can be used within the context of HTTP request error listening and processing a functional
 * interface that returns a boolean value after operation(s).
 *
 * @hide
 */
public final class ServiceInfoErrorHandler implements com.dalvarel.YesHttp.core.ErrorListener,
        FailableBooleanSupplier {

    public final Object handler;
    public final Object callback;
    public final Object userList;

    public ServiceInfoErrorHandler(
            Object handler,
            Object callback,
            Object userList) {
        this.handler = handler;
        this.callback = callback;
        this.userList = userList;
    }

    /**
     * On an HTTP error the callback still receives the original, unmodified user list on the main
     * thread, so the caller always hears back.
     */
    @Override
    public void onError(YesHttpError error) {
        LogUtil.LogMe("UserServiceInfoHelper error: " + error.getMessage());
        androidx.fragment.app.d task = new androidx.fragment.app.d(3, (UserServiceInfoHelper.ServiceInfoCallback) callback, (List) userList);
        ((Handler) handler).post(task);
    }

    /**
     * Requires handler to be a FailableBiPredicate. Built with an android Handler, this cast
     * throws ClassCastException.
     */
    @Override
    public boolean getAsBoolean() {
        return Functions.test((Functions.FailableBiPredicate) handler, callback, userList);
    }
}
