/*
 * A Dagger members injector for DialogTitle. It keeps three providers and, in injectMembers,
 * writes one value from each into the widget's package-private fields. The static inject methods
 * each set a single field, so a caller can assign a field directly without a provider.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.view.LayoutInflater;

import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public final class DialogTitleMembersInjector implements dagger.MembersInjector<DialogTitle> {
    private final dagger.internal.Provider<UxMarker> uiHelperProvider;
    private final dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider;
    private final dagger.internal.Provider<LayoutInflater> layoutInflaterProvider;

    public DialogTitleMembersInjector(dagger.internal.Provider<UxMarker> uiHelperProvider, dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider) {
        this.uiHelperProvider = uiHelperProvider;
        this.typefaceProviderProvider = typefaceProviderProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    /**
     * Works the same as the constructor; the providers are only stored, so nothing is fetched
     * until injectMembers is called.
     */
    public static dagger.MembersInjector<DialogTitle> create(dagger.internal.Provider<UxMarker> uiHelperProvider, dagger.internal.Provider<TypefaceLoader> typefaceProviderProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider) {
        return new DialogTitleMembersInjector(uiHelperProvider, typefaceProviderProvider, layoutInflaterProvider);
    }

    @Override
    public void injectMembers(DialogTitle instance) {
        injectUiHelper(instance, uiHelperProvider.get());
        injectTypefaceProvider(instance, typefaceProviderProvider.get());
        injectLayoutInflater(instance, layoutInflaterProvider.get());
    }

    public static void injectUiHelper(DialogTitle instance, UxMarker uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectTypefaceProvider(DialogTitle instance, TypefaceLoader typefaceProvider) {
        instance.typefaceProvider = typefaceProvider;
    }

    public static void injectLayoutInflater(DialogTitle instance, LayoutInflater layoutInflater) {
        instance.layoutInflater = layoutInflater;
    }
}
