/*
 * Declares the setters a decorated image tile exposes for its title, subtitle, badge text and
 * typeface, and for showing or hiding each overlay icon.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.graphics.Typeface;

public interface DecoratedImageSetters {

    void setSubtitle(String text);
    void setTextTypeface(Typeface typeface);
    void setShowBottomIcon(boolean showBottomIcon);
    void setTitle(String text);
    void setShowFavouriteIcon(boolean showFavouriteIcon);
    void setBadgeText(String badgeText);
    void setShowTopLeftIcon(boolean showTopLeftIcon);
    void setShowCenterIcon(boolean showCenterIcon);
    void setShowMiddleIcon(boolean showMiddleIcon);
    void setShowBadgeIcon(boolean showBadgeIcon);
}
