/*
 * Stand-in for AOSP SetupCompat (com.google.android.setupcompat), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupcompat;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.setupcompat.internal.TemplateLayout;
import com.google.android.setupcompat.template.FooterBarMixin;

/** A template layout with a footer bar. */
public class PartnerCustomizationLayout extends TemplateLayout {

    public PartnerCustomizationLayout(Context context) {
        this(context, null);
    }

    public PartnerCustomizationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartnerCustomizationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerMixin(FooterBarMixin.class, new FooterBarMixin(getFooterContainer()));
    }
}
