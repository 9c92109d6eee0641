/*
 * Stand-in for AOSP SetupCompat (com.google.android.setupcompat), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupcompat.template;

import android.content.Context;
import android.view.View;

/** A footer button description; the footer bar shows it as a Button. */
public final class FooterButton {

    private final Context context;
    private CharSequence text;
    private final int buttonType;
    private View.OnClickListener listener;
    private boolean enabled = true;
    private Runnable onChange;

    private FooterButton(Context context, CharSequence text, int buttonType, View.OnClickListener listener) {
        this.context = context;
        this.text = text;
        this.buttonType = buttonType;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        changed();
    }

    public int getButtonType() {
        return buttonType;
    }

    public View.OnClickListener getOnClickListener() {
        return listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        changed();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public static final class Builder {
        private final Context context;
        private CharSequence text = "";
        private int buttonType;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(int textResId) {
            this.text = context.getString(textResId);
            return this;
        }

        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public Builder setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public FooterButton build() {
            return new FooterButton(context, text, buttonType, listener);
        }
    }
}
