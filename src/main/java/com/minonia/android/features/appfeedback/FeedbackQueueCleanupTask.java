/*
 * Deletes the sync_task_queue file from the app's files directory, using a flag in the feedback
 * config to skip the work while that saved flag stays set. AppFeedbackManagerImpl.start runs it on
 * a new thread, and it reaches the logger and config store through that manager's static
 * accessors.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;

import com.minonia.android.features.appfeedback.config.ConfigManager;

import java.io.File;

/**
 * Remove the task queue file from the device if it has not yet occurred
 */
final class FeedbackQueueCleanupTask implements Runnable{

    final AppFeedbackManagerImpl manager;
    final Context context;

    FeedbackQueueCleanupTask(AppFeedbackManagerImpl manager,Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run () {
        AppFeedbackManagerImpl.getLogger(manager).debug("AppFeedbackManager", "Checking if task queue file is deleted from device");

        // The flag is saved as true whether or not the file was found, so every later run takes
        // the else branch.
        if(!AppFeedbackManagerImpl.getConfigStore(manager).getConfig().isTaskQueueFileDeleted()){
            AppFeedbackManagerImpl.getLogger(manager)
                    .debug("AppFeedbackManager", "Checking if task queue file exists on device");

            File taskQueueFile = new File(context.getFilesDir(), "sync_task_queue");

            if(taskQueueFile.exists()) {
                AppFeedbackManagerImpl.getLogger(manager).debug("AppFeedbackManager", "File found on device, removing...");

                taskQueueFile.delete();
            } else {
                AppFeedbackManagerImpl.getLogger(manager).debug("AppFeedbackManager", "File not found on device");

            }
            ConfigManager confstore = AppFeedbackManagerImpl.getConfigStore(manager);
            // The last-update time is refreshed along with the flag in the same save.
            confstore.saveConfig( confstore.getConfig().setTaskQueueFileDeleted(true).setLastUpdateTime(System.currentTimeMillis()));

        } else {
            AppFeedbackManagerImpl.getLogger(manager).debug("AppFeedbackManager", "Task queue file already deleted from device");
        }
    }
}
