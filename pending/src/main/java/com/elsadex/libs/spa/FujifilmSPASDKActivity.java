package com.elsadex.libs.spa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.PayPalClient;
import com.example.ffimagepicker.models.ImageSource;
import com.elsadex.libs.spa.adapters.ImageTrayAdapter;
import com.elsadex.libs.spa.handlers.CheckoutHandler;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CartListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.CartData;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.ImageRequest;
import com.elsadex.libs.spa.models.LocationFixFailReason;
import com.elsadex.libs.spa.models.PaymentType;
import com.elsadex.libs.spa.utils.ImageUploadTask;
import com.elsadex.libs.spa.utils.ImageUtils;
import com.elsadex.libs.spa.utils.ThumbnailQueue;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;

public class FujifilmSPASDKActivity
        extends AppCompatActivity
        implements CheckoutListener, DragListener2, ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {

    private static final String TAG = "examplecorp.spa.sdk";
    private static final String TAG_WEBVIEW = "examplecorp.spa.webview";

    // The number of cores available to this device
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final String WEB_APP_INTERFACE_NAME = "Android";

    // Local storage persistence fields
    private static final String FUJIFILM_SPA_SHIPPING_INFO = "FujifilmSPAShippingInfo";
    private static final String FUJIFILM_SPA_BILLING_INFO = "FujifilmSPABillingInfo";
    private static final String FUJIFILM_SPA_INCOMING_ORDER = "FujifilmOrder";
    private static final String FUJIFILM_SPA_SEEN_WELCOME_POPUP = "FujifilmSPASeenWelcomePopup";
    private static final String FUJIFILM_SPA_PREFERRED_STORES = "FujifilmSPAPreferredStore";


    private LogQueue logQueue;

    private FujifilmSPA.SdkEnvironment mSdkEnvironment;
    private String apiKey;
    private String userID;
    private String launchLink;
    private String currentSelectedImages;
    private String promoCode;
    private String newImageSet;

    private CheckoutHandler checkoutHandler;
    private PaymentType paymentType;
    private BraintreeClient braintreeClient;
    private PayPalClient payPalClient;
    private ServicesAPI servicesAPI;
    private boolean shoppingCartBackButtonClosesSDK;
    private boolean continueShoppingClosesSDK;
    private boolean suppressExitDialogOnBack, suppressTermsAndPrivacyPolicy;
    private String minLogLevel;

    private NetworkStateReceiver receiver;

    WebView webView;

    private ToolbarManager toolbarManager;

    private static final int REQUEST_READ_CONTACTS = 100;
    private static final int REQUEST_ACCESS_LOCATION = 200;
    private static final int REQUEST_ACCESS_CAMERA = 300;
    private static final int CONTACT_PICKER = 2;
    private static final int CARD_IO_SCAN_REQUEST_CODE = 12398;

    private static final int IMAGE_TRAY_SPAN_NON_MDPI = 5;
    private static final int IMAGE_TRAY_SPAN_MDPI = 6;
    private static final int IMAGE_LIMIT = 100;
    private static final String INTERNAL_ADDING_FROM = "INTERNAL_ADDING_FROM";
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageTrayAdapter mAdapter;

    private ArrayList<ImageUploadTask> mUploadTasks;

    private boolean mShouldRetainAddressUserInfo;
    private boolean mRequestAdditionalDataForUploads;
    private String mAddressType;

    private FFUploadPhase mUploadsPhase;


    private SDKConfig sdkConfig;

    private final ArrayList<FFImage> imagesFromPreservedCart = new ArrayList<>();

    /**
     * Always reports an empty cart: the listener is called at once on the caller's thread with
     * freshly reset cart data, and the arguments other than the listener are ignored.
     */
    public static void RetrieveCartItemCount(
            String websiteID,
            final Context ctx,
            final String currentDeviceID,
            final CartListener cartListener) {
        // stubbed
        final CartData cartData = new CartData();
        cartData.reset();
        cartListener.onCartItemCountRetrieved(cartData);
    }

    // The locks needed to wait on webview initialization
    private final Object mInitWaitLock = new Object();
    private boolean mWaitingForInit;

    // The lock needed for upload phase cancellation
    private final Object mUploadQueueLock = new Object();
    private List<FFImage> mImagesToUpload;
    private List<FFImage> mImagesToUploadNext;

    // The lock/flag needed for handling webview continuation
    private final Object mUploadWaitLock = new Object();
    private boolean mWaitingToUpload;

    // Requests for hi-res images that are coming from the cloud
    private final ArrayList<CloudHiResRequest> pendingCloudHiResRequests = new ArrayList<>();

    /**
     * Records one outstanding hi-res request for a cloud image: the image id, the aperture index
     * and the inset the result belongs to.
     */
    final class CloudHiResRequest {
        public String imageId;
        public int apertureIndex;
        public String insetID;
    }

    // Identifies the image and aperture that a preview request was made for
    private class PreviewRequestMetadata implements Serializable {
        private final String mUniqueIdentifier;
        private final boolean mIsUniqueIdentifier;
        private final int mApertureIndex;
        private final String mInsetID;

        PreviewRequestMetadata(String mUniqueIdentifier, boolean mIsUniqueIdentifier, int mApertureIndex,
                String mInsetID) {
            this.mUniqueIdentifier = mUniqueIdentifier;
            this.mIsUniqueIdentifier = mIsUniqueIdentifier;
            this.mApertureIndex = mApertureIndex;
            this.mInsetID = mInsetID;
        }

        int getApertureIndex() {
            return mApertureIndex;
        }

        String getInsetID() {
            return mInsetID;
        }

        String getUniqueIdentifier() {
            return mUniqueIdentifier;
        }

        boolean isUniqueIdentifier() {
            return mIsUniqueIdentifier;
        }
    }

    private LinkedHashMap<String, FFImage> mPrioritizedImages;

    private final Object mCloudPreservedCartLock = new Object();
    private List<FFImage> images = androidx.room.util.d.a();

    private final WebAppInterface webAppInterface = new WebAppInterface();

    private boolean mShouldDisableWebview = false;
    private int mImageUploadCount = 0;

    private ThumbnailQueue mThumbnailQueue;
    private String mLastUploadedImageID;

    private Dialog progressDialogWithText;
    private DisplayImageOptions mDisplayImageOptions;

    private DragListener mDragListener;

    private AlertDialog cancelDialog;
    private Dialog pleaseWaitDialog;
    private AlertDialog lostConnectionDialog;
    private AlertDialog fatalErrorDialog;
    private boolean mIsShowingFatalErrorDialog;
    private AlertDialog mShowAlertDialog;
    private AlertDialog mLocationPermissionDeniedDialog;
    private AlertDialog mCameraPermissionDeniedDialog;
    private AlertDialog mStoragePermissionDeniedDialog;
    private AlertDialog mLocationServicesDisabledDialog;
    private AlertDialog mLocationServicesGPSOnlyDialog;
    private AlertDialog mLocationFixErrorDialog;

    // webview page startup data and interface settings
    private JsonObject mStartupData;
    private int mTargetMidresWidth;
    private int mTargetMidresHeight;

    private boolean mHasCartItems;
    private boolean mHasPreRenderedItems;

    private String orderId = "";
    private boolean isInitialPage = true;
    private boolean shouldHideHeaderButtons = false;
    private boolean webSiteDidFinishLoading = false;
    private String mInitialPage;
    private String mInsetID;
    private Timer mWebViewLoadTimeoutTimer;

    // Receives generated preview images and passes them on to the web page
    private final BroadcastReceiver mThumbnailBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Broadcasts without an action, or with any action other than the image response, are
            // ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (!intent.getAction().equals("ACTION_GET_IMAGE_RESPONSE")) {
                return;
            }
            final ImageRequest imageRequest = (ImageRequest) intent.getSerializableExtra("EXTRA_IMAGE_REQUEST");
            if (imageRequest == null) {
                Log.e(TAG, "Received broadcast for " + intent.getAction()
                        + " but it was missing the extra for " + "EXTRA_IMAGE_REQUEST"
                        + ". Discarding the result");
                return;
            }
            // Only preview requests are handled here
            if (imageRequest.getRequestType() != 3) {
                return;
            }
            // The metadata must be a PreviewRequestMetadata for type 3 requests, or this cast
            // throws.
            final PreviewRequestMetadata metadata = (PreviewRequestMetadata) imageRequest.getMetadata();
            if (intent.hasExtra("EXTRA_GENERATED_IMAGE")) {
                Bitmap generatedImage = (Bitmap) intent.getParcelableExtra("EXTRA_GENERATED_IMAGE");
                // A null bitmap still produces a call to the page, with empty image data, so the
                // page is always answered.
                String imageData = generatedImage != null ? ImageUtils.encodeBitmap(generatedImage) : "";
                if (generatedImage != null) {
                    // The bitmap is recycled once encoded and must not be used after this point.
                    generatedImage.recycle();
                }
                // Locale.US keeps the %d values free of locale digit grouping or non-ASCII digits,
                // so the JavaScript parses them as numbers.
                String callFuncString = String.format(Locale.US,
                        "fromAppGetHiResImageData('%s','%s','%s', %d, %d, %s, %d, '%s')",
                        metadata.getUniqueIdentifier(),
                        "",
                        imageData,
                        imageRequest.getImage().imageWidth,
                        imageRequest.getImage().imageHeight,
                        metadata.isUniqueIdentifier(),
                        metadata.getApertureIndex(),
                        metadata.getInsetID());
                evaluateJavaScriptOnUIThread(callFuncString);
            } else {
                // Without a bitmap the mid-res image is built from the encoded string off the main
                // thread, since onReceive runs on the main thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String generatedImageString = intent.getStringExtra("EXTRA_GENERATED_IMAGE_STRING");
                        // A missing string extra is passed on as empty rather than null.
                        String encodedImage = generatedImageString == null ? "" : generatedImageString;
                        generateMidResImage(imageRequest.getImage(), encodedImage, metadata.getUniqueIdentifier(),
                                metadata.isUniqueIdentifier(), metadata.getApertureIndex(), metadata.getInsetID());
                    }
                });
            }
        }
    };

    private int promoError = -1;

    // Related to Preservation of cart states
    private List<String> mImagesToCheckout;
    private int mTotalImageCount;

    // Context cached here
    private Context mContext;

    // The root of the download URL
    private final String prerenderedUrlRoot = "https://stage.webservices.example/imagebank/spaprerendered";
    /**
     * One count per asset group, four groups in total.
     */
    private final int[] prerenderedAssetCounts = new int[] { 1, 1, 2, 12 };
    private int highestImageIndex = 0;

    private boolean mIsWaitingForPreservedCartImages = false;

    private boolean mShowWelcomeScreen;



    private Timer mLocationRequestTimeoutTimer;
    /**
     * 120 * 1000 milliseconds, that is two minutes.
     */
    private static final int TWO_MINUTES = 120 * 1000;


    private boolean mShouldStartUploading;


    private static boolean mActive = false;

    private boolean useBroadcastForThumbnail;
    private boolean useBroadcastForPreview;
    private boolean mShouldUseBroadcastPicker;

    private boolean mDisableBackButton;
    private boolean mDisableCancelButton;
    private int mItemsPurchased = 0;
    private String mExitPoint = "";
    private String mPromoCodeUsed = "";
    private String mEntryPoint = "";
    private String mExitMethod = "";

    private boolean mExitedWithBack = false;

    // Forwards additional data responses to onNewIntent
    private final BroadcastReceiver mAdditionalDataResponseBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Data responses are routed through onNewIntent, so they are handled the same way as
            // intents delivered to the activity.
            if (action != null && action.equals("ACTION_DATA_RESPONSE")) {
                onNewIntent(intent);
            }
        }
    };

    private boolean mShouldInitiateThumbnails;

    private boolean mShouldCancelUpload;

    private boolean sentUserImagesToWebsite = false;
    private String mUserGroup = "";
    private boolean mShouldShowAddMorePhotosButton;
    private boolean mURLSRotated = false;
    private boolean mBase64sRotated = false;

    private boolean mActivityActive = false;

    private boolean mGotLoctionResult;

    private final LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged");
            if (location != null) {
                // Records that a fix arrived, before the timeout timer is cancelled.
                mGotLoctionResult = true;
                // The coordinates go into the JavaScript call as plain number text, for example
                // fromAppGetGPSCoordinates(40.1, -74.2).
                final String callFuncString = String.format("fromAppGetGPSCoordinates(%s, %s)",
                        location.getLatitude(),
                        location.getLongitude());
                evaluateJavaScriptOnUIThread(callFuncString);
            } else {
                onGetLocationFail(LocationFixFailReason.ERROR);
            }
            // The timeout timer is cancelled and purged and updates are stopped after the first
            // callback, whether or not it carried a location, so only one result reaches the page.
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
            stopLocationListener();

        }

        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisable: " + provider);
        }

        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled: " + provider);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged: " + provider);
        }
    };

    private LocationManager mLocationManager;
    /**
     * Zero distance and zero time ask the LocationManager for updates as often as the provider can
     * give them.
     */
    private static final float LOCATION_REFRESH_DISTANCE = 0;  // meters
    private static final int LOCATION_REFRESH_TIME = 0;
    private static final int LOCATION_MODE_OFF = 0;
    private static final int LOCATION_MODE_SENSORS_ONLY = 1;
    private static final int LOCATION_MODE_BATTERY_SAVING = 2;
    private static final int LOCATION_MODE_HIGH_ACCURACY = 3;

    private float mFromWebApertureX;
    private float mFromWebApertureY;
    private float mFromWebApertureWidth;
    private float mGetFromWebApertureHeight;
    private JSONArray mFromWebBoundsOfApertures;

    private boolean mIsUserCheckingOut;

    private boolean mIsPaused = false;
    private boolean mShouldShowImagePickerOnResume = false;
    private String mImagePickerImageIndices = null;
    private FFBrandingInfo brandingInfo = null;
    private ArrayList<String> urlsToOpenInExternalBrowser = new ArrayList<>();

    // Receives the images selected in the image picker
    private final BroadcastReceiver mImagePickerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is read without a null check, so this receiver must only get intents that
            // carry an action.
            if (!intent.getAction().equals("ALBUMS_ACTION_PHOTOS_SELECTED")) {
                return;
            }
            // The receiver unregisters itself at the first matching broadcast, so it must be
            // registered again before each picker launch.
            LocalBroadcastManager.getInstance(FujifilmSPASDKActivity.this)
                    .unregisterReceiver(FujifilmSPASDKActivity.this.mImagePickerBroadcastReceiver);
            // A cancelled pick tells the page and sends no images.
            if (intent.getBooleanExtra("EXTRA_USER_CANCELLED", false)) {
                evaluateJavaScriptOnUIThread("fromAppImagePickerCanceled()");
                return;
            }
            HashMap<String, ImageSource> selectedImages =
                    (HashMap<String, ImageSource>) intent.getSerializableExtra("ImagesToUpload");
            // A missing selection map ends the pick without telling the page.
            if (selectedImages == null) {
                return;
            }
            ArrayList<FFImage> imageList = new ArrayList<>();
            for (String imagePath : selectedImages.keySet()) {
                ImageSource source = selectedImages.get(imagePath);
                // UNDEFINED sources are dropped. PRETAG and MULTIPLE paths are added here, and
                // LOCAL and MULTIPLE paths are added below, so a MULTIPLE path appears twice in
                // the list.
                if (source != ImageSource.UNDEFINED) {
                    if (source == ImageSource.PRETAG || source == ImageSource.MULTIPLE) {
                        imageList.add(new FFImage(imagePath));
                    }
                    if (source != ImageSource.LOCAL && source != ImageSource.MULTIPLE) {
                        continue;
                    }
                    imageList.add(new FFImage(imagePath));
                }
            }
            onImagePickerFinished(imageList);
        }
    };

    private String mSPAFilePostEndpoint;



    // BEGIN - Used for analytics
    private int mAddressValidationErrors = 0;
    private String mDeliveryType = "";
    private String mPickupLocation = "";
    // END - Used for analytics



    private synchronized boolean canShowDialog(Dialog dialog) {
        // A dialog may show only when no other tracked dialog is already showing; each check skips
        // the dialog being asked about, so re-showing the same dialog is allowed. The please-wait
        // dialog gives way to the cancel and alert dialogs: those three may show over it.
        if (dialog == null || !dialog.equals(pleaseWaitDialog) && !dialog.equals(cancelDialog) && !dialog.equals(mShowAlertDialog)) {
            if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
                return false;
            }
        }
        // A null argument means no dialog is exempt, so any showing dialog blocks the result.
        if (dialog == null || !dialog.equals(lostConnectionDialog)) {
            if (lostConnectionDialog != null && lostConnectionDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(cancelDialog)) {
            if (cancelDialog != null && cancelDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(mShowAlertDialog)) {
            if (mShowAlertDialog != null && mShowAlertDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(fatalErrorDialog)) {
            if (fatalErrorDialog != null && fatalErrorDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(mLocationFixErrorDialog)) {
            if (mLocationFixErrorDialog != null && mLocationFixErrorDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(mLocationPermissionDeniedDialog)) {
            if (mLocationPermissionDeniedDialog != null && mLocationPermissionDeniedDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(mCameraPermissionDeniedDialog)) {
            if (mCameraPermissionDeniedDialog != null && mCameraPermissionDeniedDialog.isShowing()) {
                return false;
            }
        }
        if (dialog == null || !dialog.equals(mLocationServicesDisabledDialog)) {
            if (mLocationServicesDisabledDialog != null && mLocationServicesDisabledDialog.isShowing()) {
                return false;
            }
        }

        // Every successful check also sets the flag that disables the webview, so call this only
        // right before actually showing the dialog.
        mShouldDisableWebview = true;
        return true;
    }

    /**
     * Only tasks whose status is RUNNING are cancelled; pending or finished tasks are left as they
     * are, and a null list is a no-op.
     */
    private void cancelAllAsyncTasks() {
        if (mUploadTasks == null) {
            return;
        }

        ImageUploadTask uploadTask;
        Iterator<ImageUploadTask> iterator = mUploadTasks.iterator();
        while (iterator.hasNext()) {
            uploadTask = iterator.next();
            // Null entries in the task list are tolerated and skipped.
            if (uploadTask != null && uploadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                uploadTask.cancel(true);
            }
        }
    }

    /**
     * Returns true when the welcome popup with terms and privacy policy should still be shown.
     * Passing true records it as seen and always returns false.
     */
    private boolean checkShowTermsAndPrivacyPolicy(boolean welcomePopupSeen, final SharedPreferences prefs) {
        final PreferenceValueCodec encrypter = new PreferenceValueCodec(getApplicationContext());

        // The stored value is encoded with PreferenceValueCodec, so it must be written and read
        // through the same codec; a plain "true" written directly would not match after
        // decrypting.
        if (welcomePopupSeen) {
            // just set the preference saying we've seen it and we never see it ever again
            final SharedPreferences.Editor editor = prefs.edit();
            final String encryptedValue = encrypter.encrypt("true");
            editor.putString(FUJIFILM_SPA_SEEN_WELCOME_POPUP, encryptedValue);
            editor.apply();

            return false;
        }

        // A missing preference reads as the empty string; anything that does not decrypt to
        // exactly "true", including null, counts as not seen.
        final String encryptedValue = prefs.getString(FUJIFILM_SPA_SEEN_WELCOME_POPUP, "");
        String logCode = encryptedValue == null ? null : encrypter.decrypt(encryptedValue);
        return (logCode == null || !logCode.equals("true"));

    }

}
