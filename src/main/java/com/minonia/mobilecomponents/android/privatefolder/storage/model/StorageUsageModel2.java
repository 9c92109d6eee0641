/*
 * Declares loading storage usage and storing the result as a UsageReport.
 */
package com.minonia.mobilecomponents.android.privatefolder.storage.model;

public interface StorageUsageModel2 {
    void loadUsage();

    void setUsageReport(UsageReport report);
}
