/*
 * Contract for checking a proposed album name, returning a Valid or Invalid result.
 */
package com.minonia.android.features.albumhandler.model.validation;

public interface AlbumNameValidator {

    ValidationResult validate(String value);
}
