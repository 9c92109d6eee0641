package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.messageminder.util.MessageMinderUtil;

/**
 * The file helper handed to attachment loading.
 */
public class FileUtils extends MessageMinderUtil {
}
