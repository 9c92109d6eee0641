/*
 * Adapts RestoreTaskFactory to the RestoreNotificationTask.Factory type, so callers holding that
 * type build tasks through createRestoreNotificationTask. provideFactory wraps a new adapter with
 * ApplicationInstanceProvider.create.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class RestoreTaskFactoryDelegate extends RestoreNotificationTask.Factory {
    private final RestoreTaskFactory restoreTaskFactory;

    RestoreTaskFactoryDelegate(RestoreTaskFactory restoreTaskFactory) {
        this.restoreTaskFactory = restoreTaskFactory;
    }

    @Override // com.minonia.android.features.restore.RestoreNotificationTask.Factory
    public final RestoreNotificationTask create(ErrorAwareCallback errorAwareCallback) {
        return this.restoreTaskFactory.createRestoreNotificationTask(errorAwareCallback);
    }

    public static ApplicationInstanceProvider provideFactory(RestoreTaskFactory restoreTaskFactory) {
        return ApplicationInstanceProvider.create(new RestoreTaskFactoryDelegate(restoreTaskFactory));
    }
}
