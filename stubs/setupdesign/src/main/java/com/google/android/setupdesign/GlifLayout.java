/*
 * Stand-in for AOSP SetupDesign (com.google.android.setupdesign), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupdesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.setupcompat.PartnerCustomizationLayout;
import com.google.android.setupdesign.template.HeaderMixin;
import com.google.android.setupdesign.template.IconMixin;

/** The setup screen layout: icon and header text on top, content, footer bar. */
public class GlifLayout extends PartnerCustomizationLayout {

    public GlifLayout(Context context) {
        this(context, null);
    }

    public GlifLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView icon = new ImageView(context);
        TextView title = new TextView(context);
        getHeaderContainer().addView(icon);
        getHeaderContainer().addView(title);
        registerMixin(IconMixin.class, new IconMixin(icon));
        registerMixin(HeaderMixin.class, new HeaderMixin(title));
    }
}
