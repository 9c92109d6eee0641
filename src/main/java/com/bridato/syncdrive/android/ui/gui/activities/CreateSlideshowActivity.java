/*
 * Lets the user set up a slideshow of the selected photos and videos and cast it. setupViews loads
 * the shared cast data container, then fills the labels with its photo and video counts and its
 * current duration, transition and song. Tapping a settings row opens a single-choice dialog, and
 * the pick is written back to the container and to that row's label. The music switch shows or
 * hides the song row. The cast button logs the chosen settings and starts casting; if the cast
 * dialog is then dismissed with OK, the container is reset and the activity finishes with
 * RESULT_OK.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.cast.CastDataContainer;
import com.bridato.syncdrive.android.ui.cast.CastInteractionManager;
import com.bridato.syncdrive.android.ui.cast.CastManager;
import com.bridato.syncdrive.android.ui.cast.CastingTriggerSource;
import com.bridato.syncdrive.android.ui.cast.dialog.CastDialog;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

public class CreateSlideshowActivity extends BaseActivity
		implements View.OnClickListener, CastDialog.DialogDismissListener {

	/**
	 * Public so a caller that starts this screen for a result can match it; this class only sets
	 * RESULT_OK and never reads the code.
	 */
	public static final int REQUEST_CODE = 112;

	AlertDialogBuilderFactory alertDialogBuilderFactory;

	private TextView tvPhotosSelected;
	private TextView tvVideosSelected;
	private TableLayout slideShowControls;
	private Button btnCastSlideshow;

	private TextView tvTransition;
	private TextView tvDuration;
	private TextView tvSong;
	private TextView slideShowNoCastableItem;
	private TableRow songRow;
	private SwitchCompat musicPermission;

	/**
	 * These collaborators are not assigned in this class, so they must be set before onCreate:
	 * setupViews reads the container, and onCreate binds the music service through castManager.
	 */
	CastDataContainer container;

	CastInteractionManager castInteractionManager;
	CastManager castManager;
	TextStyleUtils spanTokensHelper;
	private ScrollView scrollLayout;


	/**
	 * Only the photo count decides the outcome. For example, 0 photos and 3 videos hides the
	 * controls, shows the no-castable message and disables the cast button.
	 */
	private void displayControlsContent(int numVideos, int numPhotos) {
		boolean controlsVisible = numPhotos > 0;
		int visibility = controlsVisible ? View.VISIBLE : View.GONE;
		slideShowControls.setVisibility(visibility);
		visibility = controlsVisible ? View.GONE : View.VISIBLE;
		slideShowNoCastableItem.setVisibility(visibility);
		btnCastSlideshow.setEnabled(controlsVisible);
	}

	/**
	 * With zero photos the label is hidden, but its text is still set.
	 */
	private void displayPhotoContent(int numPhotos) {
		int visibility = numPhotos > 0 ? View.VISIBLE : View.GONE;
		tvPhotosSelected.setVisibility(visibility);
		String text = getString(R.string.photo_selected, String.valueOf(numPhotos));
		tvPhotosSelected.setText(updateSpannableText(text));
	}

	/**
	 * Only numVideos is read, so the second argument has no effect on the result.
	 */
	private void displayVideoContent(int numVideos, int numPhotos) {
		if (numVideos > 0) {
			tvVideosSelected.setVisibility(View.VISIBLE);
			String text = getString(R.string.video_selected, String.valueOf(numVideos));
			tvVideosSelected.setText(updateSpannableText(text));
		} else {
			tvVideosSelected.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs container.load() to have run and every view to be looked up first, which is why
	 * setupViews calls it last.
	 */
	private void intializeDefaultValues() {
		tvDuration.setText(container.getSlideDuration());
		tvSong.setText(container.getSongName());
		tvTransition.setText(container.getTransitionName());

		int numVideos = container.getVideoCount();
		int numPhotos = container.getPhotoCount();
		int totalSelected = container.getTotalCount();

		displayControlsContent(numVideos, numPhotos);
		displayPhotoContent(numPhotos);
		displayVideoContent(numVideos, totalSelected);
	}

	/**
	 * The song name is logged only when music is on; otherwise the literal "None" is sent.
	 */
	private void tagAnalytics() {
		Map<String, String> attributes = new HashMap<>();
		boolean enabled = container.isMusicEnabled();
		String musicName = enabled ? container.getSongName() : "None";
		attributes.put("Music Selection", musicName);
		attributes.put("Transition", container.getTransitionName());
		attributes.put("Slide Duration", container.getSlideDuration());

		analytics.trackEvent(R.string.event_screen_cast_slideshow, attributes);
	}

	/**
	 * The same options array fills the list and resolves the tapped index, so a pick always maps
	 * back to an option of that key. Tapping an item stores it, updates the label and dismisses
	 * the dialog at once, so no confirm button is needed.
	 */
	AlertDialog.Builder constructBuilderForType(final TextView view, final String key, final int defaultSelection, final int titleResId) {
		final String[] options = container.getOptions(key);
		AlertDialog.Builder builder = alertDialogBuilderFactory.createAlertDialogBuilder(this, R.style.SlideShowDialog);
		builder.setTitle(titleResId);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.check_list_slid_show, options);
		builder.setSingleChoiceItems(adapter, defaultSelection, (dialog, selection) -> {
            container.selectOption(options[selection], key);
            updateTextValue(view, options[selection]);
            dialog.dismiss();
        });

		return builder;
	}

	public void createSlideShowParameterDialog(final TextView view, final String type,
	                                           final int defaultSelection, final int titleResId) {

		AlertDialog.Builder builder = constructBuilderForType(view, type, defaultSelection, titleResId);
		// The only button just dismisses the dialog, so the container and label keep their earlier
		// values.
		builder.setPositiveButton(R.string.cancel, new CancelClickListener());
		builder.show();
	}

	/**
	 * A null view is ignored, so callers need no null check.
	 */
	protected void handleViewVisibility(View view, boolean visible) {
		if (view == null) {
			return;
		}
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each settings row passes its label, the container key for its options and the currently
		// chosen index, so its dialog opens with that item already checked.
		int id = v.getId();
		if (R.id.duration_row == id) {
			int defaultDurationSelection = container.getDurationIndex();
			createSlideShowParameterDialog(tvDuration, "slideshowDuration", defaultDurationSelection, R.string.photo_duration);
		} else if (R.id.song_row == id) {
			int defaultMusicSelection = container.getSongIndex();
			createSlideShowParameterDialog(tvSong, "slideshowSong", defaultMusicSelection, R.string.song);
		} else if (R.id.transistion_row == id) {
			int defaultTransitionSelection = container.getTransitionIndex();
			createSlideShowParameterDialog(tvTransition, "slideShowAnimation", defaultTransitionSelection, R.string.transition);
		} else if (R.id.btnCastSlideshow == id) {
			// Analytics are sent before casting starts. Passing this as the listener routes the
			// cast dialog's result to onDialogDismissed.
			tagAnalytics();
			castInteractionManager.startCasting(this, CastingTriggerSource.APP, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Goes through superOnCreate instead of calling super.onCreate directly, so a subclass can
		// replace the base call.
		superOnCreate(savedInstanceState);
		setContentView(R.layout.activity_create_slideshow);
		getSupportActionBar().setElevation(0.0f);
		setupViews();
		// Bound here and unbound in onDestroy, so the binding lasts as long as the activity.
		castManager.bindMusicService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		castManager.unbindMusicService();
	}

	@Override public void onDialogDismissed(boolean passOkClicked) {
		// Only an OK dismissal ends the screen; any other dismissal leaves it open with the chosen
		// settings kept.
		if (passOkClicked) {
			this.castManager.notifyPlaybackChanged();
			container.reset();
			setResult(RESULT_OK);
			finish();
		}
	}

	protected void scrollToBottom() {
		scrollLayout.computeScroll();
		// The scroll is posted so it runs after the pending layout that shows or hides the song
		// row; otherwise it could stop short of the new bottom.
		scrollLayout.post(() -> scrollLayout.fullScroll(View.FOCUS_DOWN));
	}

	@SuppressLint("WrongViewCast")
	public void setupViews() {
		// Loaded first, because every container read below depends on it.
		container.load();
		scrollLayout = findViewById(R.id.scroll_main_layout);
		tvPhotosSelected = findViewById(R.id.tvPhotosSelected);
		tvVideosSelected = findViewById(R.id.tvVideosSelected);
		tvTransition = findViewById(R.id.selected_transistion);
		tvDuration = findViewById(R.id.selected_duration);
		tvSong = findViewById(R.id.selected_song);
		TableRow durationRow = findViewById(R.id.duration_row);
		TableRow transitionRow = findViewById(R.id.transistion_row);
		songRow = findViewById(R.id.song_row);
		musicPermission = findViewById(R.id.permission_switch);

		boolean musicEnabled = container.isMusicEnabled();
		// The switch state is set before its listener is attached, so this first setChecked does
		// not call the listener or scroll.
		musicPermission.setChecked(musicEnabled);
		handleViewVisibility(songRow, musicEnabled);
		musicPermission.setOnCheckedChangeListener((buttonView, isChecked) -> {
            container.setMusicEnabled(isChecked);
            handleViewVisibility(songRow, isChecked);
            scrollToBottom();
        });

		// All three rows and the cast button share onClick, which tells them apart by view id.
		transitionRow.setOnClickListener(this);
		durationRow.setOnClickListener(this);
		songRow.setOnClickListener(this);
		slideShowControls = findViewById(R.id.slideshow_control);
		slideShowNoCastableItem = findViewById(R.id.slideshow_no_castable_media);
		btnCastSlideshow = findViewById(R.id.btnCastSlideshow);
		btnCastSlideshow.setOnClickListener(this);

		intializeDefaultValues();
	}

	// Text enclosed in "##" tokens is drawn bold and black.
	protected CharSequence updateSpannableText(String text) {
        return spanTokensHelper.styleBetweenMarkers(
                text,
				"##", new CharacterStyle[] {new TokenStyleSpan(this)});
	}

	public void updateTextValue(TextView view, CharSequence text) {
		view.setText(text);
	}

	/**
	 * Keeps the context so the colour resource is resolved each time the span is drawn.
	 */
	static final class TokenStyleSpan extends StyleSpan {
		private final Context context;

		public TokenStyleSpan(Context context) {
			super(Typeface.BOLD);
			this.context = context;
		}

		@Override
		public final void updateDrawState(TextPaint drawState) {
			super.updateDrawState(drawState);
			drawState.setColor(context.getResources().getColor(R.color.commonux_black));
			// Underline is turned off even when the text it styles would otherwise draw
			// underlined.
			drawState.setUnderlineText(false);
		}
	}

	protected void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
