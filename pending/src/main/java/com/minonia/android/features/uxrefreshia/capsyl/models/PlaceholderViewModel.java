package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.lifecycle.n0;

/**
 * Has no state of its own, only what n0 provides.
 */
public final class PlaceholderViewModel extends n0 {
}
