/*
 * Shows a rename dialog for a story over a transparent layout and returns the typed title to the
 * caller. onCreate builds the dialog through setUpDialog only when the base activity has not
 * exited. The OK path, handleClickEvent, checks the trimmed text and either returns it with the
 * story ID or finishes and shows a warning. The cancel listener dismisses the dialog and finishes
 * with RESULT_CANCELED.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

public class RenameStoryActivity extends BaseDialogActivity {

    /**
     * Key for the dialog title extra; setUpDialog reads the same literal key.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public LayoutInflater layoutInflater;
    StoryDescriptionHelper mStoryVistorUtil;
    DialogFactory dialogFactory;
    /**
     * Stays null when the title extra is missing or empty, because the dialog is then never
     * created.
     */
    public androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Null until setUpDialog inflates the layout; handleClickEvent does nothing while it is null.
     */
    protected EditText mInput;
    ToastMaker mToastFactory;
    IntentFactory mIntentFactory;
    BundleWrapper mBundleFactory;

    /**
     * Static entry that forwards to the private handler; the dialog and button index passed in are
     * not used by that handler.
     */
    public static void dispatchOkClick(final RenameStoryActivity activity, final DialogInterface dialogInterface, final int which) {
        activity.handleOkClick(dialogInterface, which);
    }

    private void handleOkClick(final DialogInterface dialogInterface, final int n) {
        this.handleClickEvent();
    }

    /**
     * Reports RESULT_CANCELED with no result Intent, so the caller receives neither a title nor a
     * story ID.
     */
    protected DialogInterface.OnClickListener getCancelListener() {
        return (dialog, which) -> {
            this.dialogFactory.dismissOnUiThread(this, this.alertDialog);
            this.setResult(RESULT_CANCELED);
            this.finish();
        };
    }

    /**
     * Validation runs on the trimmed text, but NewStoryTitle gets the untrimmed text: "  Trip 2 "
     * trims to "Trip 2", which is 6 allowed characters, so it is accepted and returned with its
     * spaces.
     */
    public void handleClickEvent() {
        if (this.mInput != null) {
            this.dialogFactory.dismissOnUiThread(this, this.alertDialog);
            final String newStoryTitle = this.mInput.getText().toString();
            this.mStoryVistorUtil.getClass();
            if (newStoryTitle != null) {
                final String trim = newStoryTitle.trim();
                // Accepts 1 to 255 characters drawn from ASCII letters, digits, hyphen, dot,
                // apostrophe, comma, space, slash and any character from U+00A1 to U+FFFF. "a*b"
                // fails on the asterisk, and a whitespace-only entry fails because it trims to
                // empty.
                if (!trim.isEmpty() && 255 >= trim.length() && trim.matches("^(?:[a-zA-Z0-9-.', \u00a1-\uffff/])+$")) {
                    this.mIntentFactory.getClass();
                    final Intent intent = new Intent();
                    intent.putExtra("NewStoryTitle", newStoryTitle);
                    // The story ID is copied unchanged from the launching Intent so the caller
                    // knows which story to rename; it is null if the launcher did not supply one.
                    intent.putExtra("RenamedStoryID", this.getIntent().getStringExtra("RenamedStoryID"));
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                    return;
                }
            }
            // Reached for every rejected title: the activity finishes without setting a result,
            // then the invalid-name warning is shown and focus is requested on the input.
            this.finish();
            this.mStoryVistorUtil.showInvalidNameWarning(this);
            this.mInput.requestFocus();
        }
    }

    /**
     * Only rejects a null or empty title; it applies no length or character checks.
     */
    protected boolean isValidTitle(final String s) {
        return s != null && !s.isEmpty();
    }

    protected DialogInterface.OnClickListener okListener() {
        return new ActivityDialogClickListener(this, 1);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The superclass onCreate runs first; if that marked the activity as exited, no layout or
        // dialog is set up.
        this.superOnCreate(bundle);
        if (this.getExited()) {
            return;
        }
        this.setContentView(R.layout.transparent_activity);
        this.setUpDialog();
    }

    @SuppressLint({ "InflateParams" })
    protected void setUpDialog() {
        final String stringExtra = this.getIntent().getStringExtra("dialog_title");
        final View inflate = this.layoutInflater.inflate(com.att.personalcloud.R.layout.renamestory, null);
        this.mInput = (EditText)inflate.findViewById(com.att.personalcloud.R.id.story_name_edit);
        // Without a usable title no dialog is built, so only the transparent layout is shown.
        if (this.isValidTitle(stringExtra)) {
            final DialogDetails dialogDetails = new DialogDetails(this, stringExtra, null, this.getString(com.att.personalcloud.R.string.ok), this.okListener(), this.getString(com.att.personalcloud.R.string.cancel), this.getCancelListener());
            this.dialogFactory.getClass();
            (this.alertDialog = DialogFactory.createAlertDialogFromDetails(dialogDetails)).setView(inflate);
            this.dialogFactory.postDismissOnUiThread(this, this.alertDialog);
        }
    }

    void superOnCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
}
