/*
 * Runs a section-building query off the main thread and hands the result to a callback. The
 * constructor keeps the loader, the query and the callback. doInBackground asks the SectionsHelper
 * to build sections from the query DTO. onPostExecute then casts that result to a SparseArray and
 * passes it on.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.util.SparseArray;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.gui.helpers.SectionsHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.sectiontitle.SectionTitleFormatter;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

public final class CloudAppListTask extends BackgroundTask {
    Logger2 logger;
    SectionsHelper cloudAppListLoader;
    protected com.google.common.base.c callback;
    /**
     * The query handed to createSections on every run of doInBackground.
     */
    CloudAppListQueryDto queryDto;

    public CloudAppListTask(Logger2 logger2, DispatcherProvider dispatcherProvider, SectionsHelper sectionsHelper, CloudAppListQueryDto cloudAppListQueryDto, com.google.common.base.c callBack, SectionTitleFormatter sectionTitleFormatter) {
        super(dispatcherProvider);
        logger = logger2;
        cloudAppListLoader = sectionsHelper;
        callback = callBack;
        queryDto = cloudAppListQueryDto;

    }

    @Override
    public final Object doInBackground() {
        return cloudAppListLoader.createSections(queryDto);
    }

    @Override
    public final void onPostExecute(Object result) {
        // The cast relies on createSections having produced a SparseArray; any other result type
        // would throw ClassCastException here.
        SparseArray sparseArray = (SparseArray) result;
        // Read into a local once, so the null check and the call below see the same reference.
        com.google.common.base.c callback = this.callback;
        // With no callback the built sections are dropped without notice.
        if (callback != null) {
            callback.onSuccess(sparseArray);
        }
    }

}
