/*
 * Kotlin Function0 that runs one of two deferred actions on a stored target, chosen by selector. A
 * selector of 0 clears the local descriptions of a DynamicListsPagingMechanism; any other value
 * asks a PlayNowStore whether it is empty.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.minonia.android.features.music.PlayNowStore;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int selector;
    public final Object target;

    public DeferredAction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target must match the selector's branch, or invoke throws ClassCastException.
        // Selector 0 returns null, and the other branch returns the boxed boolean from isEmpty().
        switch (this.selector) {
            case 0:
                DynamicListsPagingMechanism.clearLocalDescriptions((DynamicListsPagingMechanism) this.target);
                return null;
            default:
                return ((PlayNowStore) this.target).isEmpty();
        }
    }
}
