/*
 * Builds RestoreTimeRangePlanner instances by passing the three inputs of createRestore straight
 * to RestoreTimeRangePlanner_Factory.get, holding no other state.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

public final class RestoreMessageMinderFactoryImpl
        implements RestoreTimeRangePlanner.RestoreTimeRangeListener {
    private final RestoreTimeRangePlanner_Factory factory;

    /**
     * Package-private, so outside the package instances come only through provide.
     */
    RestoreMessageMinderFactoryImpl(final RestoreTimeRangePlanner_Factory factory) {
        super();
        this.factory = factory;
    }

    public static ApplicationInstanceProvider provide(final RestoreTimeRangePlanner_Factory factory) {
        // A new instance is created on each call to provide.
        return ApplicationInstanceProvider.ofInstance(new RestoreMessageMinderFactoryImpl(factory));
    }

    @Override
    public final RestoreTimeRangePlanner createRestore(final CountSummary count,
                                                       final UsageStatistics usage,
                                                       final MediaRestoreScanState results) {
        // Arguments keep their order: count summary, usage statistics, scan results.
        return this.factory.get(count, usage, results);
    }
}
