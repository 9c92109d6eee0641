/*
 * Opt-in presenter: bind attaches a settings view and view model, free is its counterpart, and the
 * rest react to user choices.
 */
package com.minonia.android.tagging.spm.presenters;

import com.minonia.android.tagging.spm.model.OptInViewModel;
import com.minonia.android.tagging.spm.views.TaggingSettingsView;

public interface OptInPresenter {
    void bind(TaggingSettingsView optInView, OptInViewModel viewModel);

    void free();

    void setTagAndSearchEnabled(boolean enabled);

    void onOptIn();

    void onOptOut();

    void showDescription();
}
