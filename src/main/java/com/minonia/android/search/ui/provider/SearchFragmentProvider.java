/*
 * Supplies a Fragment for showing search.
 */
package com.minonia.android.search.ui.provider;

import androidx.fragment.app.Fragment;

public interface SearchFragmentProvider {
    Fragment getFragment();
}
