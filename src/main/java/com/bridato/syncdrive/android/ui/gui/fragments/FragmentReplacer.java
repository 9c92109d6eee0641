/*
 * Declares one method, replaceFragment, which receives its input as a Bundle.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;

public interface FragmentReplacer {
    void replaceFragment(Bundle bundle);
}
