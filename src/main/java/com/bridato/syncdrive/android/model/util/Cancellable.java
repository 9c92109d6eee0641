package com.bridato.syncdrive.android.model.util;

import kotlin.jvm.functions.Function0;

/**
 * Work that its caller can cancel. A waiter registers a cancel listener to be woken when the work
 * is cancelled, and clears it again (null) when it stops waiting.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelListener(Function0 listener);
}
