/*
 * Declares one operation that takes a raw item list and a one-argument callback.
 */
package com.minonia.android.contentcleanup.tasks;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public interface ContentCleanUpTaskRunner {
    public abstract void runCleanUp(ArrayList items, Function1 callback);
}
