/*
 * Gives the private folder its own final subtype of QHashMigration that adds no fields, overrides
 * or logic, so all of its behaviour comes from the superclass.
 */
package com.minonia.android.features.privatefolder;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

public final class PrivateFolderThumbnailTask extends QHashMigration {
    public PrivateFolderThumbnailTask(Context context, Logger2 logger, MessageWrapper messageWrapper,
                                String repository, ExcludePathsHelper excludePathsHelper,
                                LocalBroadcastWrapper localBroadcast, IntentFactory intentFactory,
                                PreferenceStore preferenceStore, PathResolver pathResolver,
                                MimeTypeMapper mimeType, DispatcherProvider dispatcherProvider) {
        // All eleven collaborators pass to the superclass unchanged and in the order received; if
        // the QHashMigration constructor changes, this call and this constructor must change with
        // it, as must whatever creates this task.
        super(context, logger, messageWrapper, repository, excludePathsHelper, localBroadcast,
                intentFactory, preferenceStore, pathResolver, mimeType, dispatcherProvider);
    }
}
