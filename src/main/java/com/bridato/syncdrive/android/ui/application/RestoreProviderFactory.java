/*
 * Exposes the RestoreStoriesBackgroundUpdater held by a RestoreUpdaterProvider as a Dagger
 * factory. Every get() asks the provider again and passes the result through DiChecks.checkNotNull
 * before returning it.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.features.restore.stories.RestoreStoriesBackgroundUpdater;

public final class RestoreProviderFactory implements dagger.internal.Factory
{
    private final RestoreUpdaterProvider provider;

    public RestoreProviderFactory(AppModule appModule, RestoreUpdaterProvider provider){
        this.provider = provider;
    }

    @Override
    public final Object get()
    {
        Object updater = (RestoreStoriesBackgroundUpdater) this.provider.get();
        DiChecks.checkNotNull(updater);
        return updater;
    }
}
