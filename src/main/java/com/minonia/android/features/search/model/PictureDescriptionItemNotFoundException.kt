package com.minonia.android.features.search.model

/**
 * This Exception is thrown when a [com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem]
 * should be found with a certain checksum, but is not found.
 */
class PictureDescriptionItemNotFoundException(checkSum: String) :
    Exception("checksum $checkSum not found")
