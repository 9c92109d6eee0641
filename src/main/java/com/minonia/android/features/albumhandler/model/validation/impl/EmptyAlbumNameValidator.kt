/*
 * Validates album names, but lets an empty input pass when a non-empty default name exists.
 */
package com.minonia.android.features.albumhandler.model.validation.impl

import com.att.personalcloud.R
import com.minonia.android.features.albumhandler.model.validation.ValidationResult

internal class EmptyAlbumNameValidator(defaultName: String) : DefaultAlbumNameValidator(R.string.warning_not_valid_album_name) {
    private val defaultName: String

	init {
        this.defaultName = defaultName
    }

    override fun validate(value: String): ValidationResult {
        // An empty input "" with defaultName "Album" is Valid; with an empty default it goes to
        // the base check.
        return if (value.length == 0 && defaultName.length > 0) {
            ValidationResult.Valid(value)
        } else super.validate(value)
    }
}
