/*
 * Camera screen that shows a live GL preview with a filter strip and an intensity slider, then
 * takes a photo or picks one from the gallery. It then opens the editor, renders the save
 * settings, or finishes with the picked image. onCreate wires the views to listener objects and
 * restores facing, HDR and flash from CameraState. The button handlers change the camera through
 * CameraView and store the value the camera returns back in CameraState. Captured and picked
 * images both go through handlePickedImage. finishWithResult builds the result intent on a worker
 * thread and finishes on the main thread. Request code 1 is the gallery picker and 2 the editor.
 */
package ly.img.android.pesdk.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.att.personalcloud.R;

import java.io.File;

import ly.img.android.Feature;
import ly.img.android.acs.CameraView;
import ly.img.android.acs.GlCameraPreview;
import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;
import ly.img.android.acs.constants.SceneMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.CameraState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton;
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton;
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.utils.PermissionHelper;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.ExpandableView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.OrientationSensor;
import ly.img.android.pesdk.utils.DelayedUpdater;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * <p>This Activity shows a camera preview and lets the user use the filters inside the ui.</p>
 * <p>Used layout:</p>
 * <p/>
 * <pre>{@code
 * imgly_activity_camera_preview
 * }</pre>
 */
public class CameraPreviewActivity extends EditorActivity implements
        ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<AbstractIdItem>,
        CameraView.PictureListener, ly.img.android.acs.DeviceCamera.StatusListener, SeekSlider.SeekSliderListener {

    private ToggleButton hdrToggle;
    private HorizontalListView filterList;
    private SeekSlider intensitySlider;
    private CameraView cameraView;
    private View flashButton;
    private CameraState cameraState;
    private GlCameraPreview cameraPreview;
    private ExpandableView expandableView;
    private TextView flashLabel;
    private ImageSourceView flashIcon;
    /**
     * Priority of the thread before onResume raised it to the maximum; onPause puts it back.
     */
    private int savedPriority = Thread.NORM_PRIORITY;

    private ly.img.android.acs.CameraInstance cameraSession;
    /**
     * True only between onResume and onPause. The hideTimer listener checks it, so the slider is
     * not animated while paused.
     */
    private boolean resumed = false;

    /**
     * Filled on the first call to getFilterSettings.
     */
    FilterSettings filterSettings;

    /**
     * The delayed fade-out of the intensity slider; its listener is attached in onCreate.
     */
    DelayedUpdater<Enum> hideTimer = new DelayedUpdater<Enum>(null);

    /**
     * Returns the FilterSetting state from the State-Handler.
     *
     * @return the FilterSetting
     */
    public FilterSettings getFilterSettings() {
        // Cached after the first lookup; later calls return the same state model.
        if (filterSettings == null) {
            filterSettings = getStateHandler().getStateModel(FilterSettings.class);
        }
        return filterSettings;
    }

    /**
     * Starts the OS gallery app to pick a picture.
     */
    public void openGallery() {
        // Checks that some app handles the pick intent before starting it. Otherwise the user only
        // sees a toast and CameraState gets no event.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
            // Request code 1 is matched in onActivityResult to handle the picked image.
            startActivityForResult(photoPickerIntent, 1);
            cameraState.firePhotoRollOpen();
        } else {
            Toast.makeText(ly.img.android.AppContext.getAppContext(), R.string.pesdk_issue_gallery_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Switches Cameras between FRONT and BACK Position.
     */
    public void switchCamera() {
        CameraFacing facing;
        // Ordinal 0 switches to BACK and any other ordinal switches to FRONT. CameraState stores
        // whatever facing setFacing returns.
        switch (cameraView.getFacing().ordinal()) {
            case 0:
                facing = cameraView.setFacing(CameraFacing.BACK);
                break;
            default:
                facing = cameraView.setFacing(CameraFacing.FRONT);
        }
        cameraState.setCameraFacing(facing);
    }

    /**
     * Take a photo with the Camera.
     */
    public void openCamera() {
        // The file is written to the output path from CameraSettings. The outcome comes back
        // through onPictureSaved or onPictureFailed, because this activity is passed as the
        // listener.
        CameraSettings cameraSettings = getStateHandler().getStateModel(CameraSettings.class);
        cameraState.firePictureTake();
        cameraView.takePicture(cameraSettings.getOutputPath(), this);
    }

    /**
     * Switch to the next FlashMode.
     */
    public void toggleFlash() {
        FlashMode mode;
        // Cycles by ordinal: 0 goes to AUTO, 2 to OFF, and any other to ON. CameraState stores the
        // mode returned by applyFlashMode.
        switch (cameraView.getFlashMode().ordinal()) {
            case 0:
                mode = applyFlashMode(FlashMode.AUTO);
                break;
            case 2:
                mode = applyFlashMode(FlashMode.OFF);
                break;
            default:
                mode = applyFlashMode(FlashMode.ON);
        }
        cameraState.setFlashMode(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // callback after the gallery intent finished
        if (requestCode == 1) {
            // A canceled pick or a missing intent fires the photo-roll-canceled event and leaves
            // the camera screen open.
            if (resultCode != RESULT_OK || imageReturnedIntent == null) {
                cameraState.firePhotoRollCanceled();
                return;
            }
            final Uri selectedImage = imageReturnedIntent.getData();
            // Gallery images are flagged as external (true), while captured photos pass false.
            handlePickedImage(selectedImage, true);
        } else if (requestCode == 2) { // call back from the photo editor
            // The editor's result code and intent are passed on unchanged, and this screen closes.
            setResult(resultCode, imageReturnedIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the inflated layout uses the configured theme.
        setTheme(getStateHandler().getStateModel(UiConfigTheme.class).getTheme());

        setContentView(R.layout.imgly_activity_camera_preview);
        ShutterButton shutterButton = (ShutterButton) findViewById(R.id.shutterButton);
        GalleryButton galleryButton = (GalleryButton) findViewById(R.id.galleryButton);
        ImageSourceView switchCameraButton = (ImageSourceView) findViewById(R.id.switchCameraButton);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        flashButton = findViewById(R.id.flashButton);
        flashIcon = (ImageSourceView) findViewById(R.id.flashButtonIcon);
        flashLabel = (TextView) findViewById(R.id.flashButtonLabel);
        hdrToggle = (ToggleButton) findViewById(R.id.hdrButton);
        filterList = (HorizontalListView) findViewById(R.id.filterList);
        expandableView = (ExpandableView) findViewById(R.id.expandableView);
        ExpandToggleButton toggleFilterButton = (ExpandToggleButton) findViewById(R.id.show_filter_button);


        // Click handling
        shutterButton.setOnClickListener(new ShutterClickListener(this));
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        flashButton.setOnClickListener(new FlashClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        hdrToggle.setOnCheckedChangeListener(new HdrCheckedChangeListener(this));
        toggleFilterButton.setOnCheckedChangeListener(new FilterToggleListener(this));

        // Set Icons
        switchCameraButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_switch));
        flashIcon.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_flash));

        // The timer only fades the slider out while the activity is resumed.
        hideTimer.setListener(new DelayedUpdater.ChangeListener<Enum>() {
            @Override
            public void onChanged(Enum object) {
                if (resumed) {
                    animateControls(false, false);
                }
            }
        });

        intensitySlider = (SeekSlider) findViewById(R.id.seekBar);
        if (intensitySlider != null) {
            // Range 0 to 1 in 255 steps, so one step changes the intensity by 1/255 ≈ 0.0039.
            intensitySlider.setMinValue(0.0f); intensitySlider.setMaxValue(1.0f);
            intensitySlider.setSteps(255);
            // The slider starts at the current filter's opacity, and its neutral start point comes
            // from the filter's default value.
            float value = getFilterSettings().getFilter().getOpacity();
            intensitySlider.setValue(value);
            intensitySlider.setCenterValue(Float.valueOf(value));
            intensitySlider.setNeutralStartPoint(getFilterSettings().getFilter().getDefaultValue());
            intensitySlider.setListener(this);
        }

        // Handle filter
        if (!getStateHandler().hasFeature(Feature.FILTER)) {
            filterList.setVisibility(View.GONE);
        } else {
            ly.img.android.pesdk.ui.adapter.DataSourceListAdapter filterListAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();

            UiConfigFilter filterConfig = (UiConfigFilter) getStateHandler().getStateModel(UiConfigFilter.class);
            DataSourceIdItemList<AbstractIdItem> filterItemList = filterConfig.getItems();

            filterListAdapter.setData(filterItemList);
            filterListAdapter.setOnItemClickListener(this);

            // Select current filter by id
            AbstractIdItem selectedFilter = filterItemList.findById(getFilterSettings().getFilter().getId());
            // Uses getFilterSettings, which fills the filterSettings field whether or not the
            // slider exists.
            filterListAdapter.setSelectionSilent(selectedFilter);

            filterList.setItemAdapter(filterListAdapter);
        }

        // Restores the saved facing and scene mode. The HDR toggle is checked only when
        // setSceneMode returns HDR, so it reflects what the camera accepted rather than what was
        // requested.
        cameraState = getStateHandler().getStateModel(CameraState.class);
        cameraPreview = new GlCameraPreview(this, null);
        cameraView.setPreview(cameraPreview);
        cameraView.setFacing(cameraState.getCameraFacing());
        hdrToggle.setChecked(SceneMode.HDR == cameraView.setSceneMode(cameraState.isHdrOn() ? SceneMode.HDR : SceneMode.AUTO));
        applyFlashMode(cameraState.getFlashMode());

        try {
            // If this fails, the error is only logged and cameraSession stays null, so onStart and
            // onStop skip it.
            cameraSession = getStateHandler().getStateModel(CameraSettings.class).getCameraInstance();
            ly.img.android.acs.DeviceCamera.getInstance().setCameraInstance(cameraSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Cleared first so a pending hideTimer update does nothing. The status listener is
        // detached so onCameraStatus stops posting UI updates.
        resumed = false;
        if (cameraView != null) {
            cameraView.pause();
            cameraView.setStatusListener(null);
        }
        OrientationSensor.getInstance().stop();
        Thread.currentThread().setPriority(savedPriority);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        savedPriority = Thread.currentThread().getPriority();
        // Raises the priority of the thread running the lifecycle callbacks while the preview is
        // shown; onPause restores the saved value.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        if (cameraView != null) {
            cameraView.setStatusListener(this);
            cameraView.resume();
        }
    }

    @Override
    protected void onStart() {
        // The session is started before super.onStart, and in onStop it is stopped before
        // super.onStop.
        if (cameraSession != null) {
            cameraSession.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (cameraSession != null) {
            cameraSession.onStop();
        }
        try {
            // The shared DeviceCamera is released on every stop; any exception from the release is
            // ignored.
            ly.img.android.acs.DeviceCamera.getInstance().release(true);
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fullscreen flags are reapplied each time the window gains focus.
        if (hasFocus) {
            cameraView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Set the HDR scene mode
     *
     * @param isActive true if hdr should be on
     */
    public void setHdrEnabled(boolean isActive) {
        // Changes only the camera; CameraState and the toggle are updated in onCameraStatus from
        // the reported scene mode.
        cameraView.setSceneMode(isActive ? SceneMode.HDR : SceneMode.AUTO);
    }

    private FlashMode applyFlashMode(FlashMode mode) {
        return cameraView.setFlashMode(mode);
    }

    /**
     * Picks one of three outcomes: open the editor, render and then finish, or finish at once with
     * the same uri as source and result.
     */
    private void handlePickedImage(Uri selectedImage, boolean isExternalImage) {
        StateHandler stateHandler = getStateHandler();
        final EditorLoadSettings loadSettings = stateHandler.getStateModel(EditorLoadSettings.class);
        final EditorSaveSettings saveSettings = stateHandler.getStateModel(EditorSaveSettings.class);
        // Stored before branching, so both the editor snapshot and the render use this image.
        loadSettings.setImageSource(selectedImage, isExternalImage);
        CameraSettings cameraSettings = stateHandler.getStateModel(CameraSettings.class);
        if (cameraSettings.isOpenEditorAfterCapture()) {
            // The editor gets a copy of the current settings and is started with request code 2,
            // whose result onActivityResult passes on.
            ly.img.android.pesdk.backend.model.state.manager.SettingsList stateSnapshot = stateHandler.copySettingsList();
            final PhotoEditorBuilder editor = new PhotoEditorBuilder(this);
            editor.setSettings(stateSnapshot);
            editor.start(this, 2);
        } else if (saveSettings.needsRendering()) {
            // Source info is loaded before rendering; the callback finishes with the source and
            // rendered uris it receives.
            loadSettings.loadSourceInfo();
            saveSettings.render(new EditorSaveSettings.SaveCallback() {
                @Override
                public void onRenderFinished(StateHandler stateHandler, Uri sourceUri, Uri resultUri) {
                    finishWithResult(sourceUri, resultUri, saveSettings.getSavePolicy());
                }
            });
        } else {
            finishWithResult(selectedImage, selectedImage, saveSettings.getSavePolicy());
        }
    }

    /**
     * Expands or collapses the filter panel.
     *
     * @param showControls true to expand it
     */
    public void setControlsVisible(boolean showControls) {
        // The open event fires after expanding and the close event before collapsing.
        if (showControls) {
            expandableView.expand();
            cameraState.fireFilterPanelOpen();
        } else {
            cameraState.fireFilterPanelClose();
            expandableView.collapse();
        }

    }

    @Override
    public void onPictureSaved(String path) {
        cameraState.firePictureTaken();
        // Captured photos arrive as a file path and are passed on as a file uri flagged not
        // external.
        handlePickedImage(Uri.fromFile(new File(path)), false);
    }

    @Override
    public void onItemClick(AbstractIdItem item) {
        if (item == null) {
            return;
        }
        // Resolves the clicked item through the filter link from AssetConfig; a null result leaves
        // the filter and the slider unchanged.
        ly.img.android.pesdk.backend.filter.FilterBase filterOption = item.l(getStateHandler().getStateModel(AssetConfig.class).getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase.class));

        if (filterOption != null) {
            ly.img.android.pesdk.backend.filter.FilterBase prevFilterOption = filterSettings.getFilter();
            float value = filterOption.getOpacity();
            // If the new opacity differs from the previous filter's, the intensity is set and the
            // neutral point and value are animated. For example, going from 1.0 to 0.6 slides the
            // value from its current position to 0.6. If the opacity is equal, only the neutral
            // point jumps to the new default.
            if (intensitySlider != null) {
                intensitySlider.setCenterValue(Float.valueOf(value));
                if (value != prevFilterOption.getOpacity()) {
                    intensitySlider.setCenterValue(Float.valueOf(value));
                    filterSettings.setIntensity(value);
                    float neutral = filterOption.getDefaultValue();

                    if (intensitySlider != null) {
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.playTogether(
                                ObjectAnimator.ofFloat(intensitySlider, "neutralStartPoint", intensitySlider.getNeutralStartPoint(), neutral),
                                ObjectAnimator.ofFloat(intensitySlider, "value", intensitySlider.getValue(), value));
                        animSet.start();
                    }
                } else {
                    intensitySlider.setNeutralStartPoint(filterOption.getDefaultValue());
                }
            }
            // The filter is applied even when the layout has no slider.
            filterSettings.setFilter(filterOption);
            filterList.scrollToEntity(item);
            // The slider is shown only for FilterMarker filters and faded out otherwise. The timer
            // then schedules the delayed fade.
            animateControls(filterOption instanceof ly.img.android.pesdk.backend.filter.FilterBase.FilterMarker, false);
            hideTimer.scheduleUpdate(3000);
        }

    }

    /**
     * Builds the result intent in a background thread and finishes the activity with it.
     *
     * @param selected   the source uri
     * @param resultUri  the uri of the rendered save settings
     * @param savePolicy the save policy
     */
    public void finishWithResult(Uri selected, Uri resultUri, final EditorSaveSettings.SavePolicy savePolicy) {
        final Uri sourceUri = selected;
        // Builds the intent off the main thread because copying the settings list and deleting the
        // source file can take time.
        new ThreadUtils.WorkerThreadRunnable("OnResultSaving") {

            @Override
            public void run() {
                final Intent result = new Intent();
                StateHandler stateHandler = CameraPreviewActivity.this.getStateHandler();
                // The settings snapshot is attached for every save policy.
                result.putExtra("SETTINGS_LIST", stateHandler.copySettingsList());

                // Ordinals 0 and 1 add the result and then the source, deleting the source file
                // first. Ordinals 2 and 3 add both. Ordinal 4 adds only the source. Any other
                // value throws on the worker thread.
                switch (savePolicy.ordinal()) {
                    case 0:
                    case 1:
                        result.putExtra("RESULT_IMAGE_PATH", resultUri.getScheme().equals("file")
                                ? resultUri.getPath() : resultUri.toString());
                        result.putExtra("RESULT_IMAGE_URI", resultUri);
                        // For ordinals 0 and 1 an existing file at the source path is deleted,
                        // unless it is the result itself, before the source extras are added.
                        if (sourceUri != null && !sourceUri.equals(resultUri)) {
                            File file = new File(sourceUri.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        result.putExtra("SOURCE_IMAGE_PATH", sourceUri.getScheme().equals("file")
                                ? sourceUri.getPath() : sourceUri.toString());
                        result.putExtra("SOURCE_IMAGE_URI", sourceUri);
                        break;
                    case 2:
                    case 3:
                        result.putExtra("SOURCE_IMAGE_PATH", sourceUri.getScheme().equals("file")
                                ? sourceUri.getPath() : sourceUri.toString());
                        result.putExtra("SOURCE_IMAGE_URI", sourceUri);
                        result.putExtra("RESULT_IMAGE_PATH", resultUri.getScheme().equals("file")
                                ? resultUri.getPath() : resultUri.toString());
                        result.putExtra("RESULT_IMAGE_URI", resultUri);
                        break;
                    case 4:
                        result.putExtra("SOURCE_IMAGE_PATH", sourceUri.getScheme().equals("file")
                                ? sourceUri.getPath() : sourceUri.toString());
                        result.putExtra("SOURCE_IMAGE_URI", sourceUri);
                        break;
                    default:
                        throw new RuntimeException("Unsupported save policy");
                }

                // The export state, the result and finish are all handled back on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CameraPreviewActivity.this.getStateHandler().getStateModel(ProgressState.class).finishExport();
                        CameraPreviewActivity.this.setResult(RESULT_OK, result);
                        CameraPreviewActivity.this.finish();
                    }
                });
            }
        }.runAsync();

    }

    /**
     * A failed capture is not handled here; the screen stays open and no picture-taken event
     * fires.
     */
    @Override
    public void onPictureFailed(Exception exception) {
    }

    @Override
    public void onCameraStatus(final ly.img.android.acs.DeviceCamera.CameraStatus cameraStatus) {
        // Posted through flashButton so the label and toggle are changed on its UI thread.
        flashButton.post(new Runnable() {
            @Override
            public void run() {
                FlashMode mode = cameraView.getFlashMode();

                String label;
                Resources resources = getResources();
                // Label by ordinal: 0 shows the flash-on text, 2 the flash-auto text, and any
                // other the flash-off text.
                switch (mode.ordinal()) {
                    case 0:
                        label = resources.getString(R.string.pesdk_camera_button_flashOn);
                        break;
                    case 2:
                        label = resources.getString(R.string.pesdk_camera_button_flashAuto);
                        break;
                    default:
                        label = resources.getString(R.string.pesdk_camera_button_flashOff);
                }
                flashLabel.setText(label);


                // The scene mode reported by the camera drives both the stored HDR flag and the
                // toggle.
                boolean hdrOn = cameraStatus.getSceneMode() == SceneMode.HDR;

                cameraState.setHdrOn(hdrOn);
                hdrToggle.setChecked(hdrOn);

                boolean hdr = cameraView.hasSceneMode("hdr");
                // INVISIBLE rather than GONE, so the layout keeps the toggle's space when the
                // camera has no "hdr" scene mode.
                hdrToggle.setVisibility(hdr ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onSliderChanged(SeekSlider self) {

    }

    @Override
    public void onValueChanged(SeekSlider self, float value) {
        // Every slider change updates the filter intensity and restarts the delayed fade-out.
        getFilterSettings().setIntensity(value);
        hideTimer.scheduleUpdate(3000);
    }

    /**
     * Animates the slider alpha from its current value to 1 or 0. Showing it also schedules the
     * delayed hide, and delay adds a 300 ms start delay.
     */
    private void animateControls(boolean show, boolean delay) {
        if (intensitySlider != null) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(intensitySlider, "alpha", intensitySlider.getAlpha(), show ? 1 : 0)
            );
            if (show) {
                hideTimer.scheduleUpdate(3000);
            }
            set.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(intensitySlider));
            if (delay) {
                set.setStartDelay(300);
            }
            set.start();
        }
    }
}
