/*
 * Treats a file as valid when a path query on the client sync source, run with the given checksum
 * string, returns a result whose count is above zero.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.minonia.android.tagging.api.TaggingDataValidator

class TaggingDataValidatorImpl(private val clientSyncDataHelper: ClientSyncItemSourceBase) : TaggingDataValidator {

    override fun isFileValid(checkSum: String): Boolean {
        return this.clientSyncDataHelper.queryByPath(checkSum).count > 0
    }
}
