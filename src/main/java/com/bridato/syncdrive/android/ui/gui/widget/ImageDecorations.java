package com.bridato.syncdrive.android.ui.gui.widget;

import android.graphics.Typeface;

/**
 * The decorations an image view draws over its image: title and subtitle text, badges, an icon and
 * an overlay.
 */
public interface ImageDecorations {

    void setSubtitle(CharSequence secondaryText);

    void setCompact(boolean compact);

    void setPrimaryTypeface(Typeface primaryTypeface);

    void setSecondaryBadgeFlag(boolean flag);

    void setBadgeFlag(boolean flag);

    void setOverlayEnabled(boolean enabled);

    void setTitle(CharSequence title);

    void setIconFlag(boolean flag);
}
