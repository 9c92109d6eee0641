/*
 * Empty DataclassesStore implementation that adds no fields or methods.
 */
package com.minonia.android.settings.wl;

import com.minonia.android.settings.provider.dataclasses.DataclassesStore;

public final class SettingsDataImpl implements DataclassesStore {
}
