/*
 * Builds a restore-selection panel by inflating one layout into this frame and keeping references
 * to its per-category detail texts, estimate texts and checkboxes, plus the total-size,
 * remaining-space and info texts and a time-range spinner. Callers fill in details and estimates,
 * set, disable or read each category's checkbox, and count checked or enabled boxes. Each checked
 * setter also rewrites the checkbox's accessibility description, and syncCheckStates reapplies
 * those descriptions from the current states. The spinner is wired to a RestoreFragment only on
 * the first initTimeRangeSpinner call. The view fields are looked up in initViews, which the
 * constructor calls before any setter can run.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.minonia.android.features.restore.fragments.RestoreFragment;
import com.bridato.syncdrive.android.ui.restore.TimeRangeAdapter;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import java.util.List;

public class RestoreActionView extends FrameLayout {

    private TextView photoDetails;
    private TextView photoEstimates;
    private CheckBox photoCheckbox;

    private TextView videoDetails;
    private TextView videoEstimates;
    private CheckBox videoCheckbox;

    private TextView musicDetails;
    private TextView musicEstimates;
    private CheckBox musicCheckbox;

    private TextView documentsDetails;
    private TextView documentsEstimates;
    private CheckBox documentsCheckbox;

    protected TextView messagesDetails;
    protected TextView messagesEstimates;
    protected CheckBox messagesCheckbox;

    protected TextView callsDetails;
    protected TextView callsEstimates;
    protected CheckBox callsCheckbox;

    protected TextView totalSizeDetails;
    protected TextView estimateSpaceRemainingDetails;
    protected TextView restoreActionInfo;

    /**
     * Starts with whatever visibility the layout gives it. initTimeRangeSpinner makes it visible
     * and hideTimeRangeSpinner removes it.
     */
    protected Spinner timeRangeSpinner;

    /**
     * Null until the first initTimeRangeSpinner call; after that, its non-null value marks the
     * spinner as already wired.
     */
    private TimeRangeAdapter timeRangeAdapter;

    @SuppressLint("InflateParams")
    public RestoreActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Because initViews is called from this constructor, a subclass override of it runs before
        // that subclass's own field initialisers have run.
        initViews(context);

    }

    /**
     * Sets the box and its spoken description. For example, true yields the selected format filled
     * with the songs label, and false yields the unselected format with the same label.
     */
    public final void setMusicChecked(boolean checked) {
        musicCheckbox.setChecked(checked);
        musicCheckbox.setContentDescription(checked ?
                getResources().getString(R.string.selected, getResources().getString(R.string.Content_label_checkbox_songs)):
                getResources().getString(R.string.unselected, getResources().getString(R.string.Content_label_checkbox_songs)));
    }

    /**
     * The description joins the estimated format, the music label and the same estimate text, so
     * screen readers hear which category the figure belongs to.
     */
    public final void setMusicEstimate(CharSequence estimate) {
        musicEstimates.setText(estimate);
        musicEstimates.setContentDescription(getResources().getString(R.string.estimated,
                getResources().getString(R.string.dataclass_musics),
                estimate));
    }

    /**
     * Same pattern as the music setter, using the photos label for both the selected and
     * unselected wording.
     */
    public final void setPhotoChecked(boolean checked) {
        photoCheckbox.setChecked(checked);
        photoCheckbox.setContentDescription(checked ?
                getResources().getString(R.string.selected, getResources().getString(R.string.dataclass_photos)):
                getResources().getString(R.string.unselected, getResources().getString(R.string.dataclass_photos)));
    }

    /**
     * Shows the estimate and gives it a description built from the photos label and the same
     * estimate text.
     */
    public final void setPhotoEstimate(CharSequence estimate) {
        photoEstimates.setText(estimate);
        photoEstimates.setContentDescription(getResources().getString(R.string.estimated,
                getResources().getString(R.string.dataclass_photos),
                estimate));
    }

    /**
     * quotaApproved picks both the message and the colour. True uses the normal info text and the
     * default font colour; false uses the warning text and the estimates-space colour. The
     * remaining-space text is recoloured to match. Colours resolve against the activity's theme,
     * so activity must not be null.
     */
    public final void updateRestoreInfo(boolean quotaApproved, Activity activity) {
        if (quotaApproved) {
            restoreActionInfo.setText(R.string.restore_action_info);

            restoreActionInfo.setTextColor(getResources().getColor(
                          R.color.commonux_default_font, activity.getTheme()));
            estimateSpaceRemainingDetails.setTextColor(getResources().getColor(
                          R.color.commonux_default_font, activity.getTheme()));
        } else {
            restoreActionInfo.setText(R.string.restore_warning_info);

            restoreActionInfo.setTextColor(getResources().getColor(
                    R.color.restore_estimates_space, activity.getTheme()));
            estimateSpaceRemainingDetails.setTextColor(getResources().getColor(
                    R.color.restore_estimates_space, activity.getTheme()));
        }
    }

    public final void initTimeRangeSpinner(Activity activity,
            List<RestoreBucket> availableTimeRanges, boolean useGlifTheme,
            int selectedIndex, RestoreFragment listener) {
        // Later calls change nothing, even if they pass other ranges, another index or another
        // listener.
        if (timeRangeAdapter == null) { // only init it once
            timeRangeAdapter = new TimeRangeAdapter(activity, availableTimeRanges, useGlifTheme);
            timeRangeAdapter.setDropDownViewResource(
                    R.layout.restore_time_range_spinner_dropdown_item);

            Resources.Theme themeFromActivity = activity.getTheme();
            // The dropdown rows take their theme from the activity, not from this view's context.
            timeRangeAdapter.setDropDownViewTheme(themeFromActivity);
            // Apply the event listener for the spinner
            // - to monitor user selection events.
            timeRangeSpinner.setOnItemSelectedListener(listener);
            timeRangeSpinner.setAdapter(timeRangeAdapter);
            // The selection is set after the adapter, so selectedIndex refers to the adapter's
            // items. The listener is already attached, so this initial selection may be reported
            // to it.
            timeRangeSpinner.setSelection(selectedIndex);
            // - to be able to intercept user touch events.
            timeRangeSpinner.setOnTouchListener(listener);

            timeRangeSpinner.setVisibility(View.VISIBLE);
        }
    }

    public final void setVideoChecked(boolean checked) {
        videoCheckbox.setChecked(checked);
        videoCheckbox.setContentDescription(checked ?
                getResources().getString(R.string.selected, getResources().getString(R.string.dataclass_videos)):
                getResources().getString(R.string.unselected, getResources().getString(R.string.dataclass_videos)));
    }

    public final void setVideoEstimate(CharSequence estimate) {
        videoEstimates.setText(estimate);
        videoEstimates.setContentDescription(getResources().getString(R.string.estimated,
                getResources().getString(R.string.dataclass_videos),
                estimate));
    }

    /**
     * Counts the six category boxes that are checked, giving a result from 0 to 6. For example,
     * photo and calls checked gives 2. A disabled box that is still checked is counted.
     */
    public int countCheckedItems() {
        int checkedItems = 0;

        if (photoCheckbox.isChecked()) {
            checkedItems++;
        }
        if (videoCheckbox.isChecked()) {
            checkedItems++;
        }
        if (musicCheckbox.isChecked()) {
            checkedItems++;
        }
        if (documentsCheckbox.isChecked()) {
            checkedItems++;
        }
        if (messagesCheckbox.isChecked()) {
            checkedItems++;
        }
        if (callsCheckbox.isChecked()) {
            checkedItems++;
        }

        return checkedItems;
    }

    /**
     * Counts the boxes still enabled. Each disable method can lower this by one at most, since
     * disabling twice has no further effect, and nothing here re-enables a box.
     */
    public int countEnabledItems() {
        int enabledItems = 0;

        if (photoCheckbox.isEnabled()) {
            enabledItems++;
        }
        if (videoCheckbox.isEnabled()) {
            enabledItems++;
        }
        if (musicCheckbox.isEnabled()) {
            enabledItems++;
        }
        if (documentsCheckbox.isEnabled()) {
            enabledItems++;
        }
        if (messagesCheckbox.isEnabled()) {
            enabledItems++;
        }
        if (callsCheckbox.isEnabled()) {
            enabledItems++;
        }

        return enabledItems;
    }

    @SuppressLint("InflateParams")
    protected void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and attached below by addView. Each lookup casts to a fixed
        // widget type, so a missing id leaves a null field and a changed widget type throws
        // ClassCastException.
        View view = inflater.inflate(R.layout.restore_action, null);

        photoDetails = (TextView) view.findViewById(R.id.photo_details);
        photoEstimates = (TextView) view.findViewById(R.id.photo_estimates_info);
        photoCheckbox = (CheckBox) view.findViewById(R.id.photo_checkbox);
        videoDetails = (TextView) view.findViewById(R.id.video_details);
        videoEstimates = (TextView) view.findViewById(R.id.video_estimates_info);
        videoCheckbox = (CheckBox) view.findViewById(R.id.video_checkbox);
        musicDetails = (TextView) view.findViewById(R.id.music_details);
        musicEstimates = (TextView) view.findViewById(R.id.music_estimates_info);
        musicCheckbox = (CheckBox) view.findViewById(R.id.music_checkbox);
        documentsDetails = (TextView) view.findViewById(R.id.documents_details);
        documentsEstimates = (TextView) view.findViewById(R.id.documents_estimates_info);
        documentsCheckbox = (CheckBox) view.findViewById(R.id.documents_checkbox);
        messagesDetails = (TextView) view.findViewById(R.id.messages_details);
        messagesEstimates = (TextView) view.findViewById(R.id.messages_estimates_info);
        messagesCheckbox = (CheckBox) view.findViewById(R.id.messages_checkbox);
        callsDetails = (TextView) view.findViewById(R.id.calls_details);
        callsEstimates = (TextView) view.findViewById(R.id.calls_estimates_info);
        callsCheckbox = (CheckBox) view.findViewById(R.id.calls_checkbox);
        totalSizeDetails = (TextView) view.findViewById(R.id.total_size_details);
        estimateSpaceRemainingDetails = (TextView) view.findViewById(R.id.estimate_space_remaining_details);
        restoreActionInfo = (TextView) view.findViewById(R.id.restore_action_info);

        timeRangeSpinner = (Spinner) view.findViewById(R.id.messages_restore_time_range_spinner);

        // Until this call the looked-up views belong to a detached tree and would not be shown.
        this.addView(view);
    }

    public final void setCallsChecked(boolean checked) {
        callsCheckbox.setChecked(checked);
        callsCheckbox.setContentDescription(checked ?
                getResources().getString(R.string.selected, getResources().getString(R.string.dataclass_connections_calls)):
                getResources().getString(R.string.unselected, getResources().getString(R.string.dataclass_connections_calls)));
    }

    public final void setCallsEstimate(CharSequence estimate) {
        callsEstimates.setText(estimate);
        callsEstimates.setContentDescription(getResources().getString(R.string.estimated,
                getResources().getString(R.string.dataclass_calls),
                estimate));
    }
    /**
     * One listener serves all six boxes, so it must tell them apart by the view it receives. A
     * checkbox toggles before its click listener runs, so the listener reads the new state.
     */
    public void setOnCheckClickListener(View.OnClickListener listener) {
        photoCheckbox.setOnClickListener(listener);
        videoCheckbox.setOnClickListener(listener);
        musicCheckbox.setOnClickListener(listener);
        documentsCheckbox.setOnClickListener(listener);
        messagesCheckbox.setOnClickListener(listener);
        callsCheckbox.setOnClickListener(listener);
    }

    /**
     * Passes each box's current state back through its setter. The checks stay the same; only the
     * accessibility descriptions are refreshed, for example after a user tap toggled a box without
     * going through a setter.
     */
    public void syncCheckStates() {
        setPhotoChecked(photoCheckbox.isChecked());
        setVideoChecked(videoCheckbox.isChecked());
        setMusicChecked(musicCheckbox.isChecked());
        setDocumentsChecked(documentsCheckbox.isChecked());
        setMessagesChecked(messagesCheckbox.isChecked());
        setCallsChecked(callsCheckbox.isChecked());
    }

    public final void setDocumentsChecked(boolean checked) {
        documentsCheckbox.setChecked(checked);
        documentsCheckbox.setContentDescription(checked ?
                   getResources().getString(R.string.selected, getResources().getString(R.string.dataclass_docs)):
                   getResources().getString(R.string.unselected, getResources().getString(R.string.dataclass_docs)));
    }

    public final void setDocumentsEstimate(CharSequence estimate) {
        documentsEstimates.setText(estimate);
        documentsEstimates.setContentDescription(getResources().getString(R.string.estimated,
                   getResources().getString(R.string.dataclass_docs),
                   estimate));
    }

    public final void setMessagesChecked(boolean checked) {
        messagesCheckbox.setChecked(checked);
        messagesCheckbox.setContentDescription(checked ?
                   getResources().getString(R.string.selected, getResources().getString(R.string.dataclass_messages)):
                   getResources().getString(R.string.unselected, getResources().getString(R.string.dataclass_messages)));
    }

    public final void setMessagesEstimate(CharSequence estimate) {
        messagesEstimates.setText(estimate);
        messagesEstimates.setContentDescription(getResources().getString(R.string.estimated,
                   getResources().getString(R.string.dataclass_messages),
                   estimate));
        // Unlike the other estimate setters, this one also shows the text, undoing
        // hideMessagesEstimate.
        messagesEstimates.setVisibility(View.VISIBLE);
    }

    /**
     * Disabling leaves the checked state as it is.
     */
    public final void disableMusicCheckbox() {
        musicCheckbox.setEnabled(false);
    }

    public final void setMusicDetails(CharSequence details) {
        musicDetails.setText(details);
    }

    public final void disablePhotoCheckbox() {
        photoCheckbox.setEnabled(false);
    }

    public final void setPhotoDetails(CharSequence details) {
        photoDetails.setText(details);
    }

    public final void setTotalSizeDetails(CharSequence details) {
        totalSizeDetails.setText(details);
    }

    public final void disableVideoCheckbox() {
        videoCheckbox.setEnabled(false);
    }

    public final void setVideoDetails(CharSequence details) {
        videoDetails.setText(details);
    }

    /**
     * GONE also frees the layout space; the next setMessagesEstimate call makes the text visible
     * again.
     */
    public final void hideMessagesEstimate() {
        messagesEstimates.setVisibility(View.GONE);
    }

    /**
     * Does not clear timeRangeAdapter, so a later initTimeRangeSpinner call will not make the
     * spinner visible again.
     */
    public final void hideTimeRangeSpinner() {
        timeRangeSpinner.setVisibility(View.GONE);
    }

    public final boolean isCallsChecked() {
        return callsCheckbox.isChecked();
    }

    public boolean isDocumentsChecked() {
        return documentsCheckbox.isChecked();
    }

    public final boolean isMessagesChecked() {
        return messagesCheckbox.isChecked();
    }

    public boolean isMusicChecked() {
        return musicCheckbox.isChecked();
    }

    public boolean isPhotoChecked() {
        return photoCheckbox.isChecked();
    }

    public boolean isVideoChecked() {
        return videoCheckbox.isChecked();
    }

    public final void disableCallsCheckbox() {
        callsCheckbox.setEnabled(false);
    }

    public final void setCallsDetails(CharSequence details) {
        callsDetails.setText(details);
    }

    public final void disableDocumentsCheckbox() {
        documentsCheckbox.setEnabled(false);
    }

    public final void setDocumentsDetails(CharSequence details) {
        documentsDetails.setText(details);
    }

    public final void setEstimateSpaceRemaining(CharSequence details) {
        estimateSpaceRemainingDetails.setText(details);
    }

    public final void disableMessagesCheckbox() {
        messagesCheckbox.setEnabled(false);
    }

    public final void setMessagesDetails(CharSequence details) {
        messagesDetails.setText(details);
    }
}
