/*
 * Stand-in for AOSP SetupCompat (com.google.android.setupcompat), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupcompat.template;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/** The footer bar: a secondary button on the start side, the primary button on the end side. */
public class FooterBarMixin implements Mixin {

    private final ViewGroup footer;
    private FooterButton primaryButton;
    private FooterButton secondaryButton;
    private Button primaryButtonView;
    private Button secondaryButtonView;

    public FooterBarMixin(ViewGroup footer) {
        this.footer = footer;
    }

    public void setPrimaryButton(FooterButton button) {
        if (primaryButtonView != null) {
            footer.removeView(primaryButtonView);
        }
        primaryButton = button;
        primaryButtonView = button == null ? null : show(button);
        if (primaryButtonView != null) {
            footer.addView(primaryButtonView);
        }
    }

    public void setSecondaryButton(FooterButton button) {
        if (secondaryButtonView != null) {
            footer.removeView(secondaryButtonView);
        }
        secondaryButton = button;
        secondaryButtonView = button == null ? null : show(button);
        if (secondaryButtonView != null) {
            footer.addView(secondaryButtonView, 0);
        }
    }

    public FooterButton getPrimaryButton() {
        return primaryButton;
    }

    public FooterButton getSecondaryButton() {
        return secondaryButton;
    }

    /** The bar that holds the buttons. */
    public ViewGroup getButtonContainer() {
        return footer;
    }

    public Button getPrimaryButtonView() {
        return primaryButtonView;
    }

    public Button getSecondaryButtonView() {
        return secondaryButtonView;
    }

    private Button show(final FooterButton button) {
        final Button view = new Button(footer.getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Runnable update = new Runnable() {
            @Override
            public void run() {
                view.setText(button.getText());
                view.setEnabled(button.isEnabled());
                view.setOnClickListener(button.getOnClickListener());
            }
        };
        update.run();
        button.setOnChange(update);
        return view;
    }
}
