/*
 * Tagging opt-in settings: state queries; loading, clearing and resetting local settings; and
 * fetching, updating or withdrawing enrollment through SpmCallback receiving an
 * EnrollmentStatusResponse. setPresenter registers the presenter callback.
 */
package com.minonia.android.tagging.spm.model;

import com.minonia.android.spm.api.callback.SpmCallback;
import com.minonia.android.spm.api.model.EnrollmentStatusResponse;
import com.minonia.android.tagging.spm.presenters.TaggingSettingPresenter;

public interface TaggingSettingsModel {

    boolean isEnrolled();

    boolean isSearchEnabled();

    void loadSettings();

    boolean isLoaded();

    boolean isOptedOut();

    boolean isTaggingEnabled();

    boolean isOptInShown();

    void clearPreferences();

    void fetchSettings(SpmCallback<EnrollmentStatusResponse> callback);

    void setPresenter(TaggingSettingPresenter.Callback callback);

    void updateSettings(SpmCallback<EnrollmentStatusResponse> callback);

    void withdraw(SpmCallback<EnrollmentStatusResponse> callback);

    void resetSettings();
}
