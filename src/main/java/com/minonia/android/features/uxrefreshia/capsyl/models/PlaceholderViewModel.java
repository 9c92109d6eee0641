/*
 * View model with no members beyond those it inherits.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {
}
