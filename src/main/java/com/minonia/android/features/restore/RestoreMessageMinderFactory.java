package com.minonia.android.features.restore;

import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

/**
 * Creates a RestoreTimeRangePlanner from a message count summary, usage statistics and a media
 * restore scan result.
 */
public interface RestoreMessageMinderFactory {
    RestoreTimeRangePlanner createRestore(final CountSummary countSummary,
                                          final UsageStatistics usageStatistics,
                                          final MediaRestoreScanState results);
}
