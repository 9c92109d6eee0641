/*
 * Builds one of nine object types from a pair of injected providers, choosing the type by the
 * integer id fixed at construction. Each call to get constructs a new instance, so the factory
 * holds no built object between calls. Most cases resolve both providers and cast their values to
 * the constructor's parameter types, while two cases hand a provider itself to the built object so
 * it can be resolved later.
 */
package com.minonia.android.features.sort.model;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.features.stories.StoriesLogoutHandler;
import com.minonia.android.search.glue.ImageEditorLauncher;
import com.minonia.android.tagging.retrofit.cache.TaggingDatabase;
import com.minonia.android.util.ContextUtils;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.clientsync.transport.request.ChangesRequestBuilder;
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreController;
import com.minonia.mobilecomponents.android.common.restore.manager.RestoreManager;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchingFactory implements Factory {
    /**
     * Fixed at construction; values 0 to 7 pick a specific case, and any other value, negatives
     * included, reaches the default branch.
     */
    public final int id;
    private final Provider first;
    private final Provider second;

    public SwitchingFactory(Provider first, Provider second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    // The id selects which object is built from the two providers.
    @Override
    public final Object get() {
        Object instance;
        switch (this.id) {
            case 0:
                // The casts happen at each get, so a provider bound to a value of another type
                // fails here with ClassCastException rather than when the factory is created.
                instance = new SortOptionsModel((Context) this.first.get(), (PreferenceStore) this.second.get());
                break;
            case 1:
                // Neither provider is resolved here; the handler receives both providers and
                // decides when to call get on them.
                instance = new StoriesLogoutHandler(this.first, this.second);
                break;
            case 2:
                // Only the first provider is resolved now; the second goes in as a provider.
                instance = new ImageEditorLauncher((PhotoEditHelper) this.first.get(), this.second);
                break;
            case 3:
                instance = new TaggingDatabase((Context) this.first.get(), (Logger) this.second.get());
                break;
            case 4:
                instance = new ContextUtils((Context) this.first.get(), (Logger) this.second.get());
                break;
            case 5:
                instance = new ChangesRequestBuilder((Logger) this.first.get(), (DvSyncRequestBuilder) this.second.get());
                break;
            case 6:
                instance = new RestoreController((Logger) this.first.get(), (RestoreManager) this.second.get());
                break;
            case 7:
                instance = new ResourceFormatter((Resources) this.first.get(), (Logger) this.second.get());
                break;
            default:
                instance = new ThumbnailRetryHash((Context) this.first.get(), (Logger) this.second.get());
                break;
        }
        return instance;
    }
}
