/*
 * Adapts BackupTaskFactory to MediaBackupTask.MediaBackupTaskFactory so it can be registered as a
 * single application instance.
 */
package com.bridato.syncdrive.android.model.tasks;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.backup.BackupTaskLauncher.OnTaskFinishedListener;

public final class BackupTaskFactoryProvider implements MediaBackupTask.MediaBackupTaskFactory {
    private final BackupTaskFactory factory;

    BackupTaskFactoryProvider(BackupTaskFactory factory) {
        this.factory = factory;
    }

    public static ApplicationInstanceProvider createProvider(BackupTaskFactory factory) {
        // Each call wraps a new adapter around the given factory.
        return ApplicationInstanceProvider.ofInstance(new BackupTaskFactoryProvider(factory));
    }

    @Override
    public final MediaBackupTask createTask(OnTaskFinishedListener taskType, boolean isPtwTask) {
        // Delegates unchanged; the boolean reaches the factory as isPtwFileIncluded.
        return factory.createTask(taskType, isPtwTask);
    }
}
