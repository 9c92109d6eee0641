/*
 * Supplies one of three objects per get() call, picked by switching_field: a shared font family,
 * or a new instance of one of two classes.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.styling.FontStyles;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.AssetScannerObserverStore;

public final class StyleProviderFactory implements dagger.internal.Factory
{
    public final int switching_field;

    public StyleProviderFactory(Object obj, dagger.internal.Factory factory, int switchingField){
        this.switching_field = switchingField;
    }

    /**
     * This constructor fixes the index at 0, so a factory built this way only ever returns the
     * primary font family.
     */
    public StyleProviderFactory(AppModule appModule) {
        super();
        this.switching_field = 0;
    }

    @Override
    public final Object get()
    {
        // Index 1 returns a new androidx.collection.c. Every value other than 0 or 1 returns a new
        // AssetScannerObserverStore on each call.
        switch(this.switching_field) {
            case 0: {
                // Only this branch needs a null check, because its value comes from a static
                // lookup and not from a new expression.
                androidx.compose.ui.text.font.FontFamily fontFamily = FontStyles.getPrimaryFontFamily();
                DiChecks.checkNotNull(fontFamily);
                return fontFamily;
            }
            case 1: {
                return new androidx.collection.c();
            }
            default: {
                return new AssetScannerObserverStore();
            }
        }
    }
}
