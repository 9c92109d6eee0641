/*
 * A dialog button bar: a FrameLayout that inflates a row of positive, neutral and negative buttons
 * with two separators, gives all three one typeface and fills captions and enabled states from XML
 * attributes. Its fields must be injected before anything else in the constructor. After that,
 * captions from XML and the three public setters all go through showButton, which shows one button
 * and then recomputes both separators from the current visibility of all three buttons.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.att.personalcloud.R;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.mobilecomponents.android.common.ux.UxAttributeIds;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public class DialogButtons extends FrameLayout {
    private Button negativeButton, neutralButton, positiveButton;
    private View firstSeparator, secondSeparator;

    LayoutInflater layoutInflater;
    UxMarker uiHelper;
    TypefaceLoader typefaceProvider;

    public DialogButtons(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // This call must fill layoutInflater and typefaceProvider, because both are dereferenced
        // right below; moving it later would throw a NullPointerException.
        ManageStorageUtils.injectDialogButtons(this);

        final View view = layoutInflater.inflate(R.layout.commonux_dialog_buttons, null);
        positiveButton = view.findViewById(R.id.dialog_button_positive);
        neutralButton = view.findViewById(R.id.dialog_button_neutral);
        negativeButton = view.findViewById(R.id.dialog_button_negative);
        firstSeparator = view.findViewById(R.id.first_separator);
        secondSeparator = view.findViewById(R.id.second_separator);

        addView(view);

        Typeface typeface = typefaceProvider.loadTypeface("RobotoBold.ttf");
        negativeButton.setTypeface(typeface);
        neutralButton.setTypeface(typeface);
        positiveButton.setTypeface(typeface);

        // Indices are positions in attrIdsTertiary: 5, 4 and 3 hold the positive, neutral and
        // negative captions, and 2, 1 and 0 their enabled flags.
        final int[] attrIds = UxAttributeIds.attrIdsTertiary;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);

        // A missing or empty caption leaves that button as the layout defines it; a caption shows
        // the button with no click listener until a setter supplies one.
        String caption = typedArray.getString(5);
        if (!TextUtils.isEmpty(caption)) {
            showButton(positiveButton, caption, null);
        }
        caption = typedArray.getString(4);
        if (!TextUtils.isEmpty(caption)) {
            showButton(neutralButton, caption, null);
        }
        caption = typedArray.getString(3);
        if (!TextUtils.isEmpty(caption)) {
            showButton(negativeButton, caption, null);
        }

        // Each flag defaults to true, so a button stays enabled unless the XML says otherwise.
        positiveButton.setEnabled(typedArray.getBoolean(2, true));
        neutralButton.setEnabled(typedArray.getBoolean(1, true));
        negativeButton.setEnabled(typedArray.getBoolean(0, true));

        typedArray.recycle();
    }

    /**
     * Buttons are only ever made visible here, never hidden; separators are recomputed on every
     * call, so their state always reflects all three buttons.
     */
    private void showButton(Button button, String caption, View.OnClickListener commonAlertDialog) {
        button.setText(caption);
        button.setVisibility(VISIBLE);
        button.setOnClickListener(commonAlertDialog);

        if(positiveButton.getVisibility() == VISIBLE && neutralButton.getVisibility() == VISIBLE) {
            firstSeparator.setVisibility(VISIBLE);
        } else {
            firstSeparator.setVisibility(GONE);
        }

        if(neutralButton.getVisibility() == VISIBLE && negativeButton.getVisibility() == VISIBLE) {
            secondSeparator.setVisibility(VISIBLE);
        } else {
            secondSeparator.setVisibility(GONE);
        }

        // With the neutral button hidden, the second separator divides positive and negative
        if(positiveButton.getVisibility() == VISIBLE && GONE == neutralButton.getVisibility() && negativeButton.getVisibility() == VISIBLE) {
            // Example: with positive and negative visible and neutral GONE, both checks above hide
            // the separators, and this line shows the second; a neutral set to INVISIBLE would not
            // match.
            secondSeparator.setVisibility(VISIBLE);
        }
    }

    /**
     * Each setter replaces its button's caption and listener, overriding values from XML or an
     * earlier call.
     */
    public final void setNegativeButton(String caption, View.OnClickListener commonAlertDialog) {
        showButton(negativeButton, caption, commonAlertDialog);
    }

    public final void setNeutralButton(String caption, View.OnClickListener commonAlertDialog) {
        showButton(neutralButton, caption, commonAlertDialog);
    }

    public final void setPositiveButton(String caption, View.OnClickListener commonAlertDialog) {
        showButton(positiveButton, caption, commonAlertDialog);
    }
}
