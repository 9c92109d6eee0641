package com.minonia.android.contentcleanup.tasks;

import java.util.ArrayList;

import kotlin.jvm.functions.k;

public interface ContentCleanUpTaskRunner {
    public abstract void runCleanUp(ArrayList items, k callback);
}
