/*
 * Loads the array of data classes off the main thread and, when the contact permissions are
 * granted, fills in the count of the contacts.sync entry from NabContactsUtil. loadInBackground()
 * produces the array, deliverResult() caches it in mData, and onStartLoading() redelivers that
 * cache at once and starts a new load only when content changed or nothing is cached. onReset()
 * cancels any running load and drops the cache.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.ContactsContract.RawContacts;

import androidx.loader.content.AsyncTaskLoader;

import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;

public class DataClassesLoader extends AsyncTaskLoader<DataClass[]> {
    private final Context context;
    private final DataClassUtils dataClassUtils;
    private DataClass[] mData;
    private ContentObserver mObserver;
    PermissionChecker mPermissionManager;

    private final NabContactsUtil nabContactsUtil;

    private static final String[] projection =
            {
                    RawContacts._ID
            };
    private static final String selectionStr = RawContacts.ACCOUNT_TYPE + "=?" + " AND "
            + RawContacts.DELETED + "=0";

    @Override
    public void deliverResult(DataClass[] data) {
        // After a reset the result is neither cached nor delivered, so a load finishing late
        // cannot restore the state that onReset() cleared.
        if (isReset()) {
            return;
        }

        // Cached even while the loader is stopped, so the next onStartLoading() can hand it out
        // without loading again.
        this.mData = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public DataClass[] loadInBackground() {
        DataClass[] rslt = dataClassUtils.getDataClasses();

        // Without the contact permissions every count stays exactly as getDataClasses() returned
        // it.
        if (mPermissionManager.checkPermissions(context, PermissionSets.accountContactPermissions)) {
            for (DataClass dc : rslt) {
                if (dc.type.equals("contacts.sync")) {
                    // Reset first so a non-positive count ends as 0: a contact count of -1 leaves
                    // 0, while a count of 42 is stored as 42.
                    dc.count = 0;
                    int count = nabContactsUtil.getContactCount();
                    if (count > 0) {
                        dc.count = count;
                    }
                }
            }
        }

        return rslt;
    }

    @Override
    public void onCanceled(DataClass[] data) {
        super.onCanceled(data);
    }

    public DataClassesLoader(Context context, NabContactsUtil nabContactsUtil,
            DataClassUtils dataClassUtils, PermissionChecker permissionChecker) {
        super(context);
        this.context = context;
        this.nabContactsUtil = nabContactsUtil;
        this.dataClassUtils = dataClassUtils;
        this.mPermissionManager = permissionChecker;
    }

    @Override
    protected void onReset() {
        // Cancels any running load before the cached array is dropped.
        onStopLoading();

        if (mData != null) {
            mData = null;
        }

        if (mObserver != null) {
            mObserver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        final boolean changed = takeContentChanged();
        // Reloads when takeContentChanged() reports a change since the last load or when nothing
        // is cached yet; otherwise the redelivered cache is the whole result.
        if (changed || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
