package com.minonia.android.features.albumhandler.model.validation;

/**
 * Empty holder with no members; AlbumNameValidatorFactory returns a new one on each get.
 */
public final class ValidatorModule {
}
