package com.bridato.syncdrive.android.model.nab.callback;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;

import java.util.Map;

/**
 * This NabCallback interface will serve as a handshake for service call requests.
 * onNabCallSuccess(int, Map<String,Object>) is a success callback and need to handle success parameters.
 * onNabCallFail(NabError) is a error callback and need to handle error parameters.
 */
public interface NabCallback {

    /**
     * The int is a type tag telling the receiver how to read arguments; arguments may be null.
     */
    void onNabCallSuccess(int argumentType, @Nullable Map<String, Object> arguments);

    /**
     * The error may be null, so implementations must check it before use.
     */
    void onNabCallFail(@Nullable NabError nabError);
}
