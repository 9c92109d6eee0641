package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory;

/**
 * Opens the file streams message attachments are read from and copied to.
 */
public interface MessageUriFactory extends StreamFactory {
}
