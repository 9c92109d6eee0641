package com.bridato.syncdrive.android.ui.gui.fragments

import android.os.Parcelable

/**
 * Gives the saved state of a list's adapter, taken when the all tab builds its adapter.
 */
fun interface AdapterStateProvider {
    fun getState(): Parcelable?
}
