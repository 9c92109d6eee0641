/*
 * A restore selection panel with one row per category: photos, videos, music, documents, messages
 * and calls. Each row has a details text, an estimate text and a checkbox. Below the rows sit a
 * total size, the space remaining, an info line, a message time-range spinner, a continue button
 * and a contact sync note. The constructor inflates restore_action once and keeps every child
 * view. RestoreFragment is then wired in as the click, touch and item-selected listener and drives
 * the panel through the setters. The checked setters also update spoken descriptions, and
 * applyRestoreState switches the panel between its normal and warning looks.
 */
package com.minonia.android.features.restore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.restore.TimeRangeAdapter;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;
import com.minonia.android.features.restore.fragments.RestoreFragment;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.ArrayList;

public class RestoreActionView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created by the first setupTimeRangeSpinner call; while it is non-null, later calls to that
     * method do nothing.
     */
    private TimeRangeAdapter timeRangeAdapter;
    private TextView photoDetailsView;
    private TextView photoEstimateView;
    private CheckBox photoCheckBox;
    private TextView videoDetailsView;
    private TextView videoEstimateView;
    private CheckBox videoCheckBox;
    private TextView musicDetailsView;
    private TextView musicEstimateView;
    private CheckBox musicCheckBox;
    private TextView documentsDetailsView;
    private TextView documentsEstimateView;
    private CheckBox documentsCheckBox;
    protected TextView messagesDetailsView;
    protected TextView messagesEstimateView;
    protected CheckBox messagesCheckBox;
    protected TextView callsDetailsView;
    protected TextView callsEstimateView;
    protected CheckBox callsCheckBox;
    protected TextView totalSizeView;
    protected TextView spaceRemainingView;
    protected TextView restoreActionInfoView;
    protected Spinner timeRangeSpinner;
    Button continueButton;
    protected TextView contactSyncInfoView;
    protected boolean messagesCheckedState;
    protected boolean callsLogsCheckedState;

    @SuppressLint({"InflateParams"})
    public RestoreActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The service name equals Context.LAYOUT_INFLATER_SERVICE. The layout is inflated with no
        // parent, so its root's layout attributes are not applied, and addView then gives the root
        // this FrameLayout's default layout params.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.restore_action, null);
        // A lookup returns null if its id is missing from the layout. Only continueButton is
        // null-checked in every method that uses it; the other views are used directly.
        this.photoDetailsView = (TextView) view.findViewById(R.id.photo_details);
        this.photoEstimateView = (TextView) view.findViewById(R.id.photo_estimates_info);
        this.photoCheckBox = (CheckBox) view.findViewById(R.id.photo_checkbox);
        this.videoDetailsView = (TextView) view.findViewById(R.id.video_details);
        this.videoEstimateView = (TextView) view.findViewById(R.id.video_estimates_info);
        this.videoCheckBox = (CheckBox) view.findViewById(R.id.video_checkbox);
        this.musicDetailsView = (TextView) view.findViewById(R.id.music_details);
        this.musicEstimateView = (TextView) view.findViewById(R.id.music_estimates_info);
        this.musicCheckBox = (CheckBox) view.findViewById(R.id.music_checkbox);
        this.documentsDetailsView = (TextView) view.findViewById(R.id.documents_details);
        this.documentsEstimateView = (TextView) view.findViewById(R.id.documents_estimates_info);
        this.documentsCheckBox = (CheckBox) view.findViewById(R.id.documents_checkbox);
        this.messagesDetailsView = (TextView) view.findViewById(R.id.messages_details);
        this.messagesEstimateView = (TextView) view.findViewById(R.id.messages_estimates_info);
        this.messagesCheckBox = (CheckBox) view.findViewById(R.id.messages_checkbox);
        this.callsDetailsView = (TextView) view.findViewById(R.id.calls_details);
        this.callsEstimateView = (TextView) view.findViewById(R.id.calls_estimates_info);
        this.callsCheckBox = (CheckBox) view.findViewById(R.id.calls_checkbox);
        this.totalSizeView = (TextView) view.findViewById(R.id.total_size_details);
        this.spaceRemainingView = (TextView) view.findViewById(R.id.estimate_space_remaining_details);
        this.restoreActionInfoView = (TextView) view.findViewById(R.id.restore_action_info);
        this.timeRangeSpinner = (Spinner) view.findViewById(R.id.messages_restore_time_range_spinner);
        this.continueButton = (Button) view.findViewById(R.id.continue_button);
        this.contactSyncInfoView = (TextView) view.findViewById(R.id.restore_contact_sync_info);
        addView(view);
    }

    public final void setMessagesDetails(String details) {
        this.messagesDetailsView.setText(details);
    }

    /**
     * Unlike the other estimate setters, this one also makes the row visible, which pairs it with
     * hideMessagesEstimate. The content description fills the estimated string with the category
     * name and the estimate text, for example messages and "12 MB".
     */
    public final void setMessagesEstimate(String estimate) {
        this.messagesEstimateView.setText(estimate);
        this.messagesEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_messages), estimate}));
        this.messagesEstimateView.setVisibility(View.VISIBLE);
    }

    /**
     * Each setXChecked call also rewrites that checkbox's content description to the selected or
     * unselected string for the category, so calling setChecked directly on a box would leave its
     * description stale. Music uses Content_label_checkbox_songs as its checkbox label, while its
     * estimate uses dataclass_musics.
     */
    public final void setMusicChecked(boolean value) {
        this.musicCheckBox.setChecked(value);
        this.musicCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.Content_label_checkbox_songs)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.Content_label_checkbox_songs)}));
    }

    /**
     * Disabling keeps the current checked state and lowers countEnabledCategories by one. Nothing
     * in this class enables a checkbox again.
     */
    public final void disableMusic() {
        this.musicCheckBox.setEnabled(false);
    }

    public final void setMusicDetails(String details) {
        this.musicDetailsView.setText(details);
    }

    public final void setMusicEstimate(String estimate) {
        this.musicEstimateView.setText(estimate);
        this.musicEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_musics), estimate}));
    }

    public final void setPhotoChecked(boolean value) {
        this.photoCheckBox.setChecked(value);
        this.photoCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.dataclass_photos)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.dataclass_photos)}));
    }

    public final void disablePhoto() {
        this.photoCheckBox.setEnabled(false);
    }

    public final void setPhotoDetails(String details) {
        this.photoDetailsView.setText(details);
    }

    public final void setPhotoEstimate(String estimate) {
        this.photoEstimateView.setText(estimate);
        this.photoEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_photos), estimate}));
    }

    /**
     * When shouldEnableContinue is true, the info line shows restore_action_info, the info line
     * and space remaining use the default font color, continue is enabled and isBackup decides the
     * info line's visibility. When false, the warning text and the restore_estimates_space color
     * are applied, continue is disabled and the info line is always shown, whatever isBackup is.
     */
    public final void applyRestoreState(boolean shouldEnableContinue, FragmentActivity fragmentActivity, boolean isBackup) {
        if (shouldEnableContinue) {
            this.restoreActionInfoView.setText(R.string.restore_action_info);
            // Colors are resolved against the activity's theme rather than this view's context.
            this.restoreActionInfoView.setTextColor(getResources().getColor(R.color.commonux_default_font, fragmentActivity.getTheme()));
            this.spaceRemainingView.setTextColor(getResources().getColor(R.color.commonux_default_font, fragmentActivity.getTheme()));
            Button button = this.continueButton;
            if (button != null) {
                button.setEnabled(true);
            }
            TextView textView = this.restoreActionInfoView;
            if (textView != null) {
                // For a backup the info line is hidden; otherwise it is shown.
                textView.setVisibility(isBackup ? View.GONE : View.VISIBLE);
                return;
            }
            return;
        }
        this.restoreActionInfoView.setText(R.string.restore_warning_info);
        this.restoreActionInfoView.setTextColor(getResources().getColor(R.color.restore_estimates_space, fragmentActivity.getTheme()));
        this.spaceRemainingView.setTextColor(getResources().getColor(R.color.restore_estimates_space, fragmentActivity.getTheme()));
        Button button = this.continueButton;
        if (button != null) {
            button.setEnabled(false);
        }
        TextView infoView = this.restoreActionInfoView;
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while timeRangeAdapter is null, so the first call's range list, disable flag and
     * selection stick, and later calls change nothing, visibility included. The adapter is set
     * before setSelection because the selection is an index into its items. The same listener
     * receives both item-selected and touch events.
     */
    public final void setupTimeRangeSpinner(FragmentActivity fragmentActivity, ArrayList<RestoreBucket> timeRange, boolean disableSetTimeRange, int selection, RestoreFragment listener) {
        if (this.timeRangeAdapter == null) {
            this.timeRangeAdapter = new TimeRangeAdapter(fragmentActivity, timeRange, disableSetTimeRange);
            this.timeRangeAdapter.setDropDownViewResource(R.layout.restore_time_range_spinner_dropdown_item);
            this.timeRangeAdapter.setDropDownViewTheme(fragmentActivity.getTheme());
            this.timeRangeSpinner.setOnItemSelectedListener(listener);
            this.timeRangeSpinner.setAdapter(this.timeRangeAdapter);
            this.timeRangeSpinner.setSelection(selection);
            this.timeRangeSpinner.setOnTouchListener(listener);
            this.timeRangeSpinner.setVisibility(View.VISIBLE);
        }
    }

    public final void setTotalSize(String totalSize) {
        this.totalSizeView.setText(totalSize);
    }

    public final void setVideoChecked(boolean value) {
        this.videoCheckBox.setChecked(value);
        this.videoCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.dataclass_videos)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.dataclass_videos)}));
    }

    public final void disableVideo() {
        this.videoCheckBox.setEnabled(false);
    }

    public final void setVideoDetails(String details) {
        this.videoDetailsView.setText(details);
    }

    public final void setVideoEstimate(String estimate) {
        this.videoEstimateView.setText(estimate);
        this.videoEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_videos), estimate}));
    }

    public final void setContinueEnabled(boolean enable) {
        Button button = this.continueButton;
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    /**
     * Counts the checked boxes among the six categories, giving a result from 0 to 6; for example,
     * photos and messages checked gives 2. The calls branch returns early but still adds just one.
     */
    public int countCheckedCategories() {
        int checkedCategories = 0;
        if (this.photoCheckBox.isChecked()) {
            checkedCategories = 0 + 1;
        }
        if (this.videoCheckBox.isChecked()) {
            checkedCategories++;
        }
        if (this.musicCheckBox.isChecked()) {
            checkedCategories++;
        }
        if (this.documentsCheckBox.isChecked()) {
            checkedCategories++;
        }
        if (this.messagesCheckBox.isChecked()) {
            checkedCategories++;
        }
        if (this.callsCheckBox.isChecked()) {
            return checkedCategories + 1;
        }
        return checkedCategories;
    }

    /**
     * Counts checkboxes that are enabled rather than checked, also from 0 to 6; for example, after
     * disablePhoto and disableMusic the result is at most 4.
     */
    public int countEnabledCategories() {
        int checkedCategories = 0;
        if (this.photoCheckBox.isEnabled()) {
            checkedCategories = 0 + 1;
        }
        if (this.videoCheckBox.isEnabled()) {
            checkedCategories++;
        }
        if (this.musicCheckBox.isEnabled()) {
            checkedCategories++;
        }
        if (this.documentsCheckBox.isEnabled()) {
            checkedCategories++;
        }
        if (this.messagesCheckBox.isEnabled()) {
            checkedCategories++;
        }
        if (this.callsCheckBox.isEnabled()) {
            return checkedCategories + 1;
        }
        return checkedCategories;
    }

    public final void hideMessagesEstimate() {
        this.messagesEstimateView.setVisibility(View.GONE);
    }

    /**
     * Hiding and showing only change the spinner's visibility; its adapter and selection are kept.
     */
    public final void hideTimeRangeSpinner() {
        this.timeRangeSpinner.setVisibility(View.GONE);
    }

    public final void showTimeRangeSpinner() {
        this.timeRangeSpinner.setVisibility(View.VISIBLE);
    }

    public final boolean isCallsChecked() {
        return this.callsCheckBox.isChecked();
    }

    public final boolean isDocumentsChecked() {
        return this.documentsCheckBox.isChecked();
    }

    public final boolean isMessagesChecked() {
        return this.messagesCheckBox.isChecked();
    }

    public final boolean isMusicChecked() {
        return this.musicCheckBox.isChecked();
    }

    public final boolean isPhotoChecked() {
        return this.photoCheckBox.isChecked();
    }

    public final boolean isVideoChecked() {
        return this.videoCheckBox.isChecked();
    }

    public final void setCallsChecked(boolean value) {
        this.callsCheckBox.setChecked(value);
        this.callsCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.dataclass_connections_calls)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.dataclass_connections_calls)}));
    }

    public final void disableCalls() {
        this.callsCheckBox.setEnabled(false);
    }

    public final void setCallsDetails(String details) {
        this.callsDetailsView.setText(details);
    }

    public final void setCallsEstimate(String estimate) {
        this.callsEstimateView.setText(estimate);
        this.callsEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_calls), estimate}));
    }

    public final void setupContactSyncInfo(FragmentActivity fragmentActivity, TextStyleUtils textStyleUtils, ActivityLauncher activityLauncher, AccessibilityManager accessibilityManager) {
        this.contactSyncInfoView.setVisibility(View.VISIBLE);
        TextView textView = this.contactSyncInfoView;
        // getClass() serves as a null check: a null TextStyleUtils throws here, after the note has
        // been made visible but before its text is set.
        textStyleUtils.getClass();
        TextStyleUtils.enableLinkMovement(textView);
        TextView infoView = this.contactSyncInfoView;
        // With accessibility enabled, the whole note also gets a click listener that opens the
        // same settings screen as the link span, so the screen can be reached without tapping the
        // span itself.
        if (accessibilityManager.isEnabled()) {
            infoView.setOnClickListener(new DataClassSettingsClickListener(this, activityLauncher));
        }
        // The note's text is built by passing the contact sync string, the "##" marker and a
        // SettingsLinkSpan to TextStyleUtils.styleBetweenMarkers.
        this.contactSyncInfoView.setText(TextStyleUtils.styleBetweenMarkers(fragmentActivity.getString(R.string.content_restore_contact_sync_info_text), "##", new SettingsLinkSpan(this, activityLauncher, fragmentActivity)));
    }

    public final void hideContinueButton() {
        Button button = this.continueButton;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * A single listener receives clicks from all six checkboxes and, when present, the continue
     * button.
     */
    public final void setClickListeners(RestoreFragment listener) {
        this.photoCheckBox.setOnClickListener(listener);
        this.videoCheckBox.setOnClickListener(listener);
        this.musicCheckBox.setOnClickListener(listener);
        this.documentsCheckBox.setOnClickListener(listener);
        this.messagesCheckBox.setOnClickListener(listener);
        this.callsCheckBox.setOnClickListener(listener);
        Button button = this.continueButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Re-applies each box's current checked state through its setter so every content description
     * matches the checkbox again, for example after a box was changed by a path other than these
     * setters.
     */
    public final void restoreCheckStates() {
        setPhotoChecked(this.photoCheckBox.isChecked());
        setVideoChecked(this.videoCheckBox.isChecked());
        setMusicChecked(this.musicCheckBox.isChecked());
        setDocumentsChecked(this.documentsCheckBox.isChecked());
        setMessagesChecked(this.messagesCheckBox.isChecked());
        setCallsChecked(this.callsCheckBox.isChecked());
    }

    public final void setDocumentsChecked(boolean value) {
        this.documentsCheckBox.setChecked(value);
        this.documentsCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.dataclass_docs)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.dataclass_docs)}));
    }

    public final void disableDocuments() {
        this.documentsCheckBox.setEnabled(false);
    }

    public final void setDocumentsDetails(String details) {
        this.documentsDetailsView.setText(details);
    }

    public final void setDocumentsEstimate(String estimate) {
        this.documentsEstimateView.setText(estimate);
        this.documentsEstimateView.setContentDescription(getResources().getString(R.string.estimated, new Object[]{getResources().getString(R.string.dataclass_docs), estimate}));
    }

    public final void setSpaceRemaining(String spaceRemaining) {
        this.spaceRemainingView.setText(spaceRemaining);
    }

    public final void setMessagesChecked(boolean value) {
        this.messagesCheckBox.setChecked(value);
        this.messagesCheckBox.setContentDescription(value ? getResources().getString(R.string.selected, new Object[]{getResources().getString(R.string.dataclass_messages)}) : getResources().getString(R.string.unselected, new Object[]{getResources().getString(R.string.dataclass_messages)}));
    }

    public final void disableMessages() {
        this.messagesCheckBox.setEnabled(false);
    }
}
