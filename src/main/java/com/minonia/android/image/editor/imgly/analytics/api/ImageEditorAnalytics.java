/*
 * Declares the analytics calls an image editor makes: plain and parameterized events, user
 * properties, screen views and flushing.
 */
package com.minonia.android.image.editor.imgly.analytics.api;

import java.util.LinkedHashMap;

public interface ImageEditorAnalytics {
    void trackEvent(String eventName);
    void trackEventWithParams(String eventName, LinkedHashMap params);
    void setUserProperty(String property, String valueUserProperty);
    void trackScreen(String eventName);
    void flush();
}
