/*
 * Adds two backup status codes, 321 and 322, to those inherited from BackupStatusCodes.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model

import com.minonia.mobilecomponents.android.common.backup.BackupStatusCodes

class DvtBackUpError : BackupStatusCodes() {
    companion object {
        const val SERVICE_KILL_BY_OS = 321
        const val SERVICE_KILL_MANUALLY = 322
    }
}
