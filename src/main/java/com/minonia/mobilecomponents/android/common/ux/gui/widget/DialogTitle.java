/*
 * A dialog title widget: a FrameLayout that inflates a layout holding one TextView, sets a
 * typeface loaded by name on it and takes its text from an XML attribute. The constructor needs
 * layoutInflater and typefaceProvider injected before it inflates. Afterwards, the two setters
 * replace the text directly.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.mobilecomponents.android.common.ux.UxAttributeIds;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public class DialogTitle extends FrameLayout {
    private TextView titleView;

    LayoutInflater layoutInflater;
    TypefaceLoader typefaceProvider;
    UxMarker uiHelper;

    public DialogTitle(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // This call must set layoutInflater and typefaceProvider, since both are used on the next
        // lines.
        ManageStorageUtils.injectDialogTitle(this);

        final View view = layoutInflater.inflate(R.layout.commonux_dialog_title, null);
        titleView = view.findViewById(R.id.commonux_dialog_title);

        Typeface typeface = typefaceProvider.loadTypeface("Roboto-Medium.ttf");
        titleView.setTypeface(typeface);

        addView(view);

        final int[] attrIds = UxAttributeIds.attrIdsQuaternary;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);

        // Index 0 of attrIdsQuaternary holds the title; when it is missing or empty, the TextView
        // keeps whatever text its layout gives it.
        String title = typedArray.getString(0);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        typedArray.recycle();
    }

    /**
     * The TextView resolves this string resource id against the current resources.
     */
    public final void setTitleResId(int titleResId) {
        titleView.setText(titleResId);
    }

    public final void setTitleText(CharSequence title) {
        titleView.setText(title);
    }
}
