/*
 * Single-method interface for a unit of work run through execute().
 */
package com.minonia.android.schedulers;

public interface ScheduledTask {
    void execute();
}
