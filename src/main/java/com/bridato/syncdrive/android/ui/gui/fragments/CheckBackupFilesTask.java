/*
 * Computes backup counts in doInBackground from the fragment's local description: for each entry
 * found it reads the processed count and size, formats the size, and stores an ItemCounts on the
 * fragment. The gallery type fills both photo and video counts, while any other type fills only
 * photo counts. onPreExecute shows the fragment's progress bar, and onPostExecute passes the photo
 * counts to updateCountsView and hides the bar again. The task reads and writes the fragment's
 * fields directly, so it shares that state with the fragment.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.local.EntryResolver.SyncEntry;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.FormattedSize;

final class CheckBackupFilesTask extends BackgroundTask {
    final BackupActionFragment fragment;

    CheckBackupFilesTask(BackupActionFragment frag,
                                DispatcherProvider provider) {
        super(provider);
        fragment = frag;
    }

    @Override
    public Object doInBackground() {
        // Both counts are cleared first, so a type with no entry or a failed lookup leaves null
        // instead of a previous run's value.
        fragment.photoCounts = null;
        fragment.setVideoCounts(null);

        try {
            // The gallery type covers two entries: PICTURE fills photoCounts and MOVIE fills the
            // video counts, and the type match ignores case.
            if ("GALLERY".equalsIgnoreCase(fragment.adapterType)) {
                int temp;
                SyncEntry info = fragment.localDescription.findOrNull("PICTURE");
                if (info != null) {
                    temp = info.getProcessedCount();
                    FormattedSize size = fragment.storageUtil.formatFileSize(info.getProcessedSize());
                    fragment.photoCounts = new BackupActionFragment.ItemCounts(size, temp);
                } else {
                    fragment.mLog.debug("i0", "info is null, adapterType: %s", "PICTURE");
                }

                info = fragment.localDescription.findOrNull("MOVIE");
                if (info != null) {
                    temp = info.getProcessedCount();
                    FormattedSize size = fragment.storageUtil.formatFileSize(info.getProcessedSize());
                    fragment.setVideoCounts(new BackupActionFragment.ItemCounts(size, temp));
                } else {
                    fragment.mLog.debug("i0", "info is null, adapterType: %s", "MOVIE");
                }
            } else {
                int temp;
                // Any other type is looked up under its own name, and its result goes into
                // photoCounts.
                SyncEntry info = fragment.localDescription.findOrNull(fragment.adapterType);

                if (info != null) {
                    temp = info.getProcessedCount();
                    FormattedSize size = fragment.storageUtil.formatFileSize(info.getProcessedSize());
                    fragment.photoCounts = new BackupActionFragment.ItemCounts(size, temp);
                } else {
                    fragment.mLog.debug("i0", "info is null, adapterType: %s", fragment.adapterType);
                }
            }

        } catch (Exception exception) {
            // Errors are logged and swallowed, and any count set before the failure stays in
            // place.
            fragment.mLog.warn("i0", "checkBackupFiles, exc: %s", exception);
        }
        // Only photoCounts is returned, so the video counts reach other code only through the
        // fragment.
        return fragment.photoCounts;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object photoCounts) {
        // A null result skips updateCountsView, but the progress bar is hidden in either case.
        if (photoCounts != null) {
            fragment.updateCountsView((BackupActionFragment.ItemCounts) photoCounts);
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
