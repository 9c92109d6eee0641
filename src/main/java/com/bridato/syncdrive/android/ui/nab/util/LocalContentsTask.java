/*
 * Collects per-category totals of locally processed content in the background and publishes them
 * to a JSON store. The loader provider is queried for picture, movie, song and document entries,
 * and also for messages and call logs unless the device is a tablet. Each found entry adds a size
 * and a count, while a null entry leaves that category out of both maps. Both maps are written to
 * the store under "size_map" and "count_map", the size map is returned, and onPostExecute logs it.
 * The constructor resets both keys to empty maps, so readers see empty data until the task
 * finishes.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.EntryResolver.SyncEntry;
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.HashMap;

import javax.inject.Provider;

public class LocalContentsTask extends BackgroundTask<HashMap<String, Long>> {

    private static final String TAG = LocalContentsTask.class.getSimpleName();


    private final Logger2 log;

    private final Provider<SafeDescriptionLoader> localDescriptionCheckerProvider;

    private final JsonStore jsonStore;

    private final SncConfigManager apiConfigManager;

    /**
     * This is the main method where the Asynchronous task has to be run
     */
    @Override
    public HashMap<String, Long> doInBackground() {

        // Sizes here are whole megabytes, except for messages and call logs, whose entry holds the
        // item count instead.
        HashMap<String, Long> localContentsSizeMap = new HashMap<String, Long>();
        // Counts go only to the store, not to the returned result.
        HashMap<String, Integer> localContentsCountMap = new HashMap<String, Integer>();

        // Fetching the Picture descriptions
        SyncEntry picDetails = localDescriptionCheckerProvider.get()
                .findOrNull("PICTURE");
        // Each category is looked up through its own provider.get() call. A null entry means
        // neither map gets a key for that type.
        if (picDetails != null) {
            localContentsSizeMap.put("PICTURE",
                    getBytesInMB(picDetails.getProcessedSize()));
            localContentsCountMap
                    .put("PICTURE", picDetails.getProcessedCount());
        }

        // Fetching the Video descriptions
        SyncEntry videoDetails = localDescriptionCheckerProvider.get()
                .findOrNull("MOVIE");
        if (videoDetails != null) {
            localContentsSizeMap.put("MOVIE",
                    getBytesInMB(videoDetails.getProcessedSize()));
            localContentsCountMap.put("MOVIE",
                    videoDetails.getProcessedCount());
        }

        // Fetching the Audio descriptions
        SyncEntry audioDetails = localDescriptionCheckerProvider.get()
                .findOrNull("SONG");
        if (audioDetails != null) {
            localContentsSizeMap.put("SONG",
                    getBytesInMB(audioDetails.getProcessedSize()));
            localContentsCountMap.put("SONG",
                    audioDetails.getProcessedCount());
        }

        // Fetching the Documents descriptions
        SyncEntry docDetails = localDescriptionCheckerProvider.get()
                .findOrNull("DOCUMENT");
        if (docDetails != null) {
            localContentsSizeMap.put("DOCUMENT",
                    getBytesInMB(docDetails.getProcessedSize()));
            localContentsCountMap.put("DOCUMENT",
                    docDetails.getProcessedCount());
        }

        // Messages and call logs are skipped on tablets
        if (!apiConfigManager.isTablet()) {
            // Fetching the SMS descriptions
            SyncEntry smsDetails = localDescriptionCheckerProvider.get()
                    .findOrNull("MESSAGES");
            // Tablets skip this whole block, so their maps never hold these two keys.
            if (smsDetails != null) {
                localContentsSizeMap.put("MESSAGES",
                        (long) smsDetails.getProcessedCount());
                localContentsCountMap.put("MESSAGES", smsDetails.getProcessedCount());
            }

            // Fetching the CallLog descriptions
            SyncEntry callLogsDetails = localDescriptionCheckerProvider.get()
                    .findOrNull("CALL_LOGS");
            if (callLogsDetails != null) {
                localContentsSizeMap.put("CALL_LOGS",
                        (long) callLogsDetails.getProcessedCount());
                localContentsCountMap.put("CALL_LOGS",
                        callLogsDetails.getProcessedCount());
            }
        }
        // The store is written from the background thread after all categories are gathered,
        // replacing the empty maps set in the constructor.
        jsonStore.putObject("size_map", localContentsSizeMap);
        jsonStore.putObject("count_map", localContentsCountMap);

        return localContentsSizeMap;
    }

    /**
     * Called on the Main thread once the task is done; logs the collected sizes
     * 
     * @param localContentsSizeMap - map which holds the Size details of
     *            various categories
     */
    @Override
    public void onPostExecute(HashMap<String, Long> localContentsSizeMap) {
        // A null or empty result skips the log line; the map is empty when no category had an
        // entry.
        if (localContentsSizeMap != null && !localContentsSizeMap.isEmpty()) {
            log.debug(TAG, "The localContents map is %s", localContentsSizeMap);
        }
    }

    public LocalContentsTask(Logger2 log,
            Provider<SafeDescriptionLoader> localDescriptionCheckerProvider, JsonStore jsonStore,
            SncConfigManager apiConfigManager, DispatcherProvider dispatcherProvider) {
        super(dispatcherProvider);
        this.log = log;
        this.localDescriptionCheckerProvider = localDescriptionCheckerProvider;
        this.jsonStore = jsonStore;
        this.apiConfigManager = apiConfigManager;
        jsonStore.putObject("size_map", new HashMap<String, Integer>());
        jsonStore.putObject("count_map", new HashMap<String, Integer>());
    }

    /**
     * Method to convert the Content's size to MB
     * 
     * @return - size of the Content's in MB
     */
    private long getBytesInMB(long value) {

        // Convert to MB
        long contentSize = value / 1048576L;

        // Show 1 MB for a positive size below 1 MB, otherwise 0
        if (0 >= contentSize) {
            // Integer division truncates, so 5,242,880 bytes gives 5 and 500,000 gives 0. A zero
            // or negative quotient is raised to 1 only when the byte value was positive, so
            // 500,000 shows as 1. A value of 0, or any negative value, gives 0.
            contentSize = 0 < value ? 1 : 0;
        }

        return contentSize;
    }
}
