/*
 * Shows the media files of one storage folder (the bucket) in a four-column grid, lets the user
 * select some, and returns the chosen paths to the caller. The activity runs a CursorLoader over
 * the external MediaStore files table. onLoadFinished hands the cursor to the inner CursorAdapter
 * and counts the rows that pass the validity checks. The adapter's bindView sorts each cell into
 * selectable, locked or error-dialog, and owns the selection list and byte total. Every selection
 * change calls setImageCount, which refreshes the title, the Done button and the select-all item.
 * Which checks apply depends on the launch flags, and results leave through doneClicked or back.
 */
package com.example.ffimagepicker;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.att.personalcloud.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ImageGridActivity
extends AppCompatActivity
implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int CONNECTION_TIMEOUT_MILLIS = 3000;
    public static final int DEFAULT_NO_COLUMNS = 4;
    /**
     * Launch extras the caller may set. Several key strings differ from their constant names, so
     * callers must use the constants. EXTRA_SELECTED_IMAGES, EXTRA_BUCKET_NAME and
     * EXTRA_GLOBAL_SELECTED_IMAGES are also written back into the result Intent by both
     * doneClicked and onBackPressed.
     */
    public static final String EXTRA_ALWAYS_ENABLE_DONE_BUTTON = "EXTRA_ALWAYS_ENABLE_DONE_BUTTON";
    public static final String EXTRA_BUCKET_NAME = "bucketname";
    public static final String EXTRA_CUSTOM_BRANDING_INFO = "EXTRA_CUSTOM_BRANDING_INFO";
    public static final String EXTRA_EXTERNAL_IMAGE_COUNT = "EXTRA_EXTERNAL_IMAGE_COUNT";
    public static final String EXTRA_GLOBAL_SELECTED_IMAGES = "EXTRA_GLOBAL_SELECTED_IMAGES";
    public static final String EXTRA_MAX_IMAGE_COUNT = "MAX_IMAGE_COUNT";
    public static final String EXTRA_SELECTED_IMAGES = "ImagesToUpload";
    public static final String EXTRA_TOTAL_SIZE = "totalSize";
    public static final String EXTRA_USED_IMAGES = "ImagesToDisallowChangeOfState";
    /**
     * Inclusive upper bound in bytes on a row's MediaStore _size. It is checked only for
     * tagged-image and SDK launches, never for kiosk-transfer launches.
     */
    public static final long MAX_IMAGE_FILESIZE = 20971520;
    public static final long MIN_IMAGE_FILESIZE = 0;
    /**
     * Keys for the selection list and byte total in the saved instance state, written by
     * onSaveInstanceState and read back by onRestoreInstanceState.
     */
    private static final String SELECTED = "SELECTED";
    private static final String SIZE = "SIZE";
    private static final String TAG = "IMAGE_GRID_ACITIVITY";
    private static final String TAG_SDK = "IMAGE_GRID_ACITIVITY_SDK";
    private static final String TAG_TRANSFER = "IMAGE_GRID_ACITIVITY_TRANSFER";
    private ActionBar mActionbar;
    private String mBucketName;
    private Button mDoneBtn;
    private GridView mImageGridView;
    private ImageGridAdapter imageAdapter;
    private ArrayList<Object> mImagesDataSource = new ArrayList();
    private SeekBar mSeekbar;
    /**
     * Derived in onCreate as "neither fromSdkAddPhotos nor fromTaggedImageActivity". It switches
     * the validity rules: kiosk launches skip the pixel and file-size limits but reject paths
     * containing ? | < > or *.
     */
    private boolean fromKioskTransfer;
    private boolean fromTaggedImageActivity;
    private AlertDialog mPleaseWaitDialog;
    private Dialog mCorruptImageDialog;
    /**
     * Defaults to Integer.MAX_VALUE when the extra is absent. A value of 1 turns taps into
     * single-select replace mode and hides select-all.
     */
    private int maxImageCount;
    private boolean fromSdkAddPhotos;
    /**
     * Read from the launch intent and passed back unchanged in the result, except that a
     * single-select replacement tap clears it.
     */
    private boolean globalNonUsedImages;
    /**
     * Total rows returned by the loader, invalid ones included; it is the denominator in the
     * "selected/total" title.
     */
    private int mImagecount;
    /**
     * Count of images already chosen outside this grid. It is added to the selection size wherever
     * maxImageCount is enforced, and a positive value keeps Done enabled and lets doneClicked
     * return.
     */
    private int extImageCount;
    private boolean alwaysEnableDoneButton;
    private Dialog mImageDimensionTooLargeDialog;
    private Dialog mUnSupportedImageTypeDialog;
    private Dialog mMaxImageSelectionDialog;
    /**
     * Stays null until onCreateOptionsMenu runs, so setImageCount skips its menu updates when a
     * load finishes before the menu exists.
     */
    private Menu menu = null;
    /**
     * rtrim(_data, replace(_data, '/', '')) strips every trailing non-slash character, leaving the
     * parent folder with its final slash, which the second ? must match. Example:
     * '/sdcard/DCIM/Camera/a.jpg' trims to '/sdcard/DCIM/Camera/' and matches '%/Camera/', while
     * '/sdcard/DCIM/Camera/old/b.jpg' trims to '/sdcard/DCIM/Camera/old/' and fails. The two
     * media_type placeholders choose the allowed types, and rows with no MIME type are dropped.
     */
    private static final String SELECTION_CLAUSE = "_data LIKE ?  AND rtrim(_data, replace(_data, '/', '')) LIKE ? AND (media_type =?  OR media_type =?)  AND mime_type IS NOT NULL";
    private static final String ORDER_BY = "date_added";
    /**
     * Loader id; the loader calls and onCreateLoader use the literal 0, which equals this.
     */
    private static final int IMAGE_GRID_LOADER = 0;
    private FFImagePickerBrandingInfo brandingInfo = null;
    /**
     * Rows passing the launch-specific checks, recounted from zero on every load. It caps
     * select-all and decides whether the select-all item is shown.
     */
    private int validImageCount = 0;

    /**
     * Every column the loop in onLoadFinished, bindView and selectAll look up by name. Dropping
     * one makes getColumnIndex return -1 for it.
     */
    @SuppressLint(value={"NewApi"})
    private static final String[] ALBUMS_PROJECTION = new String[]{
            "_id", 
    "_data", 
    "_size", 
    "height", 
    "width", 
    "mime_type", 
    "duration"
    };
    /**
     * The files table of the external volume covers images and videos alike; media_type in the
     * selection narrows it.
     */
    private static final Uri IMAGE_MEDIA_STORE = MediaStore.Files.getContentUri("external");
    /**
     * Non-cancelable storage-permission prompt built in onCreate. Its button and text are wired
     * only when it is shown, by PermissionDialogShowListener.
     */
    AlertDialog requestStorge;

    /**
     * Removes the padding on the toolbar title view when branding asks for a centered title.
     * setImageCount calls it when the select-all item is hidden.
     */
    private void centerTitleIfNoOverflowMenu() {
        if (this.brandingInfo.titleCentered) {
            findViewById(R.id.fujifilm_sdk_toolbar_text_view).setPadding(0, 0, 0, 0);
        }
    }

    private void gotoStartScreen() {
        finish();
    }

    /**
     * Starts loader 0 with this activity as callbacks; the cursor reaches the adapter later in
     * onLoadFinished. onResume calls this only while the adapter has no cursor yet.
     */
    private void initAdapter() {
        getLoaderManager().initLoader(0, null, this);
        this.mImageGridView.setAdapter(this.imageAdapter);
    }

    /**
     * Both sides must be strictly positive. Zero from missing metadata fails, as do the negative
     * sizes BitmapFactory reports when a bounds decode cannot read the file.
     */
    private boolean isImageDimensionsPositive(long imageWidth, long imageHeight) {
        return imageWidth > 0 && imageHeight > 0;
    }

    /**
     * Both limits are inclusive: 10800 by 8192 passes, while 10801 by 100 fails. It is applied
     * only to tagged-image and SDK launches.
     */
    private boolean isImageDimensionsWithinPixelLimits(long imageWidth, long imageHeight) {
            return imageWidth <= 10800 && imageHeight <= 8192;
    }

    private boolean isImageSizeLessThanMaximumFilesize(long fileSize) {
        return fileSize <= MAX_IMAGE_FILESIZE;
    }

    /**
     * Decides by lowercase file suffix alone. jpeg, jpg and png are always accepted, bmp unless
     * fromSdkAddPhotos is set, and video suffixes only on kiosk launches. Example: '/x/clip.MP4'
     * is valid for a kiosk launch but not for a tagged-image one.
     */
    private boolean isValidImageType(String path) {
        String lowercase = path.toLowerCase();
        return lowercase.endsWith("jpeg") || lowercase.endsWith("jpg") || lowercase.endsWith("png") || !this.fromSdkAddPhotos && lowercase.endsWith("bmp") || !this.fromTaggedImageActivity && !this.fromSdkAddPhotos && ImageGridActivity.isVideoFile(lowercase);
    }

    /**
     * True for the suffixes avi, mpg, mpeg, mov, wmv and mp4; mp4 is tested only after the other
     * five fail.
     */
    private static boolean isVideoFile(String path) {
        String lowercase = path.toLowerCase();
        if (!(lowercase.endsWith("avi") || lowercase.endsWith("mpg") || lowercase.endsWith("mpeg") || lowercase.endsWith("mov") || lowercase.endsWith("wmv"))) {
            return lowercase.endsWith("mp4");
        }
        return true;
    }

    /**
     * A null MIME type counts as not video; any type starting with "video" counts.
     */
    private boolean isVideoMimeType(String str) {
        if (str != null) {
            return str.startsWith("video");
        }
        return false;
    }

    /**
     * Builds the four one-button dialogs that the grid cells and selectAll show. It must run after
     * maxImageCount is read, because the max-selection message embeds that number when built. Each
     * OK button only dismisses.
     */
    private void setupDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setMessage(R.string.txt_unsupported_image_dimension);
        dialogBuilder.setPositiveButton(R.string.ok_txt, new DimensionDialogDismissListener());
        this.mImageDimensionTooLargeDialog = dialogBuilder.create();
        MaterialAlertDialogBuilder dialogBuilder1 = new MaterialAlertDialogBuilder(this);
        dialogBuilder1.setMessage(R.string.txt_unsupported_image_type);
        dialogBuilder1.setPositiveButton(R.string.ok_txt, new UnsupportedTypeDialogDismissListener());
        this.mUnSupportedImageTypeDialog = dialogBuilder1.create();
        MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(this);
        dialogBuilder2.setMessage(R.string.corrupt_image_txt);
        dialogBuilder2.setPositiveButton(R.string.ok_txt, new CorruptImageDialogDismissListener());
        this.mCorruptImageDialog = dialogBuilder2.create();
        MaterialAlertDialogBuilder dialogBuilder3 = new MaterialAlertDialogBuilder(this);
        dialogBuilder3.setMessage(getString(R.string.max_image_selection, "" + this.maxImageCount));
        dialogBuilder3.setPositiveButton(R.string.ok_txt, new MaxSelectionDialogDismissListener());
        this.mMaxImageSelectionDialog = dialogBuilder3.create();
    }

    /**
     * pruneSelection keeps only paths that are also in the used list and recounts the bytes;
     * notifyDataSetChanged then rebinds the visible cells so their overlays and padding follow.
     */
    public void clearAllClicked() {
        this.imageAdapter.pruneSelection();
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless something is selected, external images exist, or the launch came from
     * the SDK; setImageCount normally disables the button in that case anyway.
     */
    public void doneClicked(View view) {
        ArrayList<String> selectedPaths = this.imageAdapter.getSelectedPaths();
        if (selectedPaths.size() > 0 || this.extImageCount > 0 || this.fromSdkAddPhotos) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(EXTRA_SELECTED_IMAGES, selectedPaths);
            bundle.putBoolean(EXTRA_GLOBAL_SELECTED_IMAGES, this.globalNonUsedImages);
            bundle.putString(EXTRA_BUCKET_NAME, this.mBucketName);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The result carries the same bucket and flag extras as the back path.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns the current selection, under RESULT_CANCELED, so the caller can
        // keep what was picked.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_IMAGES, this.imageAdapter.getSelectedPaths());
        intent.putExtra(EXTRA_BUCKET_NAME, this.mBucketName);
        intent.putExtra(EXTRA_GLOBAL_SELECTED_IMAGES, this.globalNonUsedImages);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: the adapter must exist before the selected and used lists are handed to
        // it, and those lists are filtered against the file system on the way in.
        this.mImagecount = 0;
        this.imageAdapter = new ImageGridAdapter(this);
        Intent intent = getIntent();
        this.fromTaggedImageActivity = intent.getBooleanExtra("fromTaggedImageActivity", false);
        this.fromSdkAddPhotos = intent.getBooleanExtra("fromSdkAddPhotos", false);
        // Kiosk mode is simply the default when neither caller flag is set.
        this.fromKioskTransfer = !this.fromSdkAddPhotos && !this.fromTaggedImageActivity;
        this.maxImageCount = intent.getIntExtra(EXTRA_MAX_IMAGE_COUNT, Integer.MAX_VALUE);
        this.extImageCount = intent.getIntExtra(EXTRA_EXTERNAL_IMAGE_COUNT, 0);
        this.alwaysEnableDoneButton = intent.getBooleanExtra(EXTRA_ALWAYS_ENABLE_DONE_BUTTON, false);
        ArrayList<String> selectedImagesList = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        ArrayList<String> usedImagesPaths = intent.getStringArrayListExtra(EXTRA_USED_IMAGES);
        this.globalNonUsedImages = intent.getBooleanExtra(EXTRA_GLOBAL_SELECTED_IMAGES, false);
        // Both setters drop paths whose files no longer exist, editing the intent's own list in
        // place.
        if (selectedImagesList != null) {
            this.imageAdapter.setSelectedImages(selectedImagesList);
        }
        if (usedImagesPaths != null) {
            this.imageAdapter.setUsedImages(usedImagesPaths);
        }

        this.setContentView(R.layout.activity_image_grid);
        Bundle extras = this.getIntent().getExtras();
        // Branding must be resolved here, before the footer is inflated, the button is styled and
        // the toolbar is set up, since all of them read it.
        if (extras != null && extras.containsKey("EXTRA_CUSTOM_BRANDING_INFO")) {
            this.brandingInfo = (FFImagePickerBrandingInfo) extras.getSerializable("EXTRA_CUSTOM_BRANDING_INFO");
        } else {
            this.brandingInfo = FFImagePickerBrandingInfo.getDefault();
        }
        LinearLayout linearLayout = findViewById(R.id.image_grid);
        // Pill or generic footer layout. Either one must contain the view with id transfer_btn
        // looked up next.
        int buttonLayout =
                this.brandingInfo.isPillButtons() ? R.layout.transfer_footer_pill : R.layout.transfer_footer_generic;
        linearLayout.addView(LayoutInflater.from(this).inflate(buttonLayout, linearLayout, false));

        this.mDoneBtn = this.findViewById(R.id.transfer_btn);
        this.mDoneBtn.setVisibility(View.VISIBLE);
        // Tagged-image and SDK launches relabel the button to "done" in bold; kiosk launches keep
        // the layout's own label.
        if (this.fromTaggedImageActivity || this.fromSdkAddPhotos) {
            this.mDoneBtn.setText(R.string.menu_item_done_txt);
            mDoneBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        this.brandingInfo.updateButtonStyling(this.mDoneBtn, this);
        // Enabled at first; setImageCount may disable it once the first load finishes.
        this.mDoneBtn.setEnabled(true);
        Bundle launchExtras = this.getIntent().getExtras();
        // The bucket name feeds both the loader's selection arguments and the result extras, so it
        // must be set before onResume starts the loader.
        this.mBucketName = launchExtras.getString(EXTRA_BUCKET_NAME);

        Toolbar toolbar = this.findViewById(R.id.ffimagepicker_toolbar);
        String title = this.getIntent().getExtras().getString("displayname");
        ToolbarBranding.setupToolbar(this, toolbar, this.brandingInfo, title, true);
        this.mActionbar = this.getSupportActionBar();
        View progressBarContainer = this.getLayoutInflater()
                .inflate(R.layout.alert_working_layout, (ViewGroup)this.getCurrentFocus(), false);
        View progressBar = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);
        MaterialAlertDialogBuilder pleaseWaitBuilder = new MaterialAlertDialogBuilder(this);
        pleaseWaitBuilder.setMessage(R.string.wait_msg);
        pleaseWaitBuilder.setView(progressBar);
        this.mPleaseWaitDialog = pleaseWaitBuilder.create();
        // The permission prompt reuses a generic alert layout; its text is replaced when it is
        // shown.
        View requestStorageView = this.getLayoutInflater()
                .inflate(R.layout.alert_wifi_switched, (ViewGroup)this.getCurrentFocus(), false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(requestStorageView);
        this.requestStorge = alertDialogBuilder.create();
        this.requestStorge.setCancelable(false);
        this.requestStorge.setOnShowListener(new PermissionDialogShowListener(this));
        this.mImageGridView = (GridView) this.findViewById(R.id.imagegridview);
        // The column count must match the adapter's fixed 4, which sizes the cells.
        this.mImageGridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        this.mImageGridView.setNumColumns(4);
        // Pauses thumbnail loading while the grid scrolls or flings, and resumes it when scrolling
        // stops.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        this.mImageGridView.setOnScrollListener(pauseOnScrollListener);
        View view = this.findViewById(R.id.no_access);
        Button button = (Button)view.findViewById(R.id.go_to_settings_button);
        // Runs last so that maxImageCount is already known for the max-selection message.
        this.setupDialog();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Only loader id 0 is handled; any other id yields null.
        if (id == 0) {
            // Direct children of the bucket folder; "-999" matches no media type, so SDK callers only get images
            String[] selectionArgs = new String[]{"%/" + this.mBucketName + "/%.%", "%/" + this.mBucketName + "/", Integer.toString(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), this.fromSdkAddPhotos ? "-999" : Integer.toString(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            // Sorted by date_added ascending, so the oldest files come first. Example arguments
            // for bucket "Camera": "%/Camera/%.%" and "%/Camera/".
            return new CursorLoader(this, IMAGE_MEDIA_STORE, ALBUMS_PROJECTION, SELECTION_CLAUSE, selectionArgs, "date_added");
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.image_grid, menu);
        // Kept so that setImageCount can retitle and hide the select-all item after later loads.
        this.menu = menu;
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The adapter also keeps its own cursor reference, which selectAll walks; swapCursor alone
        // does not set it.
        this.imageAdapter.swapCursor(cursor);
        this.imageAdapter.cursor = cursor;
        this.mImagecount = cursor.getCount();
        this.validImageCount = 0;
        // moveToFirst must come before the do-while because the body reads the row before
        // advancing. The count guard keeps an empty cursor from being read at all.
        if (cursor.getCount() > 0) {
            int imageDataColumnIndex;
            cursor.moveToFirst();
            do {
                imageDataColumnIndex = cursor.getColumnIndex("_data");
                String imagePath = cursor.getString(imageDataColumnIndex);
                imageDataColumnIndex = cursor.getColumnIndex("height");
                int imageHeight = cursor.getInt(imageDataColumnIndex);
                imageDataColumnIndex = cursor.getColumnIndex("width");
                int imageWidth = cursor.getInt(imageDataColumnIndex);
                imageDataColumnIndex = cursor.getColumnIndex("_size");
                long fileSize = cursor.getLong(imageDataColumnIndex);
                // When MediaStore reports no dimensions, a bounds-only decode reads them from the
                // file header without allocating pixels. If the decode fails, the negative sizes
                // it reports make the positive-dimensions check fail.
                if (imageHeight == 0 || imageWidth == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    imageHeight = options.outHeight;
                    imageWidth = options.outWidth;
                }
                // Kiosk launches need positive dimensions, a valid suffix and no ? | < > or * in
                // the path. Other launches need the pixel limits, positive dimensions, a valid
                // suffix and a size within MAX_IMAGE_FILESIZE. Only rows passing count toward
                // validImageCount.
                if (this.fromKioskTransfer
                        ? this.isImageDimensionsPositive(imageWidth, imageHeight) && this.isValidImageType(imagePath) && !Pattern.matches(".*[?|<>*].*", imagePath)
                        : this.isImageDimensionsWithinPixelLimits(imageWidth, imageHeight) && this.isImageDimensionsPositive(imageWidth, imageHeight) && this.isValidImageType(imagePath) && this.isImageSizeLessThanMaximumFilesize(fileSize)) {
                    ++this.validImageCount;
                }
            } while (cursor.moveToNext());
        }
        // Refreshes the title, the Done button and the select-all item from the new counts.
        this.setImageCount();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor from the adapter when the loader is reset.
        this.imageAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The branch uses the same test that setImageCount uses to label the item, so the action
        // matches its title. Example: with 10 valid rows, max 5 and no external images, 3 selected
        // gives select-all, but 5 selected gives clear-all.
        if (menuItem.getItemId() == R.id.menu_select_all) {
            int belowMax = this.extImageCount + this.imageAdapter.getSelectedCount() < this.maxImageCount ? 1 : 0;
            int noneSelected = this.imageAdapter.getSelectedCount() == 0 ? 1 : 0;
            if (this.imageAdapter.getSelectedCount() < this.validImageCount && (belowMax != 0 || noneSelected != 0)) {
                this.selectAllClicked();
            } else {
                this.clearAllClicked();
            }
            return true;
        }
        // The toolbar's up arrow behaves exactly like back, returning the selection with
        // RESULT_CANCELED.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Select-all is hidden when nothing is valid or in single-select mode.
        if (this.validImageCount <= 0 || this.maxImageCount == 1) {
            menu.findItem(R.id.menu_select_all).setVisible(false);
        } else {
            menu.findItem(R.id.menu_select_all).setVisible(true);
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Finishes if read permission was revoked while the activity was in the background, though
        // the restore below still runs.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.finish();
        }
        // The selection is restored only when the saved byte total is positive, so a saved
        // selection made up solely of zero-byte files is not restored.
        if (bundle.getLong(SIZE) > 0) {
            this.imageAdapter.setSelectedImages(bundle.getStringArrayList(SELECTED));
            this.imageAdapter.setSelectedBytes(bundle.getLong(SIZE));
        }
    }

    @Override
    protected void onResume() {
        // Without permission nothing is queried. Otherwise the first resume starts the loader, and
        // later resumes restart it to pick up media added or removed meanwhile.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (this.imageAdapter.getCursor() == null) {
                this.initAdapter();
            } else {
                this.getLoaderManager().restartLoader(0, null, this);
            }
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Nothing is saved while finishing, since the selection has already gone out in the
        // result.
        if (!this.isFinishing()) {
            bundle.putStringArrayList(SELECTED, this.imageAdapter.getSelectedPaths());
            bundle.putLong(SIZE, this.imageAdapter.getSelectedBytes());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View gridView = this.findViewById(R.id.imagegridview);
        View transferButton = this.findViewById(R.id.transfer_btn);
        View noAccessView = this.findViewById(R.id.no_access);
        View allowAccessView = noAccessView.findViewById(R.id.allow_access_text);
        // Fills the app name into the allow-access message shown on the no-permission panel.
        String string = String.format(this.getResources().getString(R.string.allow_access), new Object[]{this.getResources().getString(R.string.app_name)});
        TextView textView = (TextView)allowAccessView;
        textView.setText(string);
        // Without read permission the grid and button hide and the access panel shows.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            gridView.setVisibility(View.GONE);
            transferButton.setVisibility(View.GONE);
            noAccessView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            transferButton.setVisibility(View.VISIBLE);
            noAccessView.setVisibility(View.GONE);
        }
        // Makes the system call onPrepareOptionsMenu again, so select-all visibility follows the
        // current counts.
        this.invalidateOptionsMenu();
    }

    public void selectAllClicked() {
        this.imageAdapter.selectAll();
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * The title shows selected over total rows, for example "3/12", where the total includes
     * invalid rows. Done is disabled only when always-enable is off, nothing is selected here and
     * there are no external images.
     */
    public void setImageCount() {
        String countText = String.format("%d/%d", new Object[]{this.imageAdapter.getSelectedCount(), this.mImagecount});
        this.mActionbar.setTitle(countText);
        if (!this.alwaysEnableDoneButton && this.imageAdapter.getSelectedCount() <= 0 && this.extImageCount <= 0) {
            this.mDoneBtn.setEnabled(false);
        } else {
            this.mDoneBtn.setEnabled(true);
        }
        if (this.menu != null) {
            Menu menu;
            // Hidden when nothing is valid or in single-select mode; the title is then re-centered
            // because the item no longer takes toolbar space.
            if (this.validImageCount == 0 || this.maxImageCount == 1) {
                this.centerTitleIfNoOverflowMenu();
                this.menu.findItem(R.id.menu_select_all).setVisible(false);
            } else {
                this.menu.findItem(R.id.menu_select_all).setVisible(true);
            }
            // The label reads "Select all" while fewer than all valid rows are selected and either
            // there is room under the max or nothing is selected; otherwise it reads "Clear all".
            // Example: max 4, external 1, selected 3 gives 4 < 4 false, so the label is "Clear
            // all".
            boolean selectIsDisabled = this.extImageCount + this.imageAdapter.getSelectedCount() < this.maxImageCount;
            boolean shouldDisablePassThrough = this.imageAdapter.getSelectedCount() == 0;
            if (this.imageAdapter.getSelectedCount() < this.validImageCount && (selectIsDisabled || shouldDisablePassThrough)) {
                menu = this.menu;
                menu.findItem(R.id.menu_select_all).setTitle(R.string.menu_item_select_all_txt);
            } else {
                menu = this.menu;
                menu.findItem(R.id.menu_select_all).setTitle(R.string.menu_item_clear_all_txt);
            }
        }
    }

    public void zoomInClicked(View view) {
        int progress = this.mSeekbar.getProgress();
        if (progress >= 0 || progress < 3) {
            this.mSeekbar.setProgress(progress + 1);
        }
    }

    public void zoomOutClicked(View view) {
        int progress = this.mSeekbar.getProgress();
        if (progress >= 1) {
            this.mSeekbar.setProgress(progress - 1);
        }
    }

    /**
     * CursorAdapter that turns each MediaStore row into a square cell. selectedPaths and
     * selectedBytes hold the current choice. usedPaths lists locked files that get no tap handler.
     * changedPaths records the paths touched by the last tap so that single-select rebinds can
     * skip reloading thumbnails.
     */
    final class ImageGridAdapter
    extends CursorAdapter {
        /**
         * Set by every tap and reset when a cell binds without a tag yet. Together with
         * changedPaths it lets bindView leave untouched cells alone in single-select mode.
         */
        private boolean lastClickSelected = false;
        private LayoutInflater inflater;
        /**
         * Fixed at 4 to match the grid's column count; the cell side is screenWidth / columns, for
         * example 1080 / 4 = 270 px.
         */
        private int columns;
        private int screenWidth;
        private long selectedBytes = 0;
        private ArrayList<String> selectedPaths;
        private ArrayList<String> changedPaths;
        private ArrayList<String> usedPaths;
        /**
         * Set by the activity in onLoadFinished and walked by selectAll; CursorAdapter's own
         * cursor is separate.
         */
        private Cursor cursor;

        public ImageGridAdapter(Context context) {
            // Starts with no cursor and flags 0, so no content observer or auto-requery is set up;
            // data arrives only through swapCursor.
            super(context, null, 0);
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.columns = 4;
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            this.selectedPaths = new ArrayList();
            this.changedPaths = new ArrayList();
            this.usedPaths = new ArrayList();
            this.cursor = null;
            this.selectedBytes = 0;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            int outHeight;
            if (cursor == null) {
                return;
            }
            int imageColumnIndex = cursor.getColumnIndex("_size");
            long imageSize = cursor.getLong(imageColumnIndex);
            imageColumnIndex = cursor.getColumnIndex("_data");
            String path = cursor.getString(imageColumnIndex);
            imageColumnIndex = cursor.getColumnIndex("mime_type");
            String mimeType = cursor.getString(imageColumnIndex);
            imageColumnIndex = cursor.getColumnIndex("height");
            int height = cursor.getInt(imageColumnIndex);
            imageColumnIndex = cursor.getColumnIndex("width");
            int width = cursor.getInt(imageColumnIndex);
            int imageDimension = this.screenWidth / this.columns;
            imageColumnIndex = cursor.getColumnIndex("duration");
            long duration = cursor.getLong(imageColumnIndex);
            // The decoded size replaces the stored one only when both sides are positive;
            // otherwise the zeros stay and the checks below reject the cell.
            if (height == 0 || width == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                outHeight = options.outHeight;
                int outWidth = options.outWidth;
                if (outWidth > 0 && outHeight > 0) {
                    width = outWidth;
                    height = outHeight;
                }
            }
            CellHolder cellHolder = new CellHolder();
            cellHolder.cellView = view.findViewById(R.id.image_cell);
            cellHolder.imageView = (ImageView)view.findViewById(R.id.inside_imageview);
            cellHolder.unsupportedIcon = (ImageView)view.findViewById(R.id.unsupported_image);
            cellHolder.selectedOverlay = view.findViewById(R.id.image_selected_overlay);
            cellHolder.videoIcon = (ImageView)view.findViewById(R.id.image_grid_cell_video_cam_icon);
            cellHolder.videoTime = (TextView)view.findViewById(R.id.image_grid_cell_video_time);
            // Branding tints the check fill, glyph and border. The border takes the fill colour
            // unless a checkmark border is requested.
            if (getActivity().brandingInfo != null) {
                ImageView checkFillView = (ImageView) view.findViewById(R.id.image_grid_cell_check_fill);
                ImageView checkMarkGlyphView = (ImageView) view.findViewById(R.id.image_grid_view_cell_check_mark);
                ImageView borderView = (ImageView) view.findViewById(R.id.image_grid_view_cell_check_border);
                if (getActivity().brandingInfo.isUseThinCheckmark()) {
                    checkMarkGlyphView.setImageDrawable(context.getDrawable(R.drawable.rounded_checkbox_check_thin));
                }
                checkFillView.setColorFilter(
                        getActivity().brandingInfo.getPrimaryBackgroundColor(),
                        PorterDuff.Mode.SRC_IN);
                checkMarkGlyphView.setColorFilter(
                        getActivity().brandingInfo.getPrimaryTextColor(),
                        PorterDuff.Mode.SRC_IN);
                if (!getActivity().brandingInfo.isCheckmarkBorder()) {
                    borderView.setColorFilter(
                            getActivity().brandingInfo.getPrimaryBackgroundColor(),
                            PorterDuff.Mode.SRC_IN);
                }
                borderView.setVisibility(View.VISIBLE);
                // Without shrink mode the checkmark views are inset instead, because the cell
                // itself keeps zero padding.
                if (!getActivity().brandingInfo.isShrinkSelected()) {
                    int padding = (int) context.getResources().getDimension(R.dimen.checkmark_padding);
                    borderView.setPadding(padding, padding, padding, padding);
                    checkMarkGlyphView.setPadding(padding, padding, padding, padding);
                    checkFillView.setPadding(padding, padding, padding, padding);
                }
            }


            // In shrink mode the overlay is made transparent; selection is shown by padding alone.
            if (getActivity().brandingInfo == null || getActivity().brandingInfo.isShrinkSelected()) {
                cellHolder.selectedOverlay.setBackgroundColor(0);
            }

            if (getActivity().isVideoMimeType(mimeType)) {
                cellHolder.videoIcon.setVisibility(View.VISIBLE);
                cellHolder.videoTime.setVisibility(View.VISIBLE);

                // Worked example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                // seconds, shown as "1:02:05"; 65000 ms shows as "01:05".
                long hours = TimeUnit.MILLISECONDS.toHours(duration);
                long minutes =
                        TimeUnit.MILLISECONDS.toMinutes(duration)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
                long seconds =
                        TimeUnit.MILLISECONDS.toSeconds(duration)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

                String time;
                if (hours > 0) {
                    time = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
                } else {
                    time = String.format(Locale.US, "%02d:%02d", minutes, seconds);
                }
                cellHolder.videoTime.setText(time);
            } else {
                cellHolder.videoIcon.setVisibility(View.INVISIBLE);
                cellHolder.videoTime.setVisibility(View.INVISIBLE);
            }
            // The holder is new, so selectable is still false here and setSelected hides the
            // overlay. Each branch below sets the overlay again once selectability is known.
            cellHolder.setSelected(this.selectedPaths.contains(path));
            view.getLayoutParams().height = imageDimension;
            view.getLayoutParams().width = imageDimension;
            cellHolder.imageView.getLayoutParams().height = imageDimension;
            cellHolder.imageView.getLayoutParams().width = imageDimension;
            // Clears any handler left on a recycled view from another row before the branches
            // install their own.
            view.setOnClickListener(null);

            // Only tagged-image and SDK launches reach this branch: an image over the pixel limits
            // or the file-size limit becomes locked and shows the too-large dialog when tapped.
            if ((getActivity().fromTaggedImageActivity || getActivity().fromSdkAddPhotos) && !getActivity().isImageDimensionsWithinPixelLimits(width, height) || (getActivity().fromTaggedImageActivity || getActivity().fromSdkAddPhotos) && !getActivity().isImageSizeLessThanMaximumFilesize(imageSize)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        getActivity().mImageDimensionTooLargeDialog.show();
                    }
                });
                cellHolder.selectable = false;
                cellHolder.selectedOverlay.setVisibility(View.GONE);
                cellHolder.updatePadding(false);
                cellHolder.unsupportedIcon.setVisibility(View.VISIBLE);
            } else if (!getActivity().isImageDimensionsPositive(width, height) && !getActivity().isVideoMimeType(mimeType)
                    || getActivity().fromKioskTransfer && Pattern.matches(".*[?|<>*].*", path)
                    || getActivity().isVideoMimeType(mimeType) && duration == 0) {
                cellHolder.selectable = false;
                cellHolder.selectedOverlay.setVisibility(View.GONE);
                cellHolder.updatePadding(false);
                cellHolder.unsupportedIcon.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        getActivity().mCorruptImageDialog.show();
                    }
                });
            } else if (!getActivity().isValidImageType(path)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        getActivity().mUnSupportedImageTypeDialog.show();
                    }
                });
                cellHolder.selectable = false;
                cellHolder.selectedOverlay.setVisibility(View.GONE);
                cellHolder.updatePadding(false);
                cellHolder.unsupportedIcon.setVisibility(View.VISIBLE);
            } else {
                cellHolder.unsupportedIcon.setVisibility(View.GONE);
                cellHolder.selectable = true;
                int overlayVisibility = cellHolder.selected ? View.VISIBLE : View.GONE;
                cellHolder.selectedOverlay.setVisibility(overlayVisibility);
                cellHolder.updatePadding(false);
                // Paths in the used list stay selectable in look but get no tap handler, so their
                // state cannot change from the grid.
                if (!this.usedPaths.contains(path)) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View clickedView) {
                            // changedPaths is rebuilt on every tap so that rebinding knows which
                            // cells this tap touched.
                            ImageGridAdapter.this.changedPaths.clear();
                            ImageGridAdapter.this.lastClickSelected = true;
                            int selectedTotal = ImageGridAdapter.this.selectedPaths.size() + getActivity().extImageCount;
                            int maxCount = getActivity().maxImageCount;
                            // Tapping an unselected cell at the limit, where external images count
                            // toward it, is refused with a dialog. In single-select mode it
                            // replaces the selection instead: with max 1 and [a] selected, tapping
                            // b records a as changed, clears, then selects b.
                            boolean shouldDisableSelect = selectedTotal >= maxCount && !cellHolder.selected;
                            if (shouldDisableSelect) {
                                if (getActivity().maxImageCount == 1) {
                                    ImageGridAdapter.this.changedPaths.addAll(ImageGridAdapter.this.selectedPaths);
                                    getActivity().clearAllClicked();
                                    getActivity().globalNonUsedImages = false;
                                } else {
                                    getActivity().mMaxImageSelectionDialog.show();
                                    return;
                                }
                            }
                            // Locked paths survive clearAllClicked, so they are dropped from
                            // changedPaths to keep them out of the redraw set.
                            ArrayList<String> tempList = new ArrayList<String>();
                            for (String path : ImageGridAdapter.this.changedPaths) {
                                if (ImageGridAdapter.this.usedPaths.contains(path)) continue;
                                tempList.add(path);
                            }
                            ImageGridAdapter.this.changedPaths = tempList;
                            // In single-select mode a tap on the already-selected cell does
                            // nothing; otherwise the tap toggles the cell and adds or subtracts
                            // its size.
                            if (getActivity().maxImageCount == 1 && !cellHolder.selected) {
                                cellHolder.setSelected(!cellHolder.selected);
                                ImageGridAdapter.this.changedPaths.add(path);
                                ImageGridAdapter.this.selectedPaths.add(path);
                                ImageGridAdapter.this.selectedBytes += imageSize;
                            } else if (getActivity().maxImageCount != 1) {
                                cellHolder.setSelected(!cellHolder.selected);
                                if (cellHolder.selected) {
                                    ImageGridAdapter.this.changedPaths.add(path);
                                    ImageGridAdapter.this.selectedPaths.add(path);
                                    ImageGridAdapter.this.selectedBytes += imageSize;
                                } else {
                                    ImageGridAdapter.this.changedPaths.add(path);
                                    ImageGridAdapter.this.selectedPaths.remove(path);
                                    ImageGridAdapter.this.selectedBytes -= imageSize;
                                }
                            }
                            getActivity().setImageCount();
                        }
                    });
                }
            }
            // The ImageView tag holds the path last loaded into it. A different tag means the view
            // was recycled for another row, and a null tag means a fresh view.
            String tag = (String)cellHolder.imageView.getTag();
            boolean tagChanged = tag != null && !tag.equals(path);
            if (tag == null) {
                this.lastClickSelected = false;
            }
            // In single-select mode after a tap, cells not touched by that tap return here,
            // keeping their bitmap and avoiding a reload flicker.
            if (!tagChanged && !this.changedPaths.contains(path) && this.lastClickSelected && getActivity().maxImageCount == 1) return;
            cellHolder.imageView.setTag(path);
            // Cells the tap did touch only refresh their padding, again without reloading the
            // image.
            if (this.lastClickSelected && !tagChanged && getActivity().maxImageCount == 1) {
                cellHolder.updatePadding(false);
                return;
            }
            // Otherwise the thumbnail loads from the file path. The listener reapplies the padding
            // once the load completes or is cancelled.
            ImageLoader.getInstance().displayImage(
                    "file://" + path,
                    new ImageViewAware((ImageView)view.findViewById(R.id.inside_imageview)),
                    null,
                    null,
                    new CellImageLoadingListener(cellHolder),
                    null
            );
        }

        /**
         * Keeps only the selected paths that are also in the used list, then recounts bytes from
         * the files on disk; a missing file adds 0.
         */
        public final void pruneSelection() {
            this.selectedPaths.retainAll(this.usedPaths);
            // The byte total is recounted from the files still selected.
            this.selectedBytes = 0;
            for (String path : this.selectedPaths) {
                this.selectedBytes += new File(path).length();
            }
            ImageGridActivity.this.setImageCount();
        }

        /**
         * Returns the adapter's own list, not a copy, so a caller that changes it changes the
         * selection.
         */
        public final ArrayList<String> getSelectedPaths() {
            return this.selectedPaths;
        }

        public final int getSelectedCount() {
            return this.selectedPaths.size();
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            return this.inflater.inflate(R.layout.image_grid_cell, viewGroup, false);
        }

        public final long getSelectedBytes() {
            return this.selectedBytes;
        }

        @SuppressLint(value={"NewApi"})
        public final void selectAll() {
            // With no cursor or no rows, the selection and byte total are cleared without
            // refreshing the title.
            if (this.cursor == null || this.cursor.getCount() <= 0) {
                this.selectedBytes = 0;
                this.selectedPaths.clear();
            } else {
                int invalidColumnType;
                int invalidColorSpace;
                int maxRetrieverError;
                int columnIndex;
                Cursor tempCursor;
                int widthCol;
                boolean notPositive;
                int heightCol;
                boolean hasError = false;
                ArrayList<String> tempSelectedPathsList = new ArrayList<String>(this.selectedPaths);
                long tempSelectedBytes = this.selectedBytes;
                // Rewinds first, since binding may have left the cursor anywhere.
                this.cursor.moveToFirst();
                invalidColorSpace = 0;
                maxRetrieverError = 0;
                invalidColumnType = 0;
                do {
                    tempCursor = this.cursor;
                    columnIndex = tempCursor.getColumnIndex("_data");
                    String path = tempCursor.getString(columnIndex);
                    tempCursor = this.cursor;
                    columnIndex = tempCursor.getColumnIndex("height");
                    int height = tempCursor.getInt(columnIndex);
                    tempCursor = this.cursor;
                    columnIndex = tempCursor.getColumnIndex("width");
                    int width = tempCursor.getInt(columnIndex);
                    tempCursor = this.cursor;
                    columnIndex = tempCursor.getColumnIndex("_size");
                    long fileSize = tempCursor.getLong(columnIndex);
                    if (height == 0 || width == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        heightCol = options.outHeight;
                        widthCol = options.outWidth;
                    } else {
                        widthCol = width;
                        heightCol = height;
                    }
                    notPositive = !getActivity().isImageDimensionsPositive(widthCol, heightCol);
                    // Counts the row under test plus the current candidates and external images
                    // against the max.
                    hasError = (tempSelectedPathsList.size() + 1 + getActivity().extImageCount) > getActivity().maxImageCount;
                    boolean headerError = !getActivity().isValidImageType(path);
                    boolean metadataError = getActivity().isImageSizeLessThanMaximumFilesize(fileSize)
                            && getActivity().isImageDimensionsWithinPixelLimits((long) widthCol, (long) heightCol);
                    // True when the path contains none of ? | < > or *, which is the condition
                    // kiosk launches require.
                    boolean decodeError = !Pattern.matches(".*[?|<>*].*", path);
                    if (headerError) {
                        invalidColumnType = 1;
                    }
                    if (!metadataError) {
                        invalidColorSpace = 1;
                    }
                    if (!decodeError) {
                        maxRetrieverError = 1;
                    }
                    // continue in a do-while still runs the moveToNext condition, so a skipped row
                    // does not end the walk.
                    if (notPositive || hasError || headerError || !(getActivity().fromKioskTransfer ? decodeError : metadataError) || tempSelectedPathsList.contains(path)) continue;
                    tempSelectedPathsList.add(path);
                    tempSelectedBytes += fileSize;
                } while (this.cursor.moveToNext());
                // Only one dialog is shown, in this priority: max selection, unsupported type,
                // then the corrupt dialog for kiosk launches or the too-large dialog for others.
                if (hasError) {
                    getActivity().mMaxImageSelectionDialog.show();
                } else if (invalidColumnType != 0) {
                    getActivity().mUnSupportedImageTypeDialog.show();
                } else if (getActivity().fromKioskTransfer && maxRetrieverError != 0) {
                    getActivity().mCorruptImageDialog.show();
                } else if (!getActivity().fromKioskTransfer && invalidColorSpace != 0) {
                    getActivity().mImageDimensionTooLargeDialog.show();
                }

                this.selectedBytes = tempSelectedBytes;
                this.selectedPaths = tempSelectedPathsList;
                getActivity().setImageCount();
            }
        }

        public final void setSelectedImages(ArrayList<String> arrayList) {
            // Walks backwards so that each removal does not shift indices still to be visited. The
            // passed list itself becomes the selection, and selectedBytes is left unchanged.
            for (int index = arrayList.size() - 1; index >= 0; --index) {
                if (new File(arrayList.get(index)).exists()) continue;
                arrayList.remove(index);
            }
            this.selectedPaths = arrayList;
        }

        /**
         * Used only when restoring saved state, alongside setSelectedImages.
         */
        public final void setSelectedBytes(long bytes) {
            this.selectedBytes = bytes;
        }

        public final void setUsedImages(ArrayList<String> arrayList) {
            // Same backward existence filter as setSelectedImages; the filtered list becomes the
            // locked set.
            for (int index = arrayList.size() - 1; index >= 0; --index) {
                if (new File(arrayList.get(index)).exists()) continue;
                arrayList.remove(index);
            }
            this.usedPaths = arrayList;
        }

        /**
         * Per-bind bundle of a cell's views. selected mirrors whether the path is in the
         * selection, and selectable is true only for the valid, uncorrupted case in bindView.
         */
        final class CellHolder {
            View cellView;
            boolean selected = false;
            boolean selectable = false;
            ImageView imageView;
            ImageView unsupportedIcon;
            View selectedOverlay;
            ImageView videoIcon;
            TextView videoTime;

            CellHolder() {
            }

            /**
             * The overlay shows only when the cell is both selected and selectable. The padding
             * animates only on a real change.
             */
            final void setSelected(boolean isSelected) {
                if (this.selectedOverlay == null) {
                    return;
                }
                boolean changed = this.selected != isSelected;
                this.selected = isSelected;
                int visibility = isSelected && this.selectable ? View.VISIBLE : View.GONE;
                this.selectedOverlay.setVisibility(visibility);
                this.updatePadding(changed);
            }

            // Selected cells shrink by an eighth of their width, animated when the selection changed
            final void updatePadding(boolean animate) {
                // Shrinking applies only when branding is absent or asks for it. Before layout the
                // cell width is 0, so screenWidth / columns is used instead. Example: 270 * 0.125
                // + 0.5 = 34.25, truncated to a padding of 34.
                if (ImageGridActivity.this.brandingInfo == null || ImageGridActivity.this.brandingInfo.isShrinkSelected()) {
                    int padding = 0;
                    if (this.selected) {
                        int cellWidth = this.cellView.getWidth();
                        if (cellWidth == 0) {
                            cellWidth = ImageGridAdapter.this.screenWidth / ImageGridAdapter.this.columns;
                        }
                        cellWidth = (int)((double)cellWidth * 0.125 + 0.5);
                        padding = cellWidth;
                    }
                    if (animate) {
                        // Animates from the current bottom padding to the target over 100 ms,
                        // setting all four sides on each frame.
                        ValueAnimator animator = ValueAnimator.ofInt(this.cellView.getPaddingBottom(), padding);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                            @Override
                            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                                CellHolder cellHolder = CellHolder.this;
                                int animatedValue = (Integer)valueAnimator.getAnimatedValue();
                                cellHolder.cellView.setPadding(animatedValue, animatedValue, animatedValue, animatedValue);
                            }
                        });
                        animator.setDuration(100);
                        animator.start();
                    } else {
                        this.cellView.setPadding(padding, padding, padding, padding);
                    }
                }
            }
        }

        /**
         * Lets inner listeners reach the outer activity's fields and checks.
         */
        final ImageGridActivity getActivity() {
            return ImageGridActivity.this;
        }

    }
}
