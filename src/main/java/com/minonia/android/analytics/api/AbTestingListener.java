package com.minonia.android.analytics.api;

import com.minonia.android.analytics.api.abtesting.AbAttribute;
import com.minonia.android.analytics.api.abtesting.AbScreen;

/**
 * Receives screen-shown events and supplies A/B tested values for a screen element, given as
 * AbScreen and AbAttribute.
 */
public interface AbTestingListener {
    /**
     * Called when a UI has been shown.
     * @param abScreen the screen that was shown.
     */
    void onScreenShown(AbScreen abScreen);

    /**
     * Retrieve the string that should be applied to the screen based on A/B testing configuration.
     * @param abScreen    the screen for which the value should be retrieved.
     * @param abAttribute the element of the screen the value is for.
     * @param defaultValue a default value in case anything goes wrong
     * @return A String (either default value or based on A/B testing configuration)
     */
    String getAbTestingValue(AbScreen abScreen, AbAttribute abAttribute, String defaultValue);
}
