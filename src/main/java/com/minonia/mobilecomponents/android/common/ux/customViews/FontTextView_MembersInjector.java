/*
 * Fills a FontTextView's typefaceStyles and typefaceSource fields from two providers.
 * injectMembers asks each provider for a value on every call and hands the values to the static
 * inject methods, which assign the fields directly. Those methods can also be called on their own
 * to set a single field.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

import dagger.MembersInjector;

public final class FontTextView_MembersInjector implements MembersInjector<FontTextView> {
    private final dagger.internal.Provider<TypefaceStyles> firstDependencyProvider;
    private final dagger.internal.Provider<RobotoTypefaceSpan> secondDependencyProvider;

    public FontTextView_MembersInjector(dagger.internal.Provider<TypefaceStyles> firstDependencyProvider, dagger.internal.Provider<RobotoTypefaceSpan> secondDependencyProvider) {
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
    }

    public static MembersInjector<FontTextView> create(dagger.internal.Provider<TypefaceStyles> firstDependencyProvider, dagger.internal.Provider<RobotoTypefaceSpan> secondDependencyProvider) {
        return new FontTextView_MembersInjector(firstDependencyProvider, secondDependencyProvider);
    }

    @Override
    public void injectMembers(FontTextView instance) {
        // The providers are asked again for each view, so a provider that builds new objects gives
        // every view its own instances.
        injectFirstDependency(instance, firstDependencyProvider.get());
        injectSecondDependency(instance, secondDependencyProvider.get());
    }

    public static void injectFirstDependency(
      FontTextView instance, TypefaceStyles typefaceStyles
    ) {
        instance.typefaceStyles = typefaceStyles;
    }

    public static void injectSecondDependency(
      FontTextView instance, RobotoTypefaceSpan robotoTypefaceSpan
    ) {
        // The RobotoTypefaceSpan is stored in the field named typefaceSource, not in a field named
        // after its type.
        instance.typefaceSource = robotoTypefaceSpan;
    }
}
