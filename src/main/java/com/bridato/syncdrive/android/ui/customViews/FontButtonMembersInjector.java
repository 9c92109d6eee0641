/*
 * Fills the fontHelper and fontCache fields of a FontButtonView from two providers, acting as a
 * Dagger members injector. create() wraps the providers. injectMembers() resolves each provider
 * once per call and hands the value to the matching static setter. Those setters can also be
 * called directly to set one field without touching the other.
 */
package com.bridato.syncdrive.android.ui.customViews;

import com.minonia.mobilecomponents.android.common.ux.customViews.FontCache;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

public final class FontButtonMembersInjector
implements dagger.MembersInjector<FontButtonView> {
    private final dagger.internal.Provider<RobotoTypefaceSpan> styleProvider;
    private final dagger.internal.Provider<FontCache> typefaceProvider;

    public FontButtonMembersInjector(dagger.internal.Provider<RobotoTypefaceSpan> styleProvider, dagger.internal.Provider<FontCache> typefaceProvider) {
        this.styleProvider = styleProvider;
        this.typefaceProvider = typefaceProvider;
    }

    public static dagger.MembersInjector<FontButtonView> create(dagger.internal.Provider<RobotoTypefaceSpan> styleProvider, dagger.internal.Provider<FontCache> typefaceProvider) {
        return new FontButtonMembersInjector(styleProvider, typefaceProvider);
    }

    @Override
    public void injectMembers(FontButtonView instance) {
        // The style is set before the typeface. Both providers are queried again for every view
        // injected, so sharing depends on their scope.
        injectStyle(instance, styleProvider.get());
        injectTypeface(instance, typefaceProvider.get());
    }

    public static void injectStyle(FontButtonView fontButtonView, RobotoTypefaceSpan fontHelper) {
        fontButtonView.fontHelper = fontHelper;
    }

    public static void injectTypeface(FontButtonView fontButtonView, FontCache fontCache) {
        fontButtonView.fontCache = fontCache;
    }
}
