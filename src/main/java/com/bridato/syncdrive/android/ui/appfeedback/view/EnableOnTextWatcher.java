/*
 * Enables a button only while the watched text, trimmed of leading and trailing whitespace, is
 * longer than one character; afterTextChanged is the only callback that does anything.
 */
package com.bridato.syncdrive.android.ui.appfeedback.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class EnableOnTextWatcher implements TextWatcher {
    EnableOnTextWatcher(Button button) {
        this.button = button;
    }

    final Button button;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /*
         * intentional NOP
         */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*
         * intentional NOP
         */
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The test is strictly greater than one, so "ok" (length 2) enables the button, while "  a
        // " (trims to "a", length 1) and empty or blank text disable it.
        boolean buttonEnabled = 1 < s.toString().trim().length();
        button.setEnabled(buttonEnabled);
    }
}
