/*
 * Validates album names, rejecting a value equal to the old name with the same-name warning and
 * passing any other value to the base validator.
 */
package com.minonia.android.features.albumhandler.model.validation.impl

import com.att.personalcloud.R
import com.minonia.android.features.albumhandler.model.validation.ValidationResult

internal class SameAlbumNameValidator(oldName: String) : DefaultAlbumNameValidator(R.string.warning_not_valid_album_name) {
    private val oldName: String

	init {
        this.oldName = oldName
    }

    override fun validate(value: String): ValidationResult {
        return if (!oldName.equals(value)) super.validate(value) else ValidationResult.Invalid(
            value,
            R.string.warning_same_album_name
        )
    }
}
