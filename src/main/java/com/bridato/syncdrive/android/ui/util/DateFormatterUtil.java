package com.bridato.syncdrive.android.ui.util;

import javax.inject.Inject;

/**
 * The date formatter that the gallery viewer is injected with.
 */
public class DateFormatterUtil {

    @Inject
    public DateFormatterUtil() {
    }
}
