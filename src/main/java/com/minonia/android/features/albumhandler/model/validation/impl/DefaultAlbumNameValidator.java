/*
 * Accepts an album name of 1 to 255 characters made only of characters the regex allows; both
 * outcomes carry the tested name as their message, and Invalid also carries the int given to the
 * constructor.
 */
package com.minonia.android.features.albumhandler.model.validation.impl;

import com.minonia.android.features.albumhandler.model.validation.AlbumNameValidator;
import com.minonia.android.features.albumhandler.model.validation.ValidationResult;

import kotlin.text.Regex;

public class DefaultAlbumNameValidator implements AlbumNameValidator {

    private final int maxLength;

    public DefaultAlbumNameValidator(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public ValidationResult validate(String value) {

        // Length is checked before the regex, so an empty name or one of 256 characters is
        // rejected without matching; a null value throws NullPointerException here.
        if (value.length() == 0 || 255 < value.length()) return new ValidationResult.Invalid(value, maxLength);

        Regex regex = new Regex("^(?:[a-zA-Z0-9-.', ¡-￿])+$");

        return regex.matches(value) ? new ValidationResult.Valid(value): new ValidationResult.Invalid(value, maxLength);
    }
}
