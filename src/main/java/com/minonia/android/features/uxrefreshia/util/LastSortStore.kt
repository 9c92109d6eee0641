/*
 * Persists one sort choice per numeric id as an integer in preferences. Both methods build the
 * same key from the id, so a value written by setLastSelectedSort is read back by
 * getLastSelectedSort with the same id.
 */
package com.minonia.android.features.uxrefreshia.util

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stores the last selected sort per id in the preferences.
 */
class LastSortStore(
    dialogFactory: DialogFactory,
    private val preferencesEndPoint: PreferencesApi
) {

    init {
        // Values are created but not kept
        val syncAttribute = ClientSyncAttribute.DEFAULT
        SimpleDateFormat("MMM yyyy", Locale.US)
    }

    fun getLastSelectedSort(l: Long): Int {
        // The key is the id in decimal followed by a fixed suffix, e.g. id 42 gives
        // "42_last_selected_sort".
        val systemId: String = java.lang.String.format("%d_last_selected_sort", *arrayOf<Any>(l))
        return preferencesEndPoint.getInt2(systemId)
    }

    fun setLastSelectedSort(i: Int, l: Long) {
        val systemId: String = java.lang.String.format("%d_last_selected_sort", *arrayOf<Any>(l))
        // The value comes first and the key second in this call.
        preferencesEndPoint.putInt(i, systemId)
    }

    companion object {
        private val monthYearFormatter = SimpleDateFormat("MMM yyyy", Locale.US)
    }
}
