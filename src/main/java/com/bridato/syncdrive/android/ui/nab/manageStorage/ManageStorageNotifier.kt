/*
 * Receives storage quota updates as total and used amounts.
 */
package com.bridato.syncdrive.android.ui.nab.manageStorage

interface ManageStorageNotifier {
    fun onQuotaChanged(total: Long, used: Long)
}
