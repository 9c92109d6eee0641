package com.bridato.syncdrive.android.model.nab.callback;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;

import java.util.Map;

/**
 * A wrapper of NabCallback interface, overrides all methods, to avoid unnecessarily keeping rewriting useless overrides when using the NabCallback.
 */
public class EmptyNabCallback implements NabCallback {
    /**
     * Both callbacks are deliberately empty; subclasses override only the one they need.
     */
    @Override
    public void onNabCallSuccess(int errroCode, @Nullable Map<String, Object> arguments) {}

    @Override
    public void onNabCallFail(@Nullable NabError nabError) {}
}
