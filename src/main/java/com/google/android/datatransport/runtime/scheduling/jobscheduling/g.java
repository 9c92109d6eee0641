package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * The app's own job holder, kept under this package: a job id and the two objects the job works
 * on. The contact sync dispatcher hands it back with the accounts it read, and its handler takes
 * the dialog fragment from b and the dialog from c.
 */
public final class g {
    public final int a;
    public final Object b;
    public final Object c;

    public g(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
