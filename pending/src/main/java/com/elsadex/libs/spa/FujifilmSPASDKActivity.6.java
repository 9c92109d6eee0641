package com.elsadex.libs.spa;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.handlers.CheckoutHandler;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.AddressInfo;
import com.elsadex.libs.spa.models.CheckoutResult;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.PaymentType;
import com.elsadex.libs.spa.utils.ImageUploadTask;
import com.elsadex.libs.spa.utils.ThumbnailQueue;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"OctalInteger", "FieldCanBeLocal"})
public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2,
        ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {
    //GLOBALS
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static boolean mActive = false;
    private final ArrayList<FFImage> imagesFromPreservedCart = new ArrayList<>();
    private final WebAppInterface webAppInterface = new WebAppInterface();
    private final Object mInitWaitLock = new Object();
    private final Object mUploadWaitLock = new Object();
    WebView webView;
    private ToolbarManager toolbarManager;
    private List<FFImage> images = androidx.room.util.d.a();
    private boolean mShouldDisableWebview = false;
    private String orderId = "";
    private Context mContext;
    private FFUploadPhase mUploadsPhase;
    private boolean mShouldStartUploading;

    private CheckoutHandler checkoutHandler;
    private PaymentType paymentType;
    private boolean isInitialPage = true;
    private boolean shouldHideHeaderButtons = false;
    private Dialog progressDialogWithText;
    private androidx.appcompat.app.AlertDialog fatalErrorDialog;
    private boolean mIsShowingFatalErrorDialog;
    private androidx.appcompat.app.AlertDialog cancelDialog;
    private String mInsetID;

    private float mFromWebApertureX;
    private float mFromWebApertureY;
    private float mFromWebApertureWidth;
    private float mGetFromWebApertureHeight;
    private JSONArray mFromWebBoundsOfApertures;
    private String mLastUploadedImageID;

    private ThumbnailQueue mThumbnailQueue;

    private boolean useBroadcastForThumbnail;
    private boolean useBroadcastForPreview;

    private String apiKey;
    private String mSPAFilePostEndpoint;

    private LinkedHashMap<String, FFImage> mPrioritizedImages;
    private List<FFImage> mImagesToUpload;
    private List<FFImage> mImagesToUploadNext;
    private int mTotalImageCount;
    private boolean mExitedWithBack;
    private LocationManager mLocationManager;
    private Timer mLocationRequestTimeoutTimer;
    private boolean mDisableBackButton;
    private SDKConfig sdkConfig;
    private boolean suppressExitDialogOnBack;
    private LogQueue logQueue;
    private boolean mShouldInitiateThumbnails;
    private boolean mWaitingToUpload;
    private boolean mWaitingForInit;
    private boolean mShouldShowAddMorePhotosButton;

    private ArrayList<ImageUploadTask> mUploadTasks;

    private final BroadcastReceiver mAdditionalDataResponseBroadcastReceiver;

    private boolean mActivityActive;
    private final LocationListener mLocationListener;
    private final BroadcastReceiver mImagePickerBroadcastReceiver;

    // Does nothing while a fatal error dialog is up, so a progress dialog never covers it; only
    // one progress dialog is shown at a time.
    private void showHideTextProcessing(boolean shouldShow, final String title, final String message) {
        if (mIsShowingFatalErrorDialog || fatalErrorDialog.isShowing()) {
            return;
        }

        if (shouldShow && !isFinishing()) {
            if (progressDialogWithText != null && progressDialogWithText.isShowing()) {
                return;
            }

            View view = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setTitle(title);

            dialogBuilder.setMessage(message);
            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mShouldDisableWebview = false;
                }
            });
            dialogBuilder.setView(view);

            progressDialogWithText = dialogBuilder.create();
            // The dialog is not cancelable, so back presses are routed by hand: on the first page
            // they go through the exit path, elsewhere the page is asked to navigate back.
            // Returning false leaves the key unconsumed.
            progressDialogWithText.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (isInitialPage) {
                            mExitedWithBack = true;
                            if (canShowDialog(cancelDialog)) {
                                if (suppressExitDialogOnBack) {
                                    finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
                                } else {
                                    cancelDialog.show();
                                }
                            }
                        } else {
                            evaluateJavaScriptOnUIThread("fromAppGoBack()");
                        }
                    }
                    return false;
                }
            });
            progressDialogWithText.setCancelable(false);
            // Other dialogs are dismissed first so only the progress dialog is on screen.
            dismissAllDialogsBut(progressDialogWithText);
            progressDialogWithText.show();
        } else if (progressDialogWithText != null && progressDialogWithText.isShowing()) {
            progressDialogWithText.dismiss();
        }
    }

    private void showImagePickerForImages(final String broadcastType) {
        showImagePickerForImages(broadcastType, -1, "GLOBAL", "");
    }

    // Returns a sorted copy and renumbers orderBy to 0..n-1 in sort order, so gaps or duplicates
    // in the incoming values are removed; the images themselves are shared with the input, so
    // their orderBy changes too.
    private List<FFImage> sortAndNormalize(List<FFImage> images) {
        List<FFImage> tempImages = new ArrayList<>(images);
        Collections.sort(tempImages, new OrderByComparator());

        for (int i = 0; i < tempImages.size(); i++) {
            FFImage image = tempImages.get(i);
            image.orderBy = i;
        }

        return tempImages;
    }

    // Thumbnails wait for an init signal: if it has not arrived, the waiting flag is set under
    // mInitWaitLock so the signal can resume this call later, and nothing is sent to the page yet.
    private void startCreatingBase64Thumbnails() {
        synchronized (mInitWaitLock) {
            if (!mShouldInitiateThumbnails) {
                mWaitingForInit = true;
                return;
            }
        }

        // The image list goes to the page before any thumbnail is queued, so thumbnail results
        // refer to images the page already knows.
        sendUserImagesToWebsite();

        if (mTotalImageCount > 0 && images.size() > 0) {
            Log.d("fujifilm.spa.sdk", "Start Creating Thumbnails");
            for (FFImage image : images) {
                mThumbnailQueue.addImage(mContext,
                        image,
                        false);
            }
        }

        // The queue is started even with no images so it can still accept later additions; it is
        // null after onDestroy.
        if (mThumbnailQueue != null) {
            mThumbnailQueue.start();
        }
    }

    // Moves the deferred batch into the active list and empties it so the same images are not
    // queued twice, then goes through the same gate as the first batch.
    private void startNextBatchOfUploads() {
        mImagesToUpload.addAll(mImagesToUploadNext);
        mImagesToUploadNext.clear();
        startUploadToSPA();
    }

    // Uploads are gated by mShouldStartUploading under mUploadWaitLock; the flag is consumed here,
    // so each grant starts exactly one round and a second call waits again until granted.
    private void startUploadToSPA() {
        synchronized (mUploadWaitLock) {
            if (!mShouldStartUploading) {
                mWaitingToUpload = true;
                Log.w("fujifilm.spa.sdk", "Waiting for uploads to start due to missing data from integrator.");
                return;
            } else {
                mShouldStartUploading = false;
            }
        }

        // A zero or negative configured limit means "pick automatically": twice the core count,
        // but at least 10, e.g. 4 cores gives max(8, 10) = 10 and 8 cores gives 16.
        int concurrencyLimit = sdkConfig.FileUploadConcurrencyLimit;
        if (concurrencyLimit <= 0) {
            // else make thread pool size based on some multiple of CPU count
            concurrencyLimit = Math.max((CPU_COUNT * 2), 10);
        }

        mUploadsPhase = FFUploadPhase.IN_PROGRESS;

        Log.d("fujifilm.spa.sdk", "Starting Upload");
        int totalImageCount = images.size();

        // Images from a preserved cart count toward this check, so the upload round runs even when
        // the user passed no new images.
        if (totalImageCount + imagesFromPreservedCart.size() > 0) {
            ThreadPoolExecutor uploadTaskExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(concurrencyLimit);

            for (ImageUploadTask imageUploadTask : mUploadTasks) {
                if (imageUploadTask != null && imageUploadTask.getStatus() != AsyncTask.Status.FINISHED) ;
            }

            // Prioritized images are queued on the executor before the regular list; with a fixed
            // pool they start first, and mLastUploadedImageID ends as the last one queued overall.
            for (FFImage image : mPrioritizedImages.values()) {
                if (image != null) {
                    mLastUploadedImageID = image.getUniqueIdentifier();
                    ImageUploadTask imageUploadTask = new ImageUploadTask(apiKey,
                            mSPAFilePostEndpoint,
                            image,
                            this,
                            mContext,
                            logQueue);
                    imageUploadTask.executeOnExecutor(uploadTaskExecutor);
                    mUploadTasks.add(imageUploadTask);
                } else {
                    mUploadsPhase = FFUploadPhase.COMPLETE;
                }
            }

            for (FFImage image : mImagesToUpload) {
                if (image != null) {
                    mLastUploadedImageID = image.getUniqueIdentifier();
                    ImageUploadTask imageUploadTask = new ImageUploadTask(apiKey,
                            mSPAFilePostEndpoint,
                            image,
                            this,
                            mContext,
                            logQueue);
                    imageUploadTask.executeOnExecutor(uploadTaskExecutor);
                    mUploadTasks.add(imageUploadTask);
                } else {
                    mUploadsPhase = FFUploadPhase.COMPLETE;
                }
            }
        } else {
            Log.d("fujifilm.spa.sdk", String.format("startUpload: Should show add more photos: %s",
                    (mShouldShowAddMorePhotosButton ? "True" : "False")));

            // With nothing to upload, the SDK closes with NO_VALID_IMAGES unless the page may
            // offer to add more photos.
            if (!mShouldShowAddMorePhotosButton) {
                finishActivityWithSDKStatus(FFSDKStatusCode.NO_VALID_IMAGES);
            }
        }
    }

    // removeUpdates is only called with fine location permission granted, matching how updates
    // could have been requested.
    private void stopLocationListener() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private void storeBillingInfo(JSONObject paymentData, Map<String, String> data) throws JSONException {
        paymentData.put("billingFirstName", data.get("firstName"));
        paymentData.put("billingLastName", data.get("lastName"));
        paymentData.put("billingPhone", data.get("phoneNumber"));
        paymentData.put("email", data.get("email"));
        JSONObject billingAddress = new JSONObject();
        billingAddress.put("line1", data.get("line1"));
        billingAddress.put("line2", data.get("line2"));
        billingAddress.put("city", data.get("city"));
        billingAddress.put("state", data.get("state"));
        billingAddress.put("postalCode", data.get("zip"));
        paymentData.put("billingAddress", billingAddress);
    }

    private void storeSuccessData(JSONObject paymentData, Map<String, String> data) throws JSONException {
        switch (paymentType) {
            case PAYPALEXPRESS:
                paymentData.put("paymentNonce", data.get("nonceValue"));
                paymentData.put("amount", data.get("cost"));
                break;
        }
    }

    // WebAppInterface Helper Functions
    private void updateStatusBar(String pageTitle, boolean isBackButtonVisible,
                                 boolean isHomeButtonVisible, String currentNavCategory) {

        toolbarManager.setTitle(pageTitle);

        if (isBackButtonVisible) {
            toolbarManager.showBackButton();
        } else {
            toolbarManager.hideBackButton();
        }

        if (isHomeButtonVisible) {
            toolbarManager.showHomeButton();
        } else {
            toolbarManager.hideHomeButton();
        }
    }

    @Override
    public void finishedCheckout(CheckoutResult result, Map<String, String> resultInfo) {
        webAppInterface.showHideProcessing2(false, -1, null, null);

        if (result != null) {
            JSONObject paymentData = new JSONObject();
            try {
                paymentData.put("paymentMethod", paymentType.toString());
                paymentData.put("status", result.getStatus());

                if (result.isSuccess() && resultInfo != null) {
                    storeSuccessData(paymentData, resultInfo);
                    storeBillingInfo(paymentData, resultInfo);
                }

                // Escape for the single-quoted JavaScript string literal
                String paymentJson = paymentData.toString().replace("\\", "\\\\").replace("'", "\\'");
                evaluateJavaScriptOnUIThread(String.format("fromAppGetPaymentData('%s')", paymentJson));

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("fujifilm.spa.sdk", "Unable to format JSON payment data");
                // A JSON failure re-enters this method with a failed result and null info, so the
                // success branch is skipped and the retry only puts two strings, which cannot fail
                // again; the fields are cleared once, after the inner call returns.
                finishedCheckout(new CheckoutResult(false, "Unable to format JSON Payment info"), null);
            }
        }

        // Clearing these marks checkout as finished; a later result reaching storeSuccessData
        // before paymentType is set again would switch on null and throw.
        checkoutHandler = null;
        paymentType = null;
    }

    //Returns the selected contact
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Request code 2 is the contact pick; each detail kind is read from its own table keyed by
        // the contact id, and a kind with no row stays as an empty string.
        if (reqCode == 2) {
            Log.d("fujifilm.spa.sdk", "We got contacts");

            if (resultCode == RESULT_OK) {
                String email = "";
                String phone = "";

                String street1 = "";
                String city = "";
                String state = "";
                String zip = "";

                String contactID = data.getData().getLastPathSegment();

                Cursor cursor = getContentResolver().query(ContactsContract
                                .CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                        "contact_id = ?", new String[]{contactID}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        city = cursor.getString(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.StructuredPostal.CITY));

                        state = cursor.getString(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.StructuredPostal.REGION));

                        street1 = cursor.getString(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.StructuredPostal.STREET));

                        zip = cursor.getString(cursor.getColumnIndex
                                (ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));

                    }
                    cursor.close();
                }

                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactID}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract
                                .CommonDataKinds.Phone.NUMBER));
                    }
                    cursor.close();
                }

                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email
                                .CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactID}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        email = cursor.getString(cursor.getColumnIndex(ContactsContract
                                .CommonDataKinds.Email.ADDRESS));
                    }

                    cursor.close();
                }

                final String where = ContactsContract.Data.MIMETYPE + " = ?" +
                        " AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?";
                final String[] whereParams = new String[]{StructuredName.CONTENT_ITEM_TYPE, contactID};
                // Rows are sorted by given name and the loop keeps the last row, so with several
                // name rows the last one in that order wins.
                cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                        where, whereParams, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);

                String firstName = "";
                String lastName = "";

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    }
                    cursor.close();
                }

                sendUserInfo(new AddressInfo(email, street1, city, state, zip, phone, firstName, lastName));
            }
        }

        // Request code 12398 is the card scan result; the values are formatted with Locale.US so
        // the month and year are plain ASCII digits in the script call.
        if (reqCode == 12398) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                evaluateJavaScriptOnUIThread(String.format(Locale.US,
                        "fromAppCreditCardDetails('%s', %d, %d, %s)",
                        scanResult.cardNumber,
                        scanResult.expiryMonth,
                        scanResult.expiryYear,
                        scanResult.cvv));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the navigation menu is open on a later page, back only closes it.
        if (toolbarManager.isNavigationMenuShowing() && !isInitialPage) {
            //Navigation menu is showing so hide it and do nothing
            toolbarManager.hideNavigationMenu();
        } else {
            if (shouldBackButtonCloseSDK(webView)) {
                finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
            } else if (isInitialPage) {
                mExitedWithBack = true;
                // Without a usable cancel dialog on the first page, back ends the SDK with
                // FATAL_ERROR instead of leaving the user stuck.
                if (cancelDialog != null && canShowDialog(cancelDialog)) {

                    if (suppressExitDialogOnBack) {
                        finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
                    } else {
                        cancelDialog.show();
                    }
                } else {
                    finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
                }
            } else {
                // With the header buttons hidden, back ends the session as a completed order
                // carrying orderId.
                if (shouldHideHeaderButtons) {
                    mExitedWithBack = true;
                    finishActivityWithSDKStatus(FFSDKStatusCode.ORDER_COMPLETE, orderId);
                    return;
                }

                if (!mDisableBackButton) {
                    evaluateJavaScriptOnUIThread("fromAppGoBack()");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("fujifilm.spa.sdk", "onCreate");
        // On recreation from saved state, setup is skipped entirely.
        if (savedInstanceState != null) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;

        // When not in portrait, setup is delayed by one second, presumably to let the orientation
        // settle before the layout is built.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // We are creating in landscape OR the device is set to square and in landscape
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    onCreateHelper();
                }
            }, 1000);
        } else {
            onCreateHelper();
        }
    }

    @Override
    protected void onDestroy() {
        mActive = false;
        mActivityActive = false;
        Log.d("fujifilm.spa.sdk", "onDestroy");

        // The JavaScript bridge is removed first so the page cannot call back into an activity
        // that is being torn down.
        if (webView != null)
            webView.removeJavascriptInterface("Android");

        if (mLocationRequestTimeoutTimer != null) {
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
        }

        if (mLocationManager != null && mLocationListener != null) {
            stopLocationListener();
        }

        // The thumbnail receiver is only unregistered when one of the broadcast modes is on,
        // matching when it is registered.
        if (useBroadcastForThumbnail || useBroadcastForPreview) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mThumbnailBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mImagePickerBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAdditionalDataResponseBroadcastReceiver);

        if (mThumbnailQueue != null) {
            mThumbnailQueue.finish(); // request to finish
            mThumbnailQueue = null;
        }

        cancelAllAsyncTasks();
        dismissAllDialogsBut(null);

        Log.d("fujifilm.spa.sdk", "sending broadcast");
        // The stop broadcast is sent after cleanup so listeners see the SDK fully stopped.
        LocalBroadcastManager.getInstance(this).d(new Intent("ACTION_SDK_STOPPED"));
        super.onDestroy();
    }

    @Override
    public void onDragComplete(float xPercent, float yPercent, final int imageId) {
        // Drop coordinates are divided by display density to convert pixels to the page's CSS
        // units, e.g. 300 px at density 2.0 becomes 150.
        float x = (float) (xPercent / (getResources().getDisplayMetrics().density));
        float y = (float) (yPercent / (getResources().getDisplayMetrics().density));

        // With more than one aperture, the first one whose box holds the point gets the image and
        // the search stops; with zero or one, the last stored aperture bounds and mInsetID are
        // used.
        if (mFromWebBoundsOfApertures != null && mFromWebBoundsOfApertures.length() > 1) {
            for (int i = 0; i < mFromWebBoundsOfApertures.length(); i++) {
                try {
                    JSONObject jsonObject = mFromWebBoundsOfApertures.getJSONObject(i);
                    mFromWebApertureX = BigDecimal.valueOf(jsonObject.getDouble("x")).floatValue();
                    mFromWebApertureY = BigDecimal.valueOf(jsonObject.getDouble("y")).floatValue();
                    mFromWebApertureWidth = BigDecimal.valueOf(jsonObject.getDouble("w")).floatValue();
                    mGetFromWebApertureHeight = BigDecimal.valueOf(jsonObject.getDouble("h")).floatValue();

                    String insetId = String.valueOf(jsonObject.getString("id"));
                    if (x >= mFromWebApertureX && x <= (mFromWebApertureX + mFromWebApertureWidth)) {
                        if (y >= mFromWebApertureY && y <= (mFromWebApertureY + mGetFromWebApertureHeight)) {
                            // An image id of -1 means no image, so hit-testing happens but nothing
                            // is requested.
                            if (imageId != -1) {
                                webAppInterface.getHiResImageData(String.valueOf(imageId), false, i, insetId);
                            }

                            break;
                        }
                    }
                } catch (JSONException e) {
                    Log.d("fujifilm.spa.sdk", "JSON Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            if (x >= mFromWebApertureX && x <= (mFromWebApertureX + mFromWebApertureWidth)) {
                if (y >= mFromWebApertureY && y <= (mFromWebApertureY + mGetFromWebApertureHeight)) {
                    if (imageId != -1) {
                        webAppInterface.getHiResImageData(String.valueOf(imageId), false, 0, mInsetID);
                    }
                }
            }
        }
    }
}
