/*
 * Screen contract for tagging settings: check or enable the tag-and-search toggle, show and return
 * progress, error and opt-out dialogs, and open the description. showOptOutDialog passes a Boolean
 * callback into its dialog.
 */
package com.minonia.android.tagging.spm.views;

import com.minonia.android.tagging.spm.dialogs.OptInChoiceDialog;
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog;
import com.minonia.android.tagging.spm.dialogs.OptOutErrorDialog;
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TaggingSettingsView {

    void setCheckTagAndSearchToggle(boolean optedIn);

    void enableTagAndSearchToggle(boolean enabled);

    TaggingProgressDialog showProgressDialog();

    OptInErrorDialog showOptInErrorDialog();

    OptInChoiceDialog showOptOutDialog(Function1<? super Boolean, Unit> onConfirmCallback);

    OptOutErrorDialog showOptOutErrorDialog();

    void showDescription();
}
