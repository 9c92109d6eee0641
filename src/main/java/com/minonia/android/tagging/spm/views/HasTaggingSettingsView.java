/*
 * Implemented by a host that can supply its TaggingSettingsView on request.
 */
package com.minonia.android.tagging.spm.views;

public interface HasTaggingSettingsView {
    TaggingSettingsView getTaggingSettingsView();
}
