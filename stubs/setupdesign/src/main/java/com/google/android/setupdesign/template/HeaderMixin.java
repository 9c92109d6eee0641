/*
 * Stand-in for AOSP SetupDesign (com.google.android.setupdesign), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupdesign.template;

import android.widget.TextView;

import com.google.android.setupcompat.template.Mixin;

/** The header text of a setup layout. */
public class HeaderMixin implements Mixin {

    private final TextView textView;

    public HeaderMixin(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int textResId) {
        textView.setText(textResId);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
