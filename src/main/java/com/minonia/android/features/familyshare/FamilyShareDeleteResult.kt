/*
 * Callback contract for delete outcomes, plus the bundle key that carries it.
 */
package com.minonia.android.features.familyshare

import java.io.Serializable

interface FamilyShareDeleteResult : Serializable {
    fun onDeleteSuccess()
    fun onDeleteError()

    companion object {
        const val RESULT_HANDLER = "result_handler"
    }
}
