/*
 * Adapts RestoreTaskFactory to the RestoreTask.Factory interface by forwarding each create call
 * with its six arguments unchanged and in the same order. The static create wraps a new adapter
 * with ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.mobilecomponents.android.restore;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import java.util.ArrayList;

public final class RestoreTaskProviderImpl implements RestoreTask.Factory {

    private final RestoreTaskFactory factory;

    RestoreTaskProviderImpl(RestoreTaskFactory factory) {
        this.factory = factory;
    }

    @Override
    public final RestoreTask create(ArrayList list, CountSummary countSummary, boolean allMessages, boolean isSplit, boolean isDiff, RestoreBucket currentBucket) {
        // Any checks or defaults for these arguments must live in RestoreTaskFactory, because this
        // layer passes them through untouched.
        return factory.createRestoreTask(list, countSummary, allMessages, isSplit, isDiff, currentBucket);
    }

    public static ApplicationInstanceProvider create(RestoreTaskFactory restoreTaskFactory) {
        return ApplicationInstanceProvider.ofInstance(new RestoreTaskProviderImpl(restoreTaskFactory));
    }
}
