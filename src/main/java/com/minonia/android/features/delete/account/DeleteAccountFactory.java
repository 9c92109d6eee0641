/*
 * Dagger factory that hands out one shared factory instance and builds a new DeleteAccountFeature
 * on every get call.
 */
package com.minonia.android.features.delete.account;

import dagger.internal.Factory;

public final class DeleteAccountFactory implements Factory<DeleteAccountFeature> {

    /**
     * Holder class: INSTANCE is created once, when the holder is first accessed through
     * getInstance.
     */
    private static final class InstanceHolder {
        private static final DeleteAccountFactory INSTANCE = new DeleteAccountFactory();

        static DeleteAccountFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DeleteAccountFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final DeleteAccountFeature get() {
        return new DeleteAccountFeature();
    }
}
