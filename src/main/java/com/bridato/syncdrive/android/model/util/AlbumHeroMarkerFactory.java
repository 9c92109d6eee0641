package com.bridato.syncdrive.android.model.util;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AlbumHeroMarker: get() builds a new marker on every call from the provider's
 * current MediaTypeResolver, and create() builds one from a resolver passed in directly.
 */
public final class AlbumHeroMarkerFactory implements Factory<AlbumHeroMarker> {
    private final Provider<MediaTypeResolver> mediaTypeResolverProvider;

    public AlbumHeroMarkerFactory(Provider<MediaTypeResolver> mediaTypeResolverProvider) {
        this.mediaTypeResolverProvider = mediaTypeResolverProvider;
    }

    public static AlbumHeroMarker create(MediaTypeResolver mediaTypeResolver) {
        return new AlbumHeroMarker(mediaTypeResolver);
    }

    @Override
    public AlbumHeroMarker get() {
        return new AlbumHeroMarker(mediaTypeResolverProvider.get());
    }
}
