/*
 * Adapts ThumbnailLoadTaskCreator to the LoadValueTask.ThumbnailLoadTaskFactory interface by
 * passing every create() call straight through to it. provideFactory wraps one new instance in an
 * ApplicationInstanceProvider; ThumbnailCacheManagerFactory receives a provider of that type and
 * casts its result back to the factory interface.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest;

import java.util.HashSet;

/* Factory impl which provides Thumbnail load task creation
 * 
 * see {@link LoadValueTask.ThumbnailLoadTaskFactory} */
public final class ThumbnailLoadTaskFactoryImpl implements LoadValueTask.ThumbnailLoadTaskFactory {
    private final ThumbnailLoadTaskCreator creator;
    ThumbnailLoadTaskFactoryImpl(ThumbnailLoadTaskCreator creator) {
        this.creator = creator;
    }

    public static ApplicationInstanceProvider provideFactory(ThumbnailLoadTaskCreator creator) {
        return ApplicationInstanceProvider.ofInstance(new ThumbnailLoadTaskFactoryImpl(creator));
    }

    @Override
    public final LoadValueTask create(ThumbnailStorage thumbnailStorage, HashSet hashSet,
             ValueLoadRequest valueLoadRequest, String str) {
        return creator.create(thumbnailStorage, hashSet, valueLoadRequest, str);
    }
}
