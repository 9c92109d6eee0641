/*
 * Wraps a NabCallback so its results reach it on the handler's looper thread. Each callback method
 * compares the handler's looper with the current thread's looper. If they match, it calls the
 * wrapped callback at once; if not, it posts the call to the handler. AutoFactory builds the
 * wrapper: the handler and LooperUtils are injected, and the callback comes from the caller.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.minonia.mockable.android.os.LooperUtils;

import java.util.Map;

@AutoFactory
public class NabCallbackWrapper implements NabCallback {

    private final Handler handler;
    private final NabCallback callback;
    private final LooperUtils looperUtils;

    public NabCallbackWrapper(@Provided Handler handler, @Provided LooperUtils looperUtils, @NonNull NabCallback callback) {
        this.handler = handler;
        this.callback = callback;
        this.looperUtils = looperUtils;
    }

    @Override
    public void onNabCallFail(NabError error) {
        // A direct call runs synchronously before this method returns. A posted call runs later
        // and keeps the order of other posts on that handler.
        if(!handler.getLooper().equals(looperUtils.myLooper())) {
            handler.post(() -> callback.onNabCallFail(error));
        } else {
            callback.onNabCallFail(error);
        }
    }

    @Override
    public void onNabCallSuccess(int requestCode, Map<String, Object> nabResponse) {
        if(!handler.getLooper().equals(looperUtils.myLooper())) {
            handler.post(() -> callback.onNabCallSuccess(requestCode, nabResponse));
        } else {
            callback.onNabCallSuccess(requestCode, nabResponse);
        }
    }
}
