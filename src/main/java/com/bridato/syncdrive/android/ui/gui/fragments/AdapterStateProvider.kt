package com.bridato.syncdrive.android.ui.gui.fragments

import android.os.Parcelable

/**
 * Gives the saved state of a list's adapter, taken when the all tab builds its adapter.
 */
interface AdapterStateProvider {
    fun getState(): Parcelable?
}
