package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;

/**
 * The message server a file transfer's attachments are loaded from.
 */
public interface SourceInfo extends MessageMinderApi {
}
