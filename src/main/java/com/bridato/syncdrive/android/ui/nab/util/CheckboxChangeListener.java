package com.bridato.syncdrive.android.ui.nab.util;

import android.widget.CompoundButton;

/**
 * Listens to the check box a dialog may show under its message.
 */
public interface CheckboxChangeListener extends CompoundButton.OnCheckedChangeListener {
}
