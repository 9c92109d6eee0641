package com.bridato.syncdrive.android.ui.customViews;

import com.minonia.mobilecomponents.android.common.ux.customViews.FontCache;
import com.minonia.mobilecomponents.android.common.ux.util.FontHelper;

/**
 * Assigns injected dependencies straight into FontButtonView's fields; callers must run these
 * before the view uses fonts.
 */
public final class FontButtonMembersInjector
implements dagger.MembersInjector<FontButtonView> {
    public static void injectStyle(FontButtonView fontButtonView, FontHelper fontHelper) {
        fontButtonView.fontHelper = fontHelper;
    }

    public static void injectTypeface(FontButtonView fontButtonView, FontCache fontCache) {
        fontButtonView.fontCache = fontCache;
    }
}
