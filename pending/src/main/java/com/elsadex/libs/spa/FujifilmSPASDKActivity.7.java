package com.elsadex.libs.spa;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.att.personalcloud.R;
import com.example.ffimagepicker.FFAlbumsViewActivity;
import com.example.ffimagepicker.models.ImageSource;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.LocationFixFailReason;
import com.elsadex.libs.spa.utils.ImageUploadTask;
import com.elsadex.libs.spa.utils.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2,
        ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {

    private String mSPAFilePostEndpoint;

    private static boolean mActive = false;
    private Context mContext;
    WebView webView;
    private final WebAppInterface webAppInterface = new WebAppInterface();
    private DragListener mDragListener;
    private NetworkStateReceiver receiver;
    private String mLastUploadedImageID;

    private final Object mUploadQueueLock = new Object();

    private LogQueue logQueue;
    private boolean isInitialPage = true;
    private boolean webSiteDidFinishLoading = false;
    private boolean mExitedWithBack;
    private boolean mIsShowingFatalErrorDialog;

    private int mImageUploadCount = 0;
    private int mTotalImageCount;

    private boolean mActivityActive;
    private boolean mIsPaused;

    private AlertDialog fatalErrorDialog;
    private AlertDialog cancelDialog;
    private AlertDialog mStoragePermissionDeniedDialog;

    private FFUploadPhase mUploadsPhase;
    private ArrayList<ImageUploadTask> mUploadTasks;
    private List<FFImage> images = androidx.room.util.d.a();
    private List<FFImage> mImagesToUpload;
    private List<FFImage> mImagesToUploadNext;
    private LinkedHashMap<String, FFImage> mPrioritizedImages;

    private boolean mShouldShowImagePickerOnResume;
    private String mImagePickerImageIndices;
    private boolean mShouldCancelUpload;
    private boolean mIsUserCheckingOut;
    private boolean mDisableCancelButton;
    private String mAddressType;

    //N image picker fields
    private String currentSelectedImages;
    private String newImageSet;
    private boolean mShouldUseBroadcastPicker;

    private FFBrandingInfo brandingInfo;
    private String apiKey;
    private FujifilmSPA.SdkEnvironment mSdkEnvironment;
    private final BroadcastReceiver mImagePickerBroadcastReceiver;

    @Override
    public void onErrorUploadingImage(final FFImage image) {
        image.uploadTryCount++;
        image.imageUploadStatus = FFImageUploadStatus.FAILED;
        // uploadTryCount is raised before this check, so the first failure is retried once and
        // only a second failure ends in the fatal dialog.
        if (image.uploadTryCount > 1) {
            Log.e("fujifilm.spa.sdk", String.format("Upload failed %d times for image: %s\nshow FATAL_ERROR dialog", image.uploadTryCount, image.getUniqueIdentifier()));
            FFSDKStatusCode code = FFSDKStatusCode.FATAL_ERROR;
            if (mSdkEnvironment == FujifilmSPA.SdkEnvironment.Stage) {
                // On Stage the message only separates "failed" from "no internet"; a 408 status
                // counts as a connectivity failure, the same as having no network.
                if (NetworkUtils.isNetworkAvailable(this) && image.imageUploadStatusCode != 408) {
                    putUpMessage(R.string.upload_failed_stage);
                } else {
                    putUpMessage(R.string.no_internet_upload_failure_stage);
                }
            } else {
                // Outside Stage, no network or a 408 turns FATAL_ERROR into NO_INTERNET, so the
                // caller gets a status code rather than a string message.
                if (!NetworkUtils.isNetworkAvailable(this) || image.imageUploadStatusCode == 408) {
                    code = FFSDKStatusCode.NO_INTERNET;
                }
                putUpMessage(code);
            }
        } else {
            // A 408 timeout is retried after a delay; any other first failure is retried at once.
            if (image.imageUploadStatusCode == 408) {
                // retry a timed-out upload after a short delay
                Timer timer = new Timer();
                // run() executes on the Timer's own thread after 5000 ms, not on the UI thread, so
                // the task is started and added to mUploadTasks from that thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ImageUploadTask uploadTask = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, image, FujifilmSPASDKActivity.this, mContext, logQueue);
                        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        mUploadTasks.add(uploadTask);
                    }
                }, 5000);
            } else {
                ImageUploadTask task = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, image, this, mContext, logQueue);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                mUploadTasks.add(task);
            }
        }
    }

    @Override
    public void onFinishedCreatingThumbnail(FFImage image, String uid, boolean shouldActualSizeThumbnail) {
        Log.d("fujifilm.spa.sdk", String.format("Created a thumbnail for image at index %d", image.index));
        if (shouldActualSizeThumbnail) {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetThumbnailWithUniqueId('%s','%s')", uid, image.getUniqueIdentifier()));
        } else {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetThumbnail('%s',%d)", uid, image.index));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the first matching extra is handled, in this order, even if the intent carries
        // several.
        if (intent.hasExtra("IMAGES_FROM_PICKER")) {
            onImagePickerFinished((ArrayList<FFImage>) intent.getSerializableExtra("IMAGES_FROM_PICKER"));
        } else if (intent.hasExtra("COMPLETED_IMAGES")) {
            onReceivedCompletedImages((ArrayList<FFImage>) intent.getSerializableExtra("COMPLETED_IMAGES"),
                    intent.getStringExtra("INTERNAL_ADDING_FROM"),
                    (List<FFImage>) intent.getSerializableExtra("EXTRA_REQUEST_DATA_FOR_UPLOAD_IMAGES"));
        } else if (intent.hasExtra("PRESERVED_CART_IMAGES")) {
            onReceivedExtraImagesFromCloud((ArrayList<FFImage>) intent.getSerializableExtra("PRESERVED_CART_IMAGES"));
        } else if (intent.hasExtra("INITIAL_IMAGE_THUMBNAILS")) {
            onReceivedThumbnailImages((ArrayList<FFImage>) intent.getSerializableExtra("INITIAL_IMAGE_THUMBNAILS"));
        } else if (intent.hasExtra("IMAGE_UID")) {
            List<String> imageUIDs = (ArrayList<String>) intent.getSerializableExtra("IMAGE_UID");
            for (String imageUID : imageUIDs) {
                evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppImageNoLongerAvailableForUniqueIdentifier('%s')", imageUID));
            }
        } else if (intent.hasExtra("CLOSE_SDK")) {
            finishActivityWithSDKStatus(FFSDKStatusCode.getErrorFromInt(
                    intent.getIntExtra("STATUS_CODE", FFSDKStatusCode.FATAL_ERROR.getValue())));
        } else if (intent.hasExtra("EXTRA_CANCEL_IMAGE_PICKING")) {
            evaluateJavaScriptOnUIThread("fromAppImagePickerCanceled()");
        }
        // This replaces the stored intent, so later calls to getIntent() return this one rather
        // than the launch intent.
        setIntent(intent);
    }


    @Override
    protected void onPause() {
        mIsPaused = true;
        try {
            // The receiver is registered in onResume; unregistering one that is not registered
            // throws, and that exception is ignored here.
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        if (webView != null) {
            // Drag handling is turned off while paused and put back in onResume.
            webView.setOnDragListener(null);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request codes: 100 is address picking, 200 is location, 300 is camera for card
            // scanning. An empty grantResults means the request was interrupted and counts as not
            // granted.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    webAppInterface.openAddressPicker(mAddressType);
                }
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    webAppInterface.getGPSCoordinates();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    onGetLocationFail(LocationFixFailReason.PERMISSION_DENIED);
                } else {
                    onGetLocationFail(LocationFixFailReason.PERMISSION_DENIED_NEVER_ASK_AGAIN);
                }
                break;
            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCardScanActivity();
                } else {
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    onCameraAccessFail(shouldShowRationale);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // After a restore, the activity does not carry on. Without storage permission it shows the
        // permission dialog; with it, it closes with FATAL_ERROR.
        final int reqPermResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (reqPermResult != PackageManager.PERMISSION_GRANTED) {
            mStoragePermissionDeniedDialog.show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // stop and detach the page before closing the SDK
                    if (webView != null) {
                        webView.stopLoading();
                        webView.removeJavascriptInterface("Android");
                        webView.setWebChromeClient(null);
                        webView.setWebViewClient(null);
                        // The page is blanked only if the first page never finished loading; a
                        // page that did load stays as it is.
                        if (!webSiteDidFinishLoading && isInitialPage) {
                            webView.loadUrl("about:blank");
                        }
                    }
                    cancelAllAsyncTasks();
                    finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);

                }
            });
        }
    }

    @Override
    protected void onResume() {
        mIsPaused = false;
        // The flag is cleared before the picker opens so it opens only once per request; the saved
        // indices are used once and then dropped.
        if (mShouldShowImagePickerOnResume) {
            mShouldShowImagePickerOnResume = false;
            showImagePickerForImages(mImagePickerImageIndices);
            mImagePickerImageIndices = null;
        }
        super.onResume();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (webView != null) {
            webView.setOnDragListener(mDragListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialogs are built in every onStart, before any error path that might show them.
        initDialogs();
        mActive = true;
        mActivityActive = true;
        Log.d("Testing", "Testing");
    }

    @Override
    public void onSuccessUploadingImage(final FFImage image) {
        // Once a cancel is requested, later success callbacks change no counters or queues and
        // only log the progress reached.
        if (!mShouldCancelUpload) {
            // All upload queues and counters are changed under mUploadQueueLock because callbacks
            // from parallel upload tasks can arrive together.
            synchronized (mUploadQueueLock) {
                mImageUploadCount++;
                boolean removed = mImagesToUpload.remove(image);
                boolean nextImageRemoved = mImagesToUploadNext.remove(image);
                // mTotalImageCount covers only the current batch, so an image finished straight
                // out of the next batch is added to the total here.
                if (nextImageRemoved && !removed) {
                    // the image came from the next batch, so it was not counted yet
                    mTotalImageCount++;
                }

                FFImage priImage = mPrioritizedImages.remove(image.getUniqueIdentifier());

                // The page is told about the upload only if the image was still waiting in one of
                // the queues; otherwise it was dropped or already reported.
                if (removed || nextImageRemoved || priImage != null) {
                    int imageIndex = image.index;
                    String js;
                    // An index of -1 or below means the image has no slot position on the page, so
                    // it is matched by its unique identifier instead.
                    if (imageIndex > -1) {
                        js = String.format(Locale.US, "fromAppGetUploadedImage(%d,'%s', %d, %d)", imageIndex, image.getmSPAUrl(),
                                image.getImageWidth(), image.getImageHeight());
                    } else {
                        js = String.format(Locale.US, "fromAppGetUploadedImageForUniqueIdentifier('%s', '%s', %d, %d)",
                                image.getUniqueIdentifier(), image.getmSPAUrl(),
                                image.getImageWidth(), image.getImageHeight());
                    }
                    evaluateJavaScriptOnUIThread(js);
                }

                // While checking out, the cart counts as done once every prioritized image has
                // uploaded, even if ordinary uploads are still pending.
                if (mIsUserCheckingOut && mPrioritizedImages.isEmpty()) {
                    onFinishedUploadingImagesInCart();
                }

                // When the current batch and the prioritized images are both empty, the next batch
                // starts if one is waiting; otherwise the upload phase is COMPLETE.
                if (mImagesToUpload.size() <= 0 && mPrioritizedImages.size() <= 0) {
                    if (mImagesToUploadNext.size() > 0) {
                        mUploadsPhase = FFUploadPhase.READY_FOR_NEXT_BATCH;
                        startNextBatchOfUploads();
                    } else {
                        mUploadsPhase = FFUploadPhase.COMPLETE;
                    }
                } else if (removed || nextImageRemoved || priImage != null) {
                    // start the next pending upload, prioritized images first
                    ImageUploadTask newTask = null;
                    // Prioritized images always go first; the ordinary queue is scanned only after
                    // they are all gone. Only images still NOT_STARTED are picked, so running or
                    // failed ones are not started twice.
                    if (mPrioritizedImages.isEmpty()) {
                        for (int i = 0; i < mImagesToUpload.size(); i++) {
                            FFImage img = mImagesToUpload.get(i);
                            if (img.imageUploadStatus == FFImageUploadStatus.NOT_STARTED) {
                                mLastUploadedImageID = img.getUniqueIdentifier();
                                newTask = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, img, this, mContext, logQueue);
                                break;
                            }
                        }
                    } else {
                        // LinkedHashMap iteration keeps insertion order, so prioritized images
                        // upload in the order they were added.
                        Iterator<Map.Entry<String, FFImage>> iter = mPrioritizedImages.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, FFImage> entry = iter.next();
                            FFImage img = entry.getValue();
                            if (img.imageUploadStatus == FFImageUploadStatus.NOT_STARTED) {
                                mLastUploadedImageID = img.getUniqueIdentifier();
                                newTask = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, mPrioritizedImages.get(mLastUploadedImageID), this, mContext, logQueue);
                                break;
                            }
                        }
                    }
                    if (newTask != null) {
                        newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    mUploadTasks.add(newTask);
                }
            }
        } else {
            Log.d("fujifilm.spa.sdk", String.format("Upload cancelled, uploaded %d out of %d images to SPA", mImageUploadCount, mTotalImageCount));
        }
    }

    @Override
    public void onToolbarExitPressed() {
        // While the cancel button is disabled, exit presses are ignored.
        if (mDisableCancelButton) {
            return;
        }
        // This marks the exit as coming from the toolbar rather than from the back button.
        mExitedWithBack = false;
        if (canShowDialog(cancelDialog)) {
            dismissAllDialogsBut(cancelDialog);
            cancelDialog.show();
        }
    }

    private void showImagePickerForImages(String indices, Integer imagePickerLimit, String imagePickerMode, String currentSelectedImages) {
        this.newImageSet = imagePickerMode;
        this.currentSelectedImages = currentSelectedImages;
        HashMap<String, ImageSource> selectedImages = new HashMap<>();
        //selectedImageIds is the list of currently selected images
        ArrayList<String> selectedImageIds = new ArrayList<>();
        //usedImageIds is the list of images already in use, whose state the picker may not change
        ArrayList<String> usedImageIds = new ArrayList<>();
        // Indices are a comma-separated list of positions in images; entries that are not numbers
        // are skipped.
        if (indices != null && !indices.equals("")) {
            String[] arr = indices.split(",");
            for (String indexStr : arr) {
                try {
                    Integer i = Integer.parseInt(indexStr);
                    usedImageIds.add(images.get(i).getUniqueIdentifier());
                } catch (NumberFormatException ignored) {

                }
            }
        }
        // The selected positions are turned into unique identifiers so the picker does not depend
        // on list order.
        if (this.currentSelectedImages != null && !this.currentSelectedImages.equals("")) {
            String[] arr = this.currentSelectedImages.split(",");
            for (String indexStr : arr) {
                try {
                    Integer i = Integer.parseInt(indexStr);
                    selectedImageIds.add(images.get(i).getUniqueIdentifier());
                } catch (NumberFormatException ignored) {

                }
            }
        }
        if (mShouldUseBroadcastPicker) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float dpWidth = dm.widthPixels / dm.density;
            // Width in dp picks the grid columns: 1080 px at density 2.625 is about 411 dp, giving
            // 3 columns; 1600 px at density 2.0 is 800 dp, giving 4.
            int span = dpWidth > 500 ? 4 : 3;
            Intent intent = new Intent("FUJIFILM_SPA_ACTION_ADD_MORE_PHOTOS");
            intent.putExtra("EXTRA_ADD_MORE_PHOTOS_USED_IMAGES", usedImageIds);
            intent.putExtra("EXTRA_IMAGE_PICKER_LIMIT", imagePickerLimit);
            intent.putExtra("EXTRA_IMAGE_PICKER_MODES", imagePickerMode);
            intent.putExtra("EXTRA_IMAGE_PICKER_INDICES", selectedImageIds);
            intent.putExtra("EXTRA_IMAGE_PICKER_SPAN", span);
            LocalBroadcastManager.getInstance(mContext).d(intent);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ALBUMS_ACTION_PHOTOS_SELECTED");
            // In this path the result comes back as an ALBUMS_ACTION_PHOTOS_SELECTED local
            // broadcast, so the receiver is registered before the picker starts.
            LocalBroadcastManager.getInstance(FujifilmSPASDKActivity.this).registerReceiver(mImagePickerBroadcastReceiver, filter);

            //the picker needs the image uid along with the image source
            if (this.currentSelectedImages != null && !this.currentSelectedImages.equals("")) {
                String[] arr = this.currentSelectedImages.split(",");
                for (String indexStr : arr) {
                    try {
                        Integer i = Integer.parseInt(indexStr);
                        selectedImages.put(images.get(i).getUniqueIdentifier(), ImageSource.LOCAL);
                    } catch (NumberFormatException ignored) {

                    }
                }
            }
            Intent intent = new Intent(this, FFAlbumsViewActivity.class);
            intent.putExtra("fromTaggedImageActivity", false);
            intent.putExtra("fromSdkAddPhotos", true);
            intent.putExtra("ImagesToUpload", selectedImages);
            intent.putExtra("ImagesToDisallowChangeOfState", usedImageIds);
            // A limit of -1 means no limit from the page, and it is sent as a cap of 100 images.
            intent.putExtra("MAX_IMAGE_COUNT", Integer.valueOf(imagePickerLimit == -1 ? 100 : imagePickerLimit));
            intent.putExtra("EXTRA_ALWAYS_ENABLE_DONE_BUTTON", true);
            // Branding extras are sent only for custom branding; without them the picker uses its
            // default look.
            if (brandingInfo != null && !brandingInfo.IS_DEFAULT) {
                intent.putExtra("EXTRA_CUSTOM_BRANDING_PRIMARY_TEXT_COLOR", brandingInfo.primaryTextColor);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_PRIMARY_BACKGROUND_COLOR", brandingInfo.primaryBackgroundColor);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_PRESSED_TEXT_COLOR", brandingInfo.pressedTextColor);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_PRESSED_BACKGROUND_COLOR", brandingInfo.pressedBackgroundColor);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_PILL_BUTTONS", brandingInfo.pillButtons);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_FLAT_BUTTONS", brandingInfo.flatButtons);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_SHRINK_SELECTED", brandingInfo.shrinkSelected);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_CHECKMARK_BORDER", brandingInfo.checkmarkBorder);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_USE_THIN_CHECKMARK", brandingInfo.useThinCheckmark);
                intent.putExtra("EXTRA_CUSTOM_BRANDING_FONT_RESOURCE_ID", brandingInfo.getFontResourceId());
                intent.putExtra("EXTRA_CUSTOM_BRANDING_REPLACE_SHADOW_WITH_LINE", brandingInfo.isReplaceDropShadowWithLine());
                intent.putExtra("EXTRA_CUSTOM_BRANDING_CENTER_TITLE", brandingInfo.isTitleCentered());
            }
            startActivity(intent);
        }
    }

    private void putUpMessage(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page is detached first so that it cannot call back into the app while the
                // error is shown.
                if (webView != null) {
                    webView.stopLoading();
                    webView.removeJavascriptInterface("Android");
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    if (!webSiteDidFinishLoading && isInitialPage) {
                        webView.loadUrl("about:blank");
                    }
                }
            }
        });
        // mIsShowingFatalErrorDialog is set at once, on the calling thread, so a second failure
        // arriving before the dialog is shown cannot queue a second show.
        if (fatalErrorDialog != null && !fatalErrorDialog.isShowing() && !mIsShowingFatalErrorDialog) {
            mIsShowingFatalErrorDialog = true;
            // A resId of -1 keeps the dialog's current message.
            if (resId != -1) {
                fatalErrorDialog.setMessage(getString(resId));
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Upload tasks are cancelled and the dialog is shown only while the activity
                    // is not finishing; showing a dialog on a finishing activity would throw.
                    if (!isFinishing()) {
                        cancelAllAsyncTasks();
                        fatalErrorDialog.show();
                    }
                }
            });
        }
    }

}
