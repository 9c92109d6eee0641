package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minonia.syncdrive.android.image.CloudGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor generates for the app's Glide module: Glide looks it up by
 * this name when it starts, and through it applies CloudGlideModule's options and model loaders.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final CloudGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CloudGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
