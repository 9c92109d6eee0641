package com.minonia.android.features.albumhandler.model.validation;

import com.att.personalcloud.R;
import com.minonia.android.features.albumhandler.model.payload.AlbumAction;
import com.minonia.android.features.albumhandler.model.validation.impl.DefaultAlbumNameValidator;
import com.minonia.android.features.albumhandler.model.validation.impl.EmptyAlbumNameValidator;
import com.minonia.android.features.albumhandler.model.validation.impl.SameAlbumNameValidator;

/**
 * Empty holder with no members; AlbumNameValidatorFactory returns a new one on each get.
 */
public final class ValidatorModule {

    /**
     * The validator for the name entered for the given album action: a new album may keep its
     * default name, a rename must change the current name, any other name follows the general
     * rules. No action, no validator.
     */
    public AlbumNameValidator createValidator(AlbumAction action) {
        if (action instanceof AlbumAction.AlbumDialogAction) {
            return new EmptyAlbumNameValidator(((AlbumAction.AlbumDialogAction) action).getDefaultName());
        }
        if (action instanceof AlbumAction.CurrentNameAction) {
            return new SameAlbumNameValidator(((AlbumAction.CurrentNameAction) action).getCurrentName());
        }
        if (action != null) {
            return new DefaultAlbumNameValidator(R.string.warning_not_valid_album_name);
        }
        return null;
    }
}
