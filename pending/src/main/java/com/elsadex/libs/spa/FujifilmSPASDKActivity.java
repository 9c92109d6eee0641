/*
 * Hosts a web storefront in a WebView and acts as its native bridge. The page calls the
 * WebAppInterface methods exposed under the name "Android", and the activity answers by evaluating
 * fromApp… JavaScript functions on the UI thread. Images arrive through the launch intent,
 * onNewIntent and local broadcasts, and live in the shared images list, each tagged with the names
 * of its image sets. ThumbnailQueue makes thumbnails for them and ImageUploadTask uploads them;
 * the success and error callbacks of those tasks start further uploads. Flags guarded by small
 * lock objects make uploads and thumbnails wait until both the page and the integrator's data are
 * ready. Every exit path ends in finishActivityWithSDKStatus, which sends the analytics and
 * closing broadcasts, sets the result intent and finishes the task.
 */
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
import com.elsadex.libs.spa.listeners.ImageTrayListener;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.listeners.ImageUploadListener;
import com.elsadex.libs.spa.listeners.ThumbnailListener;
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
import android.location.Criteria;
import android.provider.Settings;
import com.elsadex.libs.spa.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import com.att.personalcloud.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import java.io.File;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import com.google.gson.Gson;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elsadex.libs.spa.listeners.ImageTrayScrollListener;
import com.elsadex.libs.spa.models.AddressInfo;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.elsadex.libs.spa.utils.CustomFFImageSerializer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import io.card.payment.CardIOActivity;
import java.util.Map;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import androidx.core.content.ContextCompat;
import com.elsadex.libs.spa.models.CheckoutResult;
import io.card.payment.CreditCard;
import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import android.net.ConnectivityManager;
import androidx.core.app.ActivityCompat;
import com.example.ffimagepicker.FFAlbumsViewActivity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import android.content.ContentResolver;
import com.elsadex.libs.spa.utils.ContactProjection;
import com.elsadex.libs.spa.utils.PermissionDialogs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedList;
import android.graphics.Rect;
import androidx.appcompat.app.ActionBar;
import android.net.NetworkInfo;

/**
 * The activity implements each collaborator's listener interface itself and passes this to
 * ThumbnailQueue, ImageUploadTask, ImageTrayAdapter and DragListener. Their callbacks therefore
 * land in the methods below, often on background threads, which is why most page calls go through
 * evaluateJavaScriptOnUIThread.
 */
public class FujifilmSPASDKActivity
        extends AppCompatActivity
        implements CheckoutListener, ImageTrayListener, ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks, ImageUploadListener, ThumbnailListener {

    private static final String TAG = "examplecorp.spa.sdk";
    private static final String TAG_WEBVIEW = "examplecorp.spa.webview";

    // The number of cores available to this device
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Holds the same value as the literal that addJavascriptInterface and
     * removeJavascriptInterface use, so the page reaches the bridge object as window.Android.
     * Changing one without the other breaks the bridge.
     */
    private static final String WEB_APP_INTERFACE_NAME = "Android";

    // Local storage persistence fields
    private static final String FUJIFILM_SPA_SHIPPING_INFO = "FujifilmSPAShippingInfo";
    /**
     * The shipping and billing keys hold codec-encoded JSON. onCreateHelper, saveData and
     * clearUserData spell the same keys as string literals, so renaming a key here has to be
     * repeated at those call sites.
     */
    private static final String FUJIFILM_SPA_BILLING_INFO = "FujifilmSPABillingInfo";
    private static final String FUJIFILM_SPA_INCOMING_ORDER = "FujifilmOrder";
    /**
     * checkShowTermsAndPrivacyPolicy stores an encoded "true" under this key and reads it back to
     * decide whether the welcome popup is shown again.
     */
    private static final String FUJIFILM_SPA_SEEN_WELCOME_POPUP = "FujifilmSPASeenWelcomePopup";
    /**
     * saveData merges every key that ends in this value into one JSON object stored under this
     * exact key, and setupExtraData migrates older per-store entries into that object.
     */
    private static final String FUJIFILM_SPA_PREFERRED_STORES = "FujifilmSPAPreferredStore";


    /**
     * Built in onCreateHelper from servicesAPI and minLogLevel. At that point minLogLevel has not
     * been set yet; init from the page passes the level on later through setMinLogLevel.
     */
    private LogQueue logQueue;

    /**
     * Read from the ENVIRONMENT extra. It picks the page URL and the file post endpoint in
     * onCreateHelper, and it picks the failure messages in onErrorUploadingImage.
     */
    private FujifilmSPA.SdkEnvironment mSdkEnvironment;
    private String apiKey;
    private String userID;
    private String launchLink;
    /**
     * Comma-separated positions in images of the images that were already selected when the picker
     * opened; set by showImagePickerForImages.
     */
    private String currentSelectedImages;
    private String promoCode;
    /**
     * Image set name given to the latest picker launch. onImagePickerFinished compares against it
     * and adds picked images to it, so it must be set before a picker result arrives.
     */
    private String newImageSet;

    /**
     * Created for a PayPal express checkout in startPayPalExpressCheckout. finishedCheckout clears
     * it together with paymentType once a result comes back.
     */
    private CheckoutHandler checkoutHandler;
    /**
     * Set by getPaymentData from the page's paymentMethod, upper-cased and turned into the enum
     * constant. storeSuccessData switches on it, so it must not be null there.
     */
    private PaymentType paymentType;
    private BraintreeClient braintreeClient;
    private PayPalClient payPalClient;
    private ServicesAPI servicesAPI;
    /**
     * This flag and the one below come from launch extras and are passed to the page in the init
     * JSON. Only shoppingCartBackButtonClosesSDK is also read natively, by
     * shouldBackButtonCloseSDK.
     */
    private boolean shoppingCartBackButtonClosesSDK;
    private boolean continueShoppingClosesSDK;
    /**
     * suppressExitDialogOnBack makes each back-to-exit path finish at once instead of showing
     * cancelDialog. suppressTermsAndPrivacyPolicy permanently records the welcome popup as seen.
     */
    private boolean suppressExitDialogOnBack, suppressTermsAndPrivacyPolicy;
    /**
     * Minimum log level chosen by the page in init; it stays null until that call.
     */
    private String minLogLevel;

    /**
     * Connectivity receiver registered in onResume and unregistered in onPause, so it only reacts
     * while the activity is in the foreground.
     */
    private NetworkStateReceiver receiver;

    /**
     * Package-private and assigned inside onCreateHelper, so it is null while the delayed start
     * has not run yet and after an early return; several paths check it for null.
     */
    WebView webView;

    private ToolbarManager toolbarManager;

    /**
     * onRequestPermissionsResult and onActivityResult compare against these same numbers written
     * as literals, so a change here must be mirrored there.
     */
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

    /**
     * Every upload task started, kept so cancelAllAsyncTasks can stop the running ones. It is
     * created at the end of onCreateHelper, so upload code must not run before that.
     */
    private ArrayList<ImageUploadTask> mUploadTasks;

    /**
     * Comes from SHOULD_RETAIN_USER_INFO and defaults to true. When false, onCreateHelper deletes
     * the stored shipping and billing info and saveData refuses to store those two keys again.
     */
    private boolean mShouldRetainAddressUserInfo;
    /**
     * True when the launch intent carries the extra at all, whatever its value. imagesAddedToCart
     * then asks the integrator for upload data by broadcast instead of treating the images as
     * complete.
     */
    private boolean mRequestAdditionalDataForUploads;
    /**
     * Address type from the page's last openAddressPicker call. It is sent back with
     * fromAppGetContactInfo and reused when the contacts permission is granted later.
     */
    private String mAddressType;

    /**
     * NOT_STARTED at launch, IN_PROGRESS once startUploadToSPA submits tasks, and
     * READY_FOR_NEXT_BATCH or COMPLETE as set by onSuccessUploadingImage. Callers only start a new
     * batch when the phase is COMPLETE or NOT_STARTED, so a running batch is not submitted twice.
     */
    private FFUploadPhase mUploadsPhase;


    /**
     * Set only by setSDKConfig from the page. startUploadToSPA reads FileUploadConcurrencyLimit
     * from it, so the page must send a config before the first upload starts.
     */
    private SDKConfig sdkConfig;

    /**
     * Images known only from a preserved cart. They are searched after images by getFFImagebyID
     * and counted by startUploadToSPA, but never shown in the tray.
     */
    private final ArrayList<FFImage> imagesFromPreservedCart = new ArrayList<>();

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
    /**
     * Set when startCreatingBase64Thumbnails runs while thumbnails may not start yet;
     * onReceivedThumbnailImages reads it to run that start later.
     */
    private boolean mWaitingForInit;

    // The lock needed for upload phase cancellation
    private final Object mUploadQueueLock = new Object();
    /**
     * Current upload batch; onSuccessUploadingImage removes each finished image.
     * mImagesToUploadNext is the following batch, which startNextBatchOfUploads moves into this
     * list.
     */
    private List<FFImage> mImagesToUpload;
    private List<FFImage> mImagesToUploadNext;

    // The lock/flag needed for handling webview continuation
    private final Object mUploadWaitLock = new Object();
    /**
     * Set by startUploadToSPA when the upload gate is closed, so onReceivedCompletedImages knows
     * to restart the uploads once the gate opens.
     */
    private boolean mWaitingToUpload;

    // Requests for hi-res images that are coming from the cloud
    private final ArrayList<CloudHiResRequest> pendingCloudHiResRequests = new ArrayList<>();

    /**
     * One hi-res request from the page that arrived while preserved-cart images were still being
     * fetched; onReceivedExtraImagesFromCloud replays it through getHiResImageData with the same
     * three values.
     */
    final class CloudHiResRequest {
        public String imageId;
        public int apertureIndex;
        public String insetID;
    }

    // Identifies the image and aperture that a preview request was made for
    private class PreviewRequestMetadata implements Serializable {
        /**
         * The four values travel inside an ImageRequest sent with ACTION_GET_IMAGE and come back
         * in the ACTION_GET_IMAGE_RESPONSE broadcast, so mThumbnailBroadcastReceiver can rebuild
         * the fromAppGetHiResImageData call for the right image, aperture and inset.
         */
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

    /**
     * Upload queue keyed by unique identifier that takes precedence over the batches.
     * LinkedHashMap keeps insertion order, so onSuccessUploadingImage picks the next prioritized
     * image in the order it was added; an empty map tells a pending checkout that its images are
     * done.
     */
    private LinkedHashMap<String, FFImage> mPrioritizedImages;

    /**
     * Guards mIsWaitingForPreservedCartImages and pendingCloudHiResRequests, which the page's
     * bridge thread and onReceivedExtraImagesFromCloud both touch.
     */
    private final Object mCloudPreservedCartLock = new Object();
    /**
     * Shared list of the user's images. Bridge methods look images up by position in this list
     * using the numbers the page sends.
     */
    private List<FFImage> images = androidx.room.util.d.a();

    /**
     * The single bridge object. Native code also calls its methods directly, for example
     * getHiResImageData after a drag and openAddressPicker after a permission grant.
     */
    private final WebAppInterface webAppInterface = new WebAppInterface();

    /**
     * Returned by the WebView's touch listener, so true swallows every touch on the page.
     * canShowDialog sets it and the dialogs' dismiss listeners clear it.
     */
    private boolean mShouldDisableWebview = false;
    /**
     * Counts successful uploads; only logged when an upload result arrives after cancellation.
     */
    private int mImageUploadCount = 0;

    private ThumbnailQueue mThumbnailQueue;
    /**
     * Unique identifier of the image whose upload task was created most recently.
     */
    private String mLastUploadedImageID;

    /**
     * Built anew on each show by showHideTextProcessing, with the page's title and message.
     */
    private Dialog progressDialogWithText;
    /**
     * Exact-size scaling without EXIF rotation, used by generateMidResImage when it decodes local
     * files.
     */
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Created in onCreateHelper. onResume attaches it to the WebView and onPause detaches it, so
     * drags are only handled in the foreground.
     */
    private DragListener mDragListener;

    /**
     * These dialogs are built once by initDialogs. canShowDialog and dismissAllDialogsBut use them
     * to keep more than one from showing at a time.
     */
    private AlertDialog cancelDialog;
    private Dialog pleaseWaitDialog;
    private AlertDialog lostConnectionDialog;
    private AlertDialog fatalErrorDialog;
    /**
     * Set in putUpMessage before the show is posted to the UI thread, so a second error arriving
     * in between does not queue a second show; cleared when the fatal dialog is dismissed.
     */
    private boolean mIsShowingFatalErrorDialog;
    /**
     * The dialog most recently built by showAlert from page-supplied buttons.
     */
    private AlertDialog mShowAlertDialog;
    private AlertDialog mLocationPermissionDeniedDialog;
    private AlertDialog mCameraPermissionDeniedDialog;
    private AlertDialog mStoragePermissionDeniedDialog;
    private AlertDialog mLocationServicesDisabledDialog;
    private AlertDialog mLocationServicesGPSOnlyDialog;
    private AlertDialog mLocationFixErrorDialog;

    // webview page startup data and interface settings
    private JsonObject mStartupData;
    /**
     * Mid-resolution target size: the larger of the screen size and 1500 pixels on each side.
     * generateMidResImage halves images until they fit inside it.
     */
    private int mTargetMidresWidth;
    private int mTargetMidresHeight;

    /**
     * True when a non-empty userID has a stored cart count above zero; passed to the page as
     * hasCartItems.
     */
    private boolean mHasCartItems;
    /**
     * True when the launch intent has EXTRA_PRERENDERED_ORDER; setupExtraData then adds the order
     * to the startup data.
     */
    private boolean mHasPreRenderedItems;

    /**
     * Order id reported by the page through orderComplete; used as the message of an
     * ORDER_COMPLETE exit.
     */
    private String orderId = "";
    /**
     * Updated by showHideProcessing from its shouldShowHeader argument. While true, back offers to
     * leave the SDK instead of navigating the page back.
     */
    private boolean isInitialPage = true;
    /**
     * When true, back finishes the SDK as ORDER_COMPLETE instead of sending fromAppGoBack.
     */
    private boolean shouldHideHeaderButtons = false;
    /**
     * Set by the first onPageFinished. WebLoadTimeoutTask checks it, and the error paths load
     * about:blank only while it is still false.
     */
    private boolean webSiteDidFinishLoading = false;
    private String mInitialPage;
    private String mInsetID;
    /**
     * Twenty-second page load timeout, cancelled by the first onPageFinished.
     */
    private Timer mWebViewLoadTimeoutTimer;

    // Receives generated preview images and passes them on to the web page
    private final BroadcastReceiver mThumbnailBroadcastReceiver = new BroadcastReceiver() {
        // Registered only when thumbnails or previews come by broadcast, and unregistered in
        // onDestroy under the same condition.
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (!intent.getAction().equals("ACTION_GET_IMAGE_RESPONSE")) {
                return;
            }
            // The request object sent out by getHiResImageData comes back here, so its metadata
            // identifies which page request the image belongs to.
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
            final PreviewRequestMetadata metadata = (PreviewRequestMetadata) imageRequest.getMetadata();
            // With a bitmap extra, the bitmap is encoded to a string and then recycled at once, so
            // it must not be used after encoding. Without one, the string extra, or "" when it is
            // missing, is handed to generateMidResImage as the image source.
            if (intent.hasExtra("EXTRA_GENERATED_IMAGE")) {
                Bitmap generatedImage = (Bitmap) intent.getParcelableExtra("EXTRA_GENERATED_IMAGE");
                String imageData = generatedImage != null ? ImageUtils.encodeBitmap(generatedImage) : "";
                if (generatedImage != null) {
                    generatedImage.recycle();
                }
                // Arguments in order: identifier, empty URL, encoded image, original width and
                // height, whether the identifier is a unique id, aperture index and inset id. %s
                // prints the boolean as true or false, which the page reads as a JavaScript
                // boolean.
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
                // generateMidResImage may decode a file, so this branch runs on AsyncTask's
                // background executor instead of the main thread that delivers the broadcast.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String generatedImageString = intent.getStringExtra("EXTRA_GENERATED_IMAGE_STRING");
                        String encodedImage = generatedImageString == null ? "" : generatedImageString;
                        generateMidResImage(imageRequest.getImage(), encodedImage, metadata.getUniqueIdentifier(),
                                metadata.isUniqueIdentifier(), metadata.getApertureIndex(), metadata.getInsetID());
                    }
                });
            }
        }
    };

    /**
     * Error code from invalidPromoCode; -1 means none, and finishActivityWithSDKStatus adds
     * PROMO_ERROR to the result only for other values.
     */
    private int promoError = -1;

    // Related to Preservation of cart states
    private List<String> mImagesToCheckout;
    /**
     * Count of images reported to the page as imageCount in the init data and logged when uploads
     * are cancelled.
     */
    private int mTotalImageCount;

    // Context cached here
    private Context mContext;

    // The root of the download URL
    private final String prerenderedUrlRoot = "https://stage.webservices.example/imagebank/spaprerendered";
    private final int[] prerenderedAssetCounts = new int[] { 1, 1, 2, 12 };
    /**
     * Next value for FFImage.index; each newly known image takes it and increments it, so indexes
     * keep rising over the whole session.
     */
    private int highestImageIndex = 0;

    /**
     * True from the moment getHiResForUniqueIdentifiers asks for cloud images until
     * onReceivedExtraImagesFromCloud receives them; while true, hi-res requests for unknown ids
     * are queued.
     */
    private boolean mIsWaitingForPreservedCartImages = false;

    /**
     * Result of checkShowTermsAndPrivacyPolicy, sent to the page as showWelcomePopup.
     */
    private boolean mShowWelcomeScreen;



    /**
     * Five-second timer started by getGPSCoordinates; cancelled by the first location fix or by
     * the timeout task itself.
     */
    private Timer mLocationRequestTimeoutTimer;
    private static final int TWO_MINUTES = 120 * 1000;


    /**
     * Upload gate. startUploadToSPA consumes it by resetting it to false, so each time it is set
     * true allows exactly one start. It is false while the integrator's data is still awaited.
     */
    private boolean mShouldStartUploading;


    /**
     * Static, so isActive can be asked without an instance. True from onStart until onDestroy.
     */
    private static boolean mActive = false;

    /**
     * Chosen by launch extras: with these set, thumbnails and previews come from the integrator by
     * broadcast instead of being generated here.
     */
    private boolean useBroadcastForThumbnail;
    private boolean useBroadcastForPreview;
    /**
     * When true, the picker request goes out as a broadcast instead of starting the built-in album
     * picker.
     */
    private boolean mShouldUseBroadcastPicker;

    /**
     * Both flags are set by the page. The back flag stops fromAppGoBack, and the cancel flag makes
     * the toolbar exit button do nothing.
     */
    private boolean mDisableBackButton;
    private boolean mDisableCancelButton;
    /**
     * Exit analytics. sendAnalytics stores these when it receives the "exit" event, and
     * finishActivityWithSDKStatus sends them in the ACTION_EXIT broadcast.
     */
    private int mItemsPurchased = 0;
    private String mExitPoint = "";
    private String mPromoCodeUsed = "";
    private String mEntryPoint = "";
    private String mExitMethod = "";

    /**
     * Decides the exit method reported on closing: a back exit reports 0 and "Back Button" even
     * when the status is ORDER_COMPLETE.
     */
    private boolean mExitedWithBack = false;

    // Forwards additional data responses to onNewIntent
    private final BroadcastReceiver mAdditionalDataResponseBroadcastReceiver = new BroadcastReceiver() {
        // Integrator replies with ACTION_DATA_RESPONSE are handed to onNewIntent, so the reply is
        // handled like an intent with the same extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("ACTION_DATA_RESPONSE")) {
                onNewIntent(intent);
            }
        }
    };

    /**
     * Thumbnail gate guarded by mInitWaitLock. It starts false when the launch asks to wait for
     * images and turns true once onReceivedThumbnailImages delivers them.
     */
    private boolean mShouldInitiateThumbnails;

    /**
     * Once true, onSuccessUploadingImage ignores results. It is set by finishActivityWithSDKStatus
     * and by the page through shouldCancelUpload.
     */
    private boolean mShouldCancelUpload;

    /**
     * Makes sendUserImagesToWebsite a one-time call per activity.
     */
    private boolean sentUserImagesToWebsite = false;
    private String mUserGroup = "";
    /**
     * True unless ADD_MORE_PHOTOS_DISABLED is present and true. When false, a launch without
     * images exits with NO_VALID_IMAGES.
     */
    private boolean mShouldShowAddMorePhotosButton;
    /**
     * Launch flags telling the page whether URL and base64 images are already rotated; sent in the
     * init data and again by getRotationFlags.
     */
    private boolean mURLSRotated = false;
    private boolean mBase64sRotated = false;

    /**
     * Instance counterpart of mActive; onGetLocationFail only talks to the page and shows dialogs
     * while it is true.
     */
    private boolean mActivityActive = false;

    /**
     * Set by the first location fix; the timeout task reports a failure only while it is still
     * false.
     */
    private boolean mGotLoctionResult;

    /**
     * The same listener is registered for the GPS, network and passive providers. The first fix
     * that reaches it cancels the timeout and removes all updates.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged");
            if (location != null) {
                mGotLoctionResult = true;
                // %s formats each double through its toString, so the decimal point does not
                // depend on the device locale.
                final String callFuncString = String.format("fromAppGetGPSCoordinates(%s, %s)",
                        location.getLatitude(),
                        location.getLongitude());
                evaluateJavaScriptOnUIThread(callFuncString);
            } else {
                onGetLocationFail(LocationFixFailReason.ERROR);
            }
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
            // removeUpdates only runs while the location permission is still granted, as
            // stopLocationListener checks.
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

    /**
     * Assigned by getGPSCoordinates the first time the location permission is present.
     */
    private LocationManager mLocationManager;
    private static final float LOCATION_REFRESH_DISTANCE = 0;  // meters
    private static final int LOCATION_REFRESH_TIME = 0;
    private static final int LOCATION_MODE_OFF = 0;
    private static final int LOCATION_MODE_SENSORS_ONLY = 1;
    private static final int LOCATION_MODE_BATTERY_SAVING = 2;
    private static final int LOCATION_MODE_HIGH_ACCURACY = 3;

    /**
     * Bounds of the single aperture set by fromWebsiteSetApertureBounds, in the page's units.
     * onDragComplete also overwrites them while it scans mFromWebBoundsOfApertures.
     */
    private float mFromWebApertureX;
    private float mFromWebApertureY;
    private float mFromWebApertureWidth;
    private float mGetFromWebApertureHeight;
    /**
     * Array of aperture objects with x, y, w, h and id, set by fromWebsiteSetBoundsOfApertures.
     * fromWebsiteSetApertureBounds replaces it with an empty array, which puts onDragComplete back
     * in single-aperture mode.
     */
    private JSONArray mFromWebBoundsOfApertures;

    /**
     * True while a checkout waits for its prioritized uploads; onSuccessUploadingImage reports the
     * cart once mPrioritizedImages is empty.
     */
    private boolean mIsUserCheckingOut;

    /**
     * A picker request that arrives while the activity is paused is stored in the fields below and
     * replayed by onResume with the same arguments.
     */
    private boolean mIsPaused = false;
    private boolean mShouldShowImagePickerOnResume = false;
    private String mImagePickerImageIndices = null;
    private int mImagePickerLimit = -1;
    /**
     * Default picker arguments: "GLOBAL" set, no selection and a limit of -1, which the built-in
     * picker turns into 100.
     */
    private String mImagePickerMode = "GLOBAL";
    private String mImagePickerCurrentSelectedImages = "";
    /**
     * Branding from EXTRA_CUSTOM_BRANDING_INFO, or the default when that extra is missing or null;
     * initToolbar needs it to be non-null.
     */
    private FFBrandingInfo brandingInfo = null;
    /**
     * Exact URLs that shouldOverrideUrlLoading opens in an external app; replaced as a whole by
     * setURLsToOpenInExternalBrowser.
     */
    private ArrayList<String> urlsToOpenInExternalBrowser = new ArrayList<>();

    // Receives the images selected in the image picker
    private final BroadcastReceiver mImagePickerBroadcastReceiver = new BroadcastReceiver() {
        // Registered by showImagePickerForImages each time the built-in picker opens; it
        // unregisters itself on the first photos-selected broadcast, so one launch yields one
        // result.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("ALBUMS_ACTION_PHOTOS_SELECTED")) {
                return;
            }
            LocalBroadcastManager.getInstance(FujifilmSPASDKActivity.this)
                    .unregisterReceiver(FujifilmSPASDKActivity.this.mImagePickerBroadcastReceiver);
            // A user cancel only notifies the page; the image list is left unchanged.
            if (intent.getBooleanExtra("EXTRA_USER_CANCELLED", false)) {
                evaluateJavaScriptOnUIThread("fromAppImagePickerCanceled()");
                return;
            }
            // Keys are image paths and values their sources. The unchecked cast relies on the
            // picker sending a HashMap of that shape.
            HashMap<String, ImageSource> selectedImages =
                    (HashMap<String, ImageSource>) intent.getSerializableExtra("ImagesToUpload");
            if (selectedImages == null) {
                return;
            }
            ArrayList<FFImage> imageList = new ArrayList<>();
            for (String imagePath : selectedImages.keySet()) {
                ImageSource source = selectedImages.get(imagePath);
                // PRETAG adds the path once, LOCAL adds it once, MULTIPLE passes both checks and
                // adds it twice, and UNDEFINED or any other source is skipped.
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

    /**
     * File upload endpoint matching the chosen environment; every ImageUploadTask receives it.
     */
    private String mSPAFilePostEndpoint;



    // BEGIN - Used for analytics
    private int mAddressValidationErrors = 0;
    /**
     * Delivery type and pickup location are filled from the page's "exit" analytics event and sent
     * in the exit broadcast.
     */
    private String mDeliveryType = "";
    private String mPickupLocation = "";
    // END - Used for analytics



    private synchronized boolean canShowDialog(Dialog dialog) {
        // Returns false if any other tracked dialog is already showing, so the candidate would
        // stack on top of it. The please-wait check is skipped for cancelDialog and the page
        // alert, so these two may appear over the spinner. With a null candidate, any showing
        // tracked dialog blocks. On true, the method also disables touches on the WebView until a
        // dismiss listener re-enables them.
        if (dialog == null || !dialog.equals(pleaseWaitDialog) && !dialog.equals(cancelDialog) && !dialog.equals(mShowAlertDialog)) {
            if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
                return false;
            }
        }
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

        // The caller is expected to show the dialog right after this returns true; the dialog's
        // dismiss listener resets the flag.
        mShouldDisableWebview = true;
        return true;
    }

    /**
     * Cancels only tasks in the RUNNING state and interrupts them; pending and finished tasks and
     * null entries are left alone. Safe to call before onCreateHelper because a null list returns
     * at once.
     */
    private void cancelAllAsyncTasks() {
        if (mUploadTasks == null) {
            return;
        }

        ImageUploadTask uploadTask;
        Iterator<ImageUploadTask> iterator = mUploadTasks.iterator();
        while (iterator.hasNext()) {
            uploadTask = iterator.next();
            // Status is compared with equals, so a task still PENDING in an executor queue is not
            // cancelled here.
            if (uploadTask != null && uploadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                uploadTask.cancel(true);
            }
        }
    }

    /**
     * The boolean parameter receives suppressTermsAndPrivacyPolicy. When it is true, the popup is
     * recorded as seen and false is returned, which keeps the popup off in later launches too.
     * Otherwise the method returns true unless the stored value decodes to exactly "true".
     */
    private boolean checkShowTermsAndPrivacyPolicy(boolean welcomePopupSeen, final SharedPreferences prefs) {
        final PreferenceValueCodec encrypter = new PreferenceValueCodec(getApplicationContext());

        if (welcomePopupSeen) {
            // just set the preference saying we've seen it and we never see it ever again
            final SharedPreferences.Editor editor = prefs.edit();
            final String encryptedValue = encrypter.encrypt("true");
            editor.putString(FUJIFILM_SPA_SEEN_WELCOME_POPUP, encryptedValue);
            editor.apply();

            return false;
        }

        // The stored value passes through PreferenceValueCodec, so the comparison below is made on
        // the decoded text.
        final String encryptedValue = prefs.getString(FUJIFILM_SPA_SEEN_WELCOME_POPUP, "");
        String logCode = encryptedValue == null ? null : encrypter.decrypt(encryptedValue);
        return (logCode == null || !logCode.equals("true"));

    }

    /**
     * Dismisses every tracked dialog except butDialog; null dismisses them all. When butDialog is
     * cancelDialog, the please-wait and text-progress dialogs are also kept, so the exit question
     * appears over a running spinner.
     */
    private void dismissAllDialogsBut(Dialog butDialog) {
        if (butDialog == null || (!butDialog.equals(pleaseWaitDialog) && !butDialog.equals(cancelDialog))) {
            if (pleaseWaitDialog != null) {
                pleaseWaitDialog.dismiss();
            }
        }

        if (butDialog == null || (!butDialog.equals(progressDialogWithText) && !butDialog.equals(cancelDialog))) {
            if (progressDialogWithText != null) {
                progressDialogWithText.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(lostConnectionDialog)) {
            if (lostConnectionDialog != null) {
                lostConnectionDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(cancelDialog)) {
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mShowAlertDialog)) {
            if (mShowAlertDialog != null) {
                mShowAlertDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(fatalErrorDialog)) {
            if (fatalErrorDialog != null) {
                fatalErrorDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mLocationFixErrorDialog)) {
            if (mLocationFixErrorDialog != null) {
                mLocationFixErrorDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mLocationPermissionDeniedDialog)) {
            if (mLocationPermissionDeniedDialog != null) {
                mLocationPermissionDeniedDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mCameraPermissionDeniedDialog)) {
            if (mCameraPermissionDeniedDialog != null) {
                mCameraPermissionDeniedDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mLocationServicesDisabledDialog)) {
            if (mLocationServicesDisabledDialog != null) {
                mLocationServicesDisabledDialog.dismiss();
            }
        }

        // The storage-permission and GPS-only dialogs are dismissed here but not checked by
        // canShowDialog.
        if (butDialog == null || !butDialog.equals(mStoragePermissionDeniedDialog)) {
            if (mStoragePermissionDeniedDialog != null) {
                mStoragePermissionDeniedDialog.dismiss();
            }
        }

        if (butDialog == null || !butDialog.equals(mLocationServicesGPSOnlyDialog)) {
            if (mLocationServicesGPSOnlyDialog != null) {
                mLocationServicesGPSOnlyDialog.dismiss();
            }
        }
    }

    /**
     * Callers reach this from bridge, Timer, AsyncTask and image-loader threads; the statement is
     * always posted to the UI thread because WebView calls must run there. Every backslash is
     * doubled first, so a\b inside a JavaScript string literal in the statement reaches the page
     * as a\\b, which the literal reads back as a\b.
     */
    private void evaluateJavaScriptOnUIThread(String javascriptStatement) {
        javascriptStatement = javascriptStatement.replace("\\", "\\\\");
        String finalJavascriptStatement = javascriptStatement;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(finalJavascriptStatement, null);
            }
        });
    }

    /**
     * Returns JavaScript source, not a value. For a b'c, URLEncoder yields a+b%27c, the plus
     * becomes %20 because decodeURIComponent does not turn + into a space, and the result is
     * decodeURIComponent('a%20b%27c'). Quotes and backslashes are always percent-encoded, so the
     * text stays safe inside the single quotes; null becomes the text "null".
     */
    private static String toJsStringExpression(String value) {
        try {
            String encoded = URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
            return "decodeURIComponent('" + encoded + "')";
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch does not run in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps only images whose set names include "GLOBAL", in their current order; the tray shows
     * this filtered list.
     */
    private List<FFImage> filterByEnabled(List<FFImage> array) {
        ArrayList<FFImage> list = new ArrayList<>();
        for (FFImage ffImage : array) {
            if (ffImage.getUserImageSet().contains("GLOBAL")) {
                list.add(ffImage);
            }
        }
        return list;
    }

    /**
     * Runs every exit: tells the page, stops uploads and page loading, sends the exit analytics,
     * dismisses dialogs, sets the result and a closing broadcast, then finishes and removes the
     * task. The result code is always RESULT_CANCELED; callers read the real outcome from
     * STATUS_CODE.
     */
    private void finishActivityWithSDKStatus(FFSDKStatusCode status, String message) {
        Log.d("fujifilm.spa.sdk", "finishActivityWithSDKStatus " + status.toString() + " " + status.getValue());

        // Let the web page handle the app exiting
        if (webView != null) {
            // Posted before the stopLoading runnable below, so on the UI thread the page's exit
            // handler runs before loading stops.
            evaluateJavaScriptOnUIThread("fromAppExiting()");
        }

        cancelAllAsyncTasks();

        // Stop loading the web view
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.stopLoading();
                }
            }
        });

        // 1 = done, 0 = back, 2 = cancel
        int exitMethod;
        // Examples: close from the page gives ORDER_COMPLETE with no back exit, so Done and 1;
        // back on the initial page gives Back and 0 whatever the status; the toolbar exit button
        // gives Cancel and 2.
        if (status == FFSDKStatusCode.ORDER_COMPLETE && !mExitedWithBack) {
            mExitMethod = "Done Button";
            exitMethod = 1;
        } else if (mExitedWithBack) {
            mExitMethod = "Back Button";
            exitMethod = 0;
        } else {
            mExitMethod = "Cancel Button";
            exitMethod = 2;
        }

        // Send cancel broadcast
        if (!mExitPoint.isEmpty() && !mExitMethod.isEmpty()) {
            // Sent only when the page reported an exit point through the "exit" analytics event;
            // without it no ACTION_EXIT broadcast goes out.
            Intent exitIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");
            exitIntent.putExtra("FUJI_ANALYTICS_EVENT", "ACTION_EXIT");
            exitIntent.putExtra("EXTRA_NUMBER_OF_ITEMS_PURCHASED", mItemsPurchased);
            exitIntent.putExtra("EXTRA_EXIT_POINT", mExitPoint);
            exitIntent.putExtra("EXTRA_PROMO_CODE", mPromoCodeUsed);
            exitIntent.putExtra("EXTRA_DELIVERY_TYPE", mDeliveryType);
            exitIntent.putExtra("EXTRA_ENTRY_POINT", mEntryPoint);
            exitIntent.putExtra("EXTRA_PICKUP_LOCATION", mPickupLocation);
            exitIntent.putExtra("EXTRA_EXIT_METHOD", mExitMethod);
            exitIntent.putExtra("EXTRA_ADDRESS_VALIDATION_ERRORS", mAddressValidationErrors);

            Log.d("fujifilm.spa.sdk", "Cancel Broadcast Sent");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(exitIntent);
        }

        // Upload results arriving after this point are only logged, so a finishing activity does
        // not start new tasks.
        mShouldCancelUpload = true;
        mDisableBackButton = false;
        dismissAllDialogsBut(null);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("STATUS_CODE", status.getValue());
        returnIntent.putExtra("STATUS_MESSAGE", FFSDKStatusCode.GetMessage(status, this, message));

        // PROMO_ERROR is added only when invalidPromoCode recorded a code.
        if (promoError != -1)
            returnIntent.putExtra("PROMO_ERROR", promoError);

        returnIntent.putExtra("EXTRA_EXIT_METHOD", exitMethod);

        setResult(RESULT_CANCELED, returnIntent);

        // Broadcast
        Intent broadcastIntent = new Intent("FUJIFILM_SPA_ACTION_CLOSED_PHOTO_SERVICE");
        // The closing broadcast repeats the status, message and exit method for listeners that do
        // not read the activity result.
        broadcastIntent.putExtra("STATUS_CODE", status.getValue());
        broadcastIntent.putExtra("STATUS_MESSAGE", FFSDKStatusCode.GetMessage(status, this, message));
        broadcastIntent.putExtra("EXTRA_EXIT_METHOD", exitMethod);
        // mContext is normally set at the start of onCreateHelper; this fallback covers exits
        // reached before that.
        if (mContext == null)
            mContext = this;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);

        finishAndRemoveTask();
    }

    /**
     * Sends image data for a hi-res request in one of three forms, chosen by analyticsNotation:
     * null sends no data; a value not starting with "http" is read as a local file path and
     * decoded at reduced size; anything else is passed as a URL. scaleFactor and analyticsQuality
     * are forwarded as the aperture index and inset id of the page call.
     */
    private void generateMidResImage(FFImage ffImage, String analyticsNotation, String identifier, boolean isFullsize, int scaleFactor, String analyticsQuality) {
        // Generate mid res images to be used for display and post to server
        String authHeader = "";

        // This branch quotes empty strings directly, while the other branches wrap every string in
        // toJsStringExpression.
        if (analyticsNotation == null) {
            String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,'%s','%s', %d, %d, %s, %d, %s)", toJsStringExpression(identifier), "", "", ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
            evaluateJavaScriptOnUIThread(functionString);
        } else if (!analyticsNotation.startsWith("http")) {

            // Halve the original dimensions until they fit within the mid res target size
            long desired_height = ffImage.getImageHeight();
            // The loop halves at least once even when the image already fits. With 1500 × 1500
            // targets, 4000 × 3000 becomes 2000 × 1500, which is still too wide, then 1000 × 750.
            // A 1200 × 900 image becomes 600 × 450.
            long desired_width = ffImage.getImageWidth();
            Log.d("fujifilm.spa.sdk", String.format("Image dimensions Before: w x h: %d x %d", desired_width, desired_height));
            do {
                desired_height /= 2;
                desired_width /= 2;
            } while (desired_height > mTargetMidresHeight || desired_width > mTargetMidresWidth);
            Log.d("fujifilm.spa.sdk", String.format("Image dimensions After: w x h: %d x %d", desired_width, desired_height));

            // Load the image and create the mid res
            ImageSize imageSize = new ImageSize((int) desired_width, (int) desired_height);

            // The memory cache is cleared before each large decode, and resume lets a loader that
            // was paused elsewhere still run this request.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().resume();
            // The reply is sent only from onLoadingComplete; a failed or cancelled load sends
            // nothing to the page. The width and height passed on are the original dimensions, not
            // the decoded size.
            ImageLoader.getInstance().loadImage("file://" + analyticsNotation, imageSize, mDisplayImageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    String base64Image = NetworkUtils.bitmapToBase64(loadedImage);

                    String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,'%s','%s', %d, %d, %s, %d, %s)", toJsStringExpression(identifier), "", base64Image, ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
                    evaluateJavaScriptOnUIThread(functionString);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // With an authorization header the URL goes into the second argument instead
            String identifier1 = analyticsNotation;
            // Example: with an authorization header, the URL goes in the second argument and the
            // third is "", so the page fetches it with that header; without one, the second is ""
            // and the URL is third.
            if (ffImage.getAuthorizationHeader() != null) {
                authHeader = identifier1;
                identifier1 = "";
            }
            String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,%s,%s, %d, %d, %s, %d, %s)", toJsStringExpression(identifier), toJsStringExpression(authHeader), toJsStringExpression(identifier1), ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
            evaluateJavaScriptOnUIThread(functionString);
        }
    }

    /**
     * Matches identifiers ignoring case and searches the user's images before the preserved-cart
     * images, so the first hit in images wins. Returns null when neither list has the key.
     */
    private FFImage getFFImagebyID(String key) {
        for (FFImage image : this.images) {
            if (image.getUniqueIdentifier().equalsIgnoreCase(key)) {
                return image;
            }
        }

        for (FFImage image : this.imagesFromPreservedCart) {
            if (image.getUniqueIdentifier().equalsIgnoreCase(key)) {
                return image;
            }
        }

        return null;
    }

    private int getLocationMode(Context context) {
        int locationMode = -1;
        try {
            locationMode = android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    android.provider.Settings.Secure.LOCATION_MODE);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    private String getProviderName(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        return locationManager.getBestProvider(criteria, true);
    }

	/**
	 * Builds only the dialogs that are still null, so calls from both onStart and onCreateHelper
	 * keep the existing instances and their listeners. Dialogs built here are non-cancelable, so
	 * they close only through their buttons or code.
	 */
	private void initDialogs()
	{
		if (cancelDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			// Yes on the exit question ends the SDK as USER_CANCELED; No only closes the dialog.
			builder.setPositiveButton(R.string.yes_txt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
				}
			});

			builder.setNegativeButton(R.string.no_txt, null);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setMessage(R.string.are_you_sure_txt);

			cancelDialog = builder.create();
			cancelDialog.setCancelable(false);
		}

		if (pleaseWaitDialog == null)
		{
			View progressBar = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);

			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setMessage(R.string.wait_msg);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setView(progressBar);
			pleaseWaitDialog = builder.create();
			pleaseWaitDialog.setCancelable(false);

			// The spinner is non-cancelable, so this key listener is the only way back works while
			// it shows.
			pleaseWaitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// On the initial page, back behaves as in onBackPressed: it marks a back
						// exit, then either finishes at once or asks first, depending on
						// suppressExitDialogOnBack.
						if (isInitialPage) {
							mExitedWithBack = true;
							if (canShowDialog(cancelDialog)) {
								if (suppressExitDialogOnBack) {
									finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
								} else {
									cancelDialog.show();
								}
							}
						}
						else {
							// While back is disabled on the page titled "Checkout", the key is
							// passed on unhandled, and the non-cancelable spinner stays.
							if (mDisableBackButton && toolbarManager.getTitle().equals("Checkout")) {
								return false;
							} else if (!mDisableBackButton && webView.canGoBack()) {
								evaluateJavaScriptOnUIThread("fromAppGoBack()");
								return true;
							}
						}
					}
					return false;
				}
			});
		}


		// The only button leaves the SDK. NetworkStateReceiver dismisses this dialog when the
		// connection returns.
		if (lostConnectionDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			View progressBar = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);
			int size = getResources().getDimensionPixelOffset(R.dimen.progress_bar_padding);
			// Padding on the left, top and right, but zero at the bottom, so the spinner sits
			// under the message.
			progressBar.setPadding(size, size, size, 0);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(R.string.exit_shop_txt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
				}
			});

			builder.setCancelable(false);
			builder.setView(progressBar);

			builder.setMessage(R.string.no_internet_error_msg);

			lostConnectionDialog = builder.create();
		}

		if (fatalErrorDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			// OK on the fatal dialog always ends the SDK with FATAL_ERROR.
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
				}
			});

			builder.setMessage(R.string.handle_fatal_error);

			fatalErrorDialog = builder.create();
			mIsShowingFatalErrorDialog = false;

			// Showing the fatal dialog dismisses every other tracked dialog, so it is the only one
			// left on screen.
			fatalErrorDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					dismissAllDialogsBut(fatalErrorDialog);
				}
			});

			// Setting this listener on the dialog takes the place of the dismiss listener given to
			// the builder.
			fatalErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mIsShowingFatalErrorDialog = false;
				}
			});
		}


		if (mLocationServicesGPSOnlyDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			// OK opens the system location settings; if no activity handles that intent, the
			// dialog just closes.
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_services_gps_msg);

			mLocationServicesGPSOnlyDialog = builder.create();
		}


		if (mLocationServicesDisabledDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_services_disabled_msg);

			mLocationServicesDisabledDialog = builder.create();
		}


		// Shown after the location permission is denied with no further system prompt; OK opens
		// this app's details page in the system settings.
		if (mLocationPermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_permission_denied_msg);

			mLocationPermissionDeniedDialog = builder.create();
		}

		if (mLocationFixErrorDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DismissClickListener());
			builder.setMessage(R.string.location_fix_error_msg);

			mLocationFixErrorDialog = builder.create();
		}

		// Used by onRestoreInstanceState when storage permission is missing; OK ends the SDK with
		// FATAL_ERROR.
		if (mStoragePermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
				}
			});

			builder.setMessage(R.string.storage_permission_denied_msg);

			mStoragePermissionDeniedDialog = builder.create();
		}

		if (mCameraPermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DismissClickListenerAlt());
			builder.setMessage(R.string.camera_permission_denied_msg);

			mCameraPermissionDeniedDialog = builder.create();
		}
	}


	/**
	 * Configures the global ImageLoader singleton with a disk cache in the "cloud-thumbnail-cache"
	 * directory and FIFO task order. It reads mContext, so it must run after onCreateHelper has
	 * set it.
	 */
	private void initImageLoader(Context context)
	{
		File cacheDir = StorageUtils.getIndividualCacheDirectory(mContext, "cloud-thumbnail-cache");

		// UIL init
		DisplayImageOptions.Builder oBuilder = new DisplayImageOptions.Builder();

		// Defaults for tray thumbnails: placeholder while loading, broken-media image on failure,
		// memory and disk caching, EXIF orientation and a fade-in.
		oBuilder.showImageOnLoading(R.drawable.placeholder)
				.showImageOnFail(R.drawable.img_broken_media)
				.resetViewBeforeLoading()
				.cacheInMemory()
				.cacheOnDisc()
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer());

		DisplayImageOptions defaultOptions = oBuilder.build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

		config.v()
				.defaultDisplayImageOptions(defaultOptions)
				.u()
				.r(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.FIFO);

		config.s();

		ImageLoaderConfiguration imageLoaderConfig = config.build();
		ImageLoader.getInstance().init(imageLoaderConfig);

		// display image options
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		// Separate options used only for mid-res decoding in generateMidResImage.
		builder.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(false);

		mDisplayImageOptions = builder.build();
	}

	/**
	 * brandingInfo must already be set; onCreateHelper assigns it just before this call. A font
	 * resource id of -1 means no custom font.
	 */
	private void initToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.fujifilm_sdk_toolbar);

		if (brandingInfo.getFontResourceId() != -1)
		{
			Typeface font = ResourcesCompat.getFont(this, brandingInfo.getFontResourceId());
			toolbarManager = new ToolbarManager(toolbar, this, font);
		}
		else
			toolbarManager = new ToolbarManager(toolbar, this);

		toolbarManager.setUp(this, brandingInfo.titleCentered);
	}

    /**
     * Runs on the Timer's own thread 20 seconds after the load starts; putUpMessage moves its UI
     * work to the UI thread itself.
     */
    private final class WebLoadTimeoutTask extends TimerTask
    {
        @Override
        public final void run() {
            if (!webSiteDidFinishLoading)
            {
                putUpMessage(FFSDKStatusCode.SERVER_UNAVAILABLE);
            }
        }

        WebLoadTimeoutTask() {}
    }

    /**
     * Startup work run from onCreate, at once or one second later. The order matters: the dialogs
     * exist before the spinner is shown, branding exists before the toolbar, and the lists and
     * gates exist before any broadcast can arrive. Several checks end the SDK early with a status
     * code.
     */
    private void onCreateHelper() {

        mContext = this;

        setContentView(R.layout.activity_web);

        Set<String> preExistingImages = new HashSet<String>();

        Intent intent = getIntent();

        // An intent marked CLOSE_SDK closes the SDK before anything else is set up.
        if (intent != null && intent.getBooleanExtra("CLOSE_SDK", false)) {

            finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
            return;

        }


        initDialogs();

        if(intent != null && intent.hasExtra("EXTRA_CUSTOM_BRANDING_INFO")){
            brandingInfo = (FFBrandingInfo) intent.getSerializableExtra("EXTRA_CUSTOM_BRANDING_INFO");
            if(brandingInfo==null)
                brandingInfo = FFBrandingInfo.getDefault();
        } else {
            brandingInfo = FFBrandingInfo.getDefault();
        }

        initToolbar();

        // The spinner shows until the page hides it through showHideProcessing or a later call.
        pleaseWaitDialog.show();

        if (intent != null) {
            List<FFImage> preSelected = new ArrayList<>();

            // The gates start open: uploads and thumbnails may start at once unless the launch
            // asks to wait for images.
            mImagesToUpload = new ArrayList<>();
            mImagesToUploadNext = new ArrayList<>();
            mPrioritizedImages = new LinkedHashMap<>();
            mIsUserCheckingOut = false;
            mUploadsPhase = FFUploadPhase.NOT_STARTED;
            mShouldCancelUpload = false;
            mDisableBackButton = false;
            mDisableCancelButton = false;
            mGotLoctionResult = false;
            mLastUploadedImageID = "";
            mWaitingForInit = false;
            mShouldInitiateThumbnails = true;
            mWaitingToUpload = false;
            mShouldStartUploading = true;

            // Example: EXTRA_WAIT_FOR_IMAGES set to true closes both gates;
            // onReceivedThumbnailImages later opens the thumbnail gate and
            // onReceivedCompletedImages the upload gate.
            if (intent.hasExtra("EXTRA_WAIT_FOR_IMAGES")) {
                boolean waitForImages = (Boolean) intent.getSerializableExtra("EXTRA_WAIT_FOR_IMAGES");
                mShouldStartUploading = mShouldInitiateThumbnails = !waitForImages;
            }

            // Tells the integrator the activity can now receive thumbnail data, after the lists
            // and gates above exist.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_READY_FOR_THUMBNAILS"));
            mRequestAdditionalDataForUploads = intent.hasExtra("EXTRA_REQUEST_ADDITIONAL_DATA_FOR_UPLOADS");
            mShouldShowAddMorePhotosButton = !intent.hasExtra("ADD_MORE_PHOTOS_DISABLED") || !intent.getBooleanExtra("ADD_MORE_PHOTOS_DISABLED", false);
            mShouldUseBroadcastPicker = intent.hasExtra("USE_BROADCAST_PICKER") && intent.getBooleanExtra("USE_BROADCAST_PICKER", false);
            mHasPreRenderedItems = intent.hasExtra("EXTRA_PRERENDERED_ORDER");


            Log.d("fujifilm.spa.sdk", String.format("onCreate: Should show add more photos: %s", mShouldShowAddMorePhotosButton ? "True": "False"));

            // Launch images replace the default list with a synchronized list, which the loop
            // below locks on.
            if (intent.hasExtra("URIS")) {
                images = Collections.synchronizedList((ArrayList<FFImage>) intent.getSerializableExtra("URIS"));
            }

            synchronized (images) {
                for (FFImage ffImage : images) {
                    // Keeps valid images whose identifier has not been seen and numbers them from
                    // highestImageIndex. For example, [A, invalid B, A again, C] keeps A with
                    // index 0 and C with index 1, queues both for upload and puts both in the
                    // GLOBAL set.
                    if ((ffImage.getIsValid()) && !preExistingImages.contains(ffImage.getUniqueIdentifier())) {
                        preExistingImages.add(ffImage.getUniqueIdentifier());
                        ffImage.index = highestImageIndex++;
                        preSelected.add(ffImage);
                        mImagesToUpload.add(ffImage);
                        ffImage.addUserImageSet("GLOBAL");
                    }
                }
            }

            // After this, images holds only the kept images, so list positions match their new
            // indexes.
            images.clear();
            images.addAll(preSelected);
            mTotalImageCount = images.size();

            Log.d("fujifilm.spa.sdk", "No of Total images: " + mTotalImageCount);

            // With no usable images and no way to add any, there is nothing to sell, so the SDK
            // closes with NO_VALID_IMAGES.
            if (!mShouldShowAddMorePhotosButton && images.isEmpty() && !mShouldUseBroadcastPicker) {
                finishActivityWithSDKStatus(FFSDKStatusCode.NO_VALID_IMAGES);
                return;
            }

            apiKey = intent.getStringExtra("APIKEY");
            mSdkEnvironment = (FujifilmSPA.SdkEnvironment) intent.getSerializableExtra("ENVIRONMENT");
            userID = intent.getStringExtra("USER_ID");

            if (userID == null)
                userID = "";

            // Address info is retained unless the launch sets this extra to false.
            mShouldRetainAddressUserInfo = intent.getBooleanExtra("SHOULD_RETAIN_USER_INFO", true);

            promoCode = intent.getStringExtra("PROMO_CODE");

            mInitialPage = intent.getStringExtra("EXTRA_INITIAL_PAGE");
            suppressExitDialogOnBack = intent.getBooleanExtra("EXTRA_SUPPRESS_EXIT_DIALOG_ON_BACK", false);
            suppressTermsAndPrivacyPolicy = intent.getBooleanExtra("EXTRA_SUPPRESS_TERMS_AND_PRIVACY_POLICY", false);
            shoppingCartBackButtonClosesSDK = intent.getBooleanExtra("EXTRA_SHOPPING_CART_BACK_BUTTON_CLOSE_SDK", false);
            continueShoppingClosesSDK = intent.getBooleanExtra("EXTRA_CONTINIUE_SHOPPING_CLOSE_SDK", false);

            // If the constructor throws, servicesAPI stays null and the LogQueue below is still
            // built, with null.
            try {
                servicesAPI = new ServicesAPI(apiKey, mSdkEnvironment);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            //create the logQueue object
            logQueue = new LogQueue(servicesAPI, minLogLevel);

            if(intent.hasExtra("ENTRY_POINT"))
                mEntryPoint = intent.getStringExtra("ENTRY_POINT");

            if(intent.hasExtra("EXTRA_URLS_ROTATED"))
                mURLSRotated = intent.getBooleanExtra("EXTRA_URLS_ROTATED", false);

            if(intent.hasExtra("EXTRA_BASE64S_ROTATED"))
                mBase64sRotated = intent.getBooleanExtra("EXTRA_BASE64S_ROTATED", false);

            // The launch link is trimmed; a link longer than 256 characters after trimming is
            // replaced by "".
            if(intent.hasExtra("EXTRA_LAUNCH_LINK")){
                launchLink = intent.getStringExtra("EXTRA_LAUNCH_LINK");
                if(launchLink!=null){
                    String check = launchLink.trim();
                    if(check==null || check.length() > 256)
                        launchLink = "";
                    else
                        launchLink = check;
                }
            } else {
                launchLink = "";
            }

            // The regex matches any character outside letters, digits and underscore, so "user_01"
            // passes while "user-01", or an id longer than 50 characters, closes the SDK. An empty
            // id passes.
            if (userID != null && (userID.matches("^.*[^a-zA-Z0-9_].*$") || userID.contains(" ") || userID.length() > 50)) {
                finishActivityWithSDKStatus(FFSDKStatusCode.USERID_INVALID_FORMAT);
                return;
            }

            // Spaces are removed before the check, so "SAVE 20" passes and "SAVE-20" closes the
            // SDK with PROMOCODE_INVALID_FORMAT.
            if (promoCode != null && (promoCode.replaceAll(" ", "").matches("^.*[^a-zA-Z0-9].*$"))) {
                finishActivityWithSDKStatus(FFSDKStatusCode.PROMOCODE_INVALID_FORMAT);
                return;
            }

            if(intent.hasExtra("EXTRA_USER_GROUP")){
                mUserGroup =  intent.getStringExtra("EXTRA_USER_GROUP");
            }

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // This deletion runs before setupExtraData, so no stale address reaches the startup
            // data.
            if (!mShouldRetainAddressUserInfo) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("FujifilmSPAShippingInfo");
                editor.remove("FujifilmSPABillingInfo");
                editor.apply();
            }

            setupExtraData(mShouldRetainAddressUserInfo, intent);


            // The popup decision must be made before the page finishes loading, because
            // onPageFinished sends it in the init data.
            mShowWelcomeScreen = checkShowTermsAndPrivacyPolicy(suppressTermsAndPrivacyPolicy, prefs);

            useBroadcastForThumbnail = intent.getBooleanExtra("EXTRA_SEND_BROADCAST_FOR_THUMBNAIL", false);
            useBroadcastForPreview = intent.getBooleanExtra("EXTRA_SEND_BROADCAST_FOR_PREVIEW", false);

            // Only registered when a broadcast mode is on, matching the unregister condition in
            // onDestroy.
            if (useBroadcastForThumbnail || useBroadcastForPreview) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("ACTION_GET_IMAGE_RESPONSE");
                LocalBroadcastManager.getInstance(this).registerReceiver(mThumbnailBroadcastReceiver, intentFilter);
            }

            // Always registered, because integrator data replies arrive by broadcast in every
            // mode.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_DATA_RESPONSE");
            LocalBroadcastManager.getInstance(this).registerReceiver(mAdditionalDataResponseBroadcastReceiver, intentFilter);

            // Uses the same "<id>cartCount" key format that updateCartItemCount writes.
            mHasCartItems = !userID.isEmpty() && prefs.getInt(userID + "cartCount", 0) > 0;

            // The first argument is 3 when thumbnails come by broadcast and 1 otherwise.
            mThumbnailQueue = new ThumbnailQueue(useBroadcastForThumbnail ? 3 : 1, useBroadcastForThumbnail, this);
            mThumbnailQueue.start();

            webView = (WebView) findViewById(com.evdavio.smartshow.R.id.webView);

            // Cache cleared and caching off, so every launch loads the page fresh from the
            // network.
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebViewClient(new SdkWebViewClient());

            //The following enables mixed content for passive resources such as images; insecure scripts stay blocked
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // The bridge is added before loadUrl, so the page can call it from its first script.
            webView.addJavascriptInterface(webAppInterface, "Android");

            String uri = "";

            // Stage, Production and any other environment value each select their own page URL and
            // file endpoint.
            if (mSdkEnvironment == FujifilmSPA.SdkEnvironment.Stage) {
                uri = "https://stage.webservices.fujifilmesys.com/spa/SDK";
                mSPAFilePostEndpoint = "https://stage.webservices.fujifilmesys.com/spa/v3/Files";
            } else if (mSdkEnvironment == FujifilmSPA.SdkEnvironment.Production) {

                uri = "https://webservices.fujifilmesys.com/spa/sdk/v4";
                mSPAFilePostEndpoint = "https://webservices.fujifilmesys.com/spa/v3/Files";
            } else {
                uri = "https://preview.webservices.fujifilmesys.com/spa/sdk/v4";
                mSPAFilePostEndpoint = "https://preview.webservices.fujifilmesys.com/spa/v3/Files";
            }

            if (mSdkEnvironment == FujifilmSPA.SdkEnvironment.Stage) {
                uri = "https://stage.webservices.fujifilmesys.com/spa/SDK";
            }

            receiver = new NetworkStateReceiver();

            initImageLoader(this);

            // The timeout is armed just before loading starts; the first onPageFinished cancels
            // it.
            mWebViewLoadTimeoutTimer = new Timer();
            mWebViewLoadTimeoutTimer.schedule(new WebLoadTimeoutTask(), 20000);

            webView.loadUrl(uri);

            // Returning true consumes the touch, so the page receives no input while a dialog is
            // showing.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mShouldDisableWebview;
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            //Midres targets are at least 1500 pixels on each side
            mTargetMidresWidth = Math.max(metrics.widthPixels, 1500);
            // Example: a 1080 × 2340 screen gives mid-res targets of 1500 × 2340.
            mTargetMidresHeight = Math.max(metrics.heightPixels, 1500);


            mDragListener = new DragListener(FujifilmSPASDKActivity.this);
            View view = webView;
            if (view != null) {
                view.setOnDragListener(mDragListener);
            }

            // setupImageTray receives the screen width and derives the tray height from it.
            setupImageTray(metrics.widthPixels);

            mUploadTasks = new ArrayList<>();
        }

    }

    /**
     * Reports the checked-out images to the page once their uploads are done. For checkout
     * positions "0" and "2", it sends an array with two objects holding each image's index and
     * uploaded location.
     */
    private void onFinishedUploadingImagesInCart() {
        mIsUserCheckingOut = false;
        JSONArray cartImages = new JSONArray();
        for (String imageIndex : mImagesToCheckout) {
            // mImagesToCheckout holds positions in images as strings, parsed here one at a time.
            FFImage image = images.get(Integer.parseInt(imageIndex));
            try {
                JSONObject cartImage = new JSONObject();
                cartImage.put("imageIndex", image.index);
                cartImage.put("resourceLocation", image.getmSPAUrl());
                cartImages.put(cartImage);
            } catch (JSONException e) {
                // A JSON error shows the fatal dialog, but the loop still finishes and the partial
                // array is still sent.
                e.printStackTrace();
                Log.e("fujifilm.spa.sdk", "unable to format JSON for cart images");
                putUpMessage(FFSDKStatusCode.FATAL_ERROR);
            }
        }
        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetImagesInCart('%s')", cartImages.toString()));
    }

    /**
     * Tells the page first, then shows the dialog matching the reason. A plain PERMISSION_DENIED
     * shows no dialog, because the system can still ask again. Nothing happens once the activity
     * is no longer active.
     */
    private void onGetLocationFail(final LocationFixFailReason reason) {
        if (isCurrentlyActive()) {
            evaluateJavaScriptOnUIThread("fromAppGetGPSCoordinatesFailed()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (reason) {
                        case SERVICES_DISABLED:
                            mLocationServicesDisabledDialog.show();
                            break;
                        case PERMISSION_DENIED:
                            break;
                        case PERMISSION_DENIED_NEVER_ASK_AGAIN:
                            mLocationPermissionDeniedDialog.show();
                            break;
                        case GPS_ONLY:
                            mLocationServicesGPSOnlyDialog.show();
                            break;
                        default:
                            mLocationFixErrorDialog.show();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Merges a picker result into images for the set in newImageSet. Images already in the set
     * stay there, images from other sets join it, unknown images are appended, and set members
     * that were not picked again leave the set. The page, the tray and the thumbnail queue are
     * then updated.
     */
    private void onImagePickerFinished(ArrayList<FFImage> pickedImages) {
        Log.d("fujifilm.spa.sdk", String.format("Got %d images from the image picker", pickedImages.size()));
        int nextOrder = images.size();
        HashMap<String, FFImage> imagesInSet = new HashMap<>();
        HashMap<String, FFImage> otherImages = new HashMap<>();
        synchronized (images) {
            // For a "PHOTOBOOK" picker, only set members that were picked again count as already
            // in the set; every other image is treated as outside the set.
            if (newImageSet.equals("PHOTOBOOK")) {
                for (FFImage ffImage : images) {
                    if (pickedImages.contains(ffImage) && ffImage.getUserImageSet().contains(newImageSet)) {
                        imagesInSet.put(ffImage.getUniqueIdentifier(), ffImage);
                    } else {
                        otherImages.put(ffImage.getUniqueIdentifier(), ffImage);
                    }
                }
            } else {
                for (FFImage ffImage : images) {
                    if (ffImage.getUserImageSet().contains(newImageSet)) {
                        imagesInSet.put(ffImage.getUniqueIdentifier(), ffImage);
                    } else {
                        otherImages.put(ffImage.getUniqueIdentifier(), ffImage);
                    }
                }
            }
        }
        mShouldStartUploading = false;
        // Duplicates are dropped with equals before the merge, while pickedJson below is built
        // from the original list.
        ArrayList<FFImage> uniquePicked = removeDuplicates(pickedImages);
        ArrayList<FFImage> newImages = new ArrayList<>();
        for (FFImage ffImage : uniquePicked) {
            if (imagesInSet.containsKey(ffImage.getUniqueIdentifier())) {
                // Already in this set: keep it and refresh its source
                if (ffImage.getImageSource() != null && !ffImage.getImageSource().isEmpty()) {
                    imagesInSet.get(ffImage.getUniqueIdentifier()).setImageSource(ffImage.getImageSource());
                }
                // Removing each matched image leaves only the deselected members in imagesInSet,
                // which the loop further down takes out of the set.
                imagesInSet.remove(ffImage.getUniqueIdentifier());
                continue;
            }
            if (otherImages.containsKey(ffImage.getUniqueIdentifier())) {
                // Known image from another set: add it to this set
                FFImage existing = otherImages.get(ffImage.getUniqueIdentifier());
                existing.addUserImageSet(newImageSet);
                // New members of the set get consecutive orderBy values after the current list
                // size. If the set holds A and B and the picker returns B and C, B stays, C is
                // appended with orderBy equal to the old size, and A leaves the set.
                existing.orderBy = nextOrder++;
                if (ffImage.getImageSource() != null && !ffImage.getImageSource().isEmpty()) {
                    existing.setImageSource(ffImage.getImageSource());
                }
                continue;
            }
            ffImage.orderBy = nextOrder++;
            ffImage.index = highestImageIndex++;
            ffImage.addUserImageSet(newImageSet);
            images.add(ffImage);
            newImages.add(ffImage);
            if (mShouldStartUploading) {
                mImagesToUploadNext.add(ffImage);
            }
        }

        ArrayList<String> pickedIdentifiers = new ArrayList<>();
        for (FFImage ffImage : pickedImages) {
            pickedIdentifiers.add(ffImage.getUniqueIdentifier());
        }
        String pickedJson = new Gson().toJson(pickedIdentifiers);

        // Images left in the set that were not picked again leave the set
        for (FFImage deselected : imagesInSet.values()) {
            for (FFImage ffImage : images) {
                if (ffImage.getUniqueIdentifier().equals(deselected.getUniqueIdentifier())) {
                    ffImage.removeUserImageSet(newImageSet);
                }
            }
        }

        // The page gets the newly added images, then the full updated list, then the ids that were
        // picked.
        String newImagesJson = serializeFFImages(newImages);
        Locale locale = Locale.US;
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppGetUserImages('%s')", newImagesJson));
        // sortAndNormalize rewrites orderBy on the shared image objects, so after this the order
        // numbers run 0 to n-1 with no gaps.
        List<FFImage> enabledImages = filterByEnabled(sortAndNormalize(images));
        mTotalImageCount = images.size();
        mAdapter.updateImages(enabledImages);
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppUpdateUserImages('%s')", serializeFFImages(images)));
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppImagesSelectedFromImagePicker('%s')", pickedJson));

        // Only new images need thumbnails; images that already existed have one.
        if (newImages.size() > 0) {
            for (FFImage ffImage : newImages) {
                mThumbnailQueue.addImage(this, ffImage, false);
            }
        }
        if (mShouldStartUploading) {
            startNextBatchOfUploads();
        }
    }

    /**
     * Handles the integrator's upload data for images added to the cart, from onNewIntent or
     * directly from imagesAddedToCart. A null list means failure: the page is told, an alert is
     * shown and an entry goes to the log queue. Otherwise the matching images get their URL and
     * authorization header, move to the priority queue, and uploads are restarted if they are
     * idle.
     */
    private void onReceivedCompletedImages(ArrayList<FFImage> images,
                                           String cartId,
                                           List<FFImage> imagesInCart) {
        if (images == null) {
            mDisableBackButton = false;
            // Called from the bridge thread as well as the UI thread, so the dialog work is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHideProcessing(false, "", false, false);
                    notifyWebsiteOfAddToCartFailure();
                    com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(FujifilmSPASDKActivity.this);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.cannot_add_images_to_cart);
                    builder.create().show();
                }
            });

            String errorDetails = String.format("Failed to retrieve share from Example Cloud. User ID: %s. Device: %s.", userID, Build.MODEL);
            if (imagesInCart != null) {
                try {
                    ArrayList<String> contentTokens = new ArrayList<>();
                    for (FFImage image : imagesInCart) {
                        contentTokens.add(image.getUniqueIdentifier());
                    }
                    errorDetails += String.format(" Content tokens: %s", TextUtils.join(", ", contentTokens));
                } catch (Exception e) {}
            }
            androidx.compose.ui.unit.LogQueueEntry entry = new androidx.compose.ui.unit.LogQueueEntry();
            logQueue.add(entry);
            return;
        }

        HashMap<String, FFImage> map = new HashMap<>();
        for (FFImage image : images) {
            map.put(image.getUniqueIdentifier(), image);
        }

        for (FFImage image : this.images) {
            if (map.containsKey(image.getUniqueIdentifier())) {
                FFImage completedImage = map.get(image.getUniqueIdentifier());
                // Only images without a URL take the completed one, so a URL that is already known
                // is not replaced.
                if (image.url == null) {
                    image.url = completedImage.url;
                    image.setAuthorizationHeader(completedImage.getAuthorizationHeader());
                }
                mPrioritizedImages.put(image.getUniqueIdentifier(), image);
            }
        }
        // cartId carries the addingFrom value from the page and is echoed back unchanged.
        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppImagesAddedToCart('%s')", cartId));
        // Opening the gate under mUploadWaitLock pairs with the check in startUploadToSPA.
        synchronized(mUploadWaitLock) {
            mShouldStartUploading = true;
        }
        // Uploads restart when a start was deferred by the gate or when no batch is running;
        // during IN_PROGRESS, the new priorities are picked up by onSuccessUploadingImage.
        if (mWaitingToUpload
                || mUploadsPhase == FFUploadPhase.COMPLETE
                || mUploadsPhase == FFUploadPhase.NOT_STARTED) {
            startNextBatchOfUploads();
        }
    }

    /**
     * Takes the cloud images requested by getHiResForUniqueIdentifiers, queues each for priority
     * upload with a full-size thumbnail, starts uploads if idle, then replays the hi-res requests
     * that were waiting for them. A null list leaves the waiting flag set.
     */
    private void onReceivedExtraImagesFromCloud(ArrayList<FFImage> images) {
        if (images != null) {
            for (FFImage image : images) {
                queuePendingUploadForMissingImage(image);
                mThumbnailQueue.enqueue(this, image, true);
            }

            if (mPrioritizedImages.size() > 0) {
                if (mUploadsPhase == FFUploadPhase.COMPLETE
                        || mUploadsPhase == FFUploadPhase.NOT_STARTED) {
                    startNextBatchOfUploads();
                }
            }

            // The replay happens after queuePendingUploadForMissingImage has put the images in
            // imagesFromPreservedCart, so getFFImagebyID now finds them.
            synchronized(mCloudPreservedCartLock) {
                mIsWaitingForPreservedCartImages = false;
                for (CloudHiResRequest request : pendingCloudHiResRequests) {
                    webAppInterface.getHiResImageData(request.imageId, true, request.apertureIndex, request.insetID);
                }
                pendingCloudHiResRequests.clear();
            }
        }
    }

    /**
     * Replaces the whole image list with the integrator's images and numbers them from
     * highestImageIndex onward. For example, after two launch images took 0 and 1, these get 2, 3
     * and so on. Images with no set are put in GLOBAL, then the thumbnail gate opens and any start
     * that was waiting is run.
     */
    private void onReceivedThumbnailImages(ArrayList<FFImage> images) {
        this.images = images;
        for (FFImage image : this.images) {
            image.index = highestImageIndex++;

            if (image.getUserImageSet().isEmpty()) {
                image.addUserImageSet("GLOBAL");
            }
        }

        // The gate and the count are set together under the lock that
        // startCreatingBase64Thumbnails and onPageFinished also use.
        synchronized (mInitWaitLock) {
            mShouldInitiateThumbnails = true;
            mTotalImageCount = this.images.size();
        }

        if (mWaitingForInit) {
            startCreatingBase64Thumbnails();
        }
    }

    /**
     * Moves each unfinished checkout image into the priority queue. If nothing at all is pending,
     * the cart is reported at once; otherwise the gate is opened and startUploadToSPA submits
     * tasks for every entry in mPrioritizedImages and mImagesToUpload.
     */
    private void prioritizeUpload() {
        for (String indexString : mImagesToCheckout) {
            // NOTE: Queue upload for the user-selected checkout images
            FFImage image = images.get(Integer.parseInt(indexString));
            if (image != null
                    && image.imageUploadStatus != FFImageUploadStatus.FINISHED
                    && !mPrioritizedImages.containsKey(image.getUniqueIdentifier())) {
                mPrioritizedImages.put(image.getUniqueIdentifier(), image);
            }
        }

        Log.d("photoprint.spa.sdk", String.format("Prioritized Images size %d ", mPrioritizedImages.size()));
        if ((mPrioritizedImages.isEmpty()
                && mImagesToCheckout.isEmpty()
                && mImagesToUpload.isEmpty()
                && mImagesToUploadNext.isEmpty())) {
            //If we have no photos to checkout
            Log.d("photoprint.spa.sdk", "No images to prioritize");
            onFinishedUploadingImagesInCart();
        } else {
            mShouldStartUploading = true;
            startUploadToSPA();
        }
    }

    /**
     * Maps a status to the fatal dialog's text. INVALID_API_KEY closes the SDK directly instead;
     * any other status passes -1, which leaves the dialog's current message in place.
     */
    private void putUpMessage(FFSDKStatusCode reason) {
        int id = -1;
        switch (reason) {
            case NO_INTERNET:
                id = R.string.no_internet_upload_failure;
                break;
            case INVALID_API_KEY:
                finishActivityWithSDKStatus(FFSDKStatusCode.INVALID_API_KEY);
                return;
            case SERVER_UNAVAILABLE:
                id = R.string.server_failed;
                break;
        }

        putUpMessage(id);
    }

    /**
     * Index -1 marks an image the page knows only by unique identifier, so onSuccessUploadingImage
     * reports it with fromAppGetUploadedImageForUniqueIdentifier.
     */
    private void queuePendingUploadForMissingImage(FFImage image) {
        // Queue the image for upload and remember that it came from the preserved cart.
        image.index = -1;
        mPrioritizedImages.put(image.getUniqueIdentifier(), image);
        imagesFromPreservedCart.add(image);
    }

    /**
     * Keeps the first occurrence by equals and preserves order; [A, B, A] gives [A, B]. Each item
     * is checked against the whole output, so the cost grows with the square of the list size.
     */
    private static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : list) {
            if (!out.contains(item)) out.add(item);
        }
        return out;
    }

    /**
     * Only flags that are true are sent; a false flag sends nothing.
     */
    private void sendRotatedFlagsToWebview() {
        if (mURLSRotated) {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetURLsAlreadyRotated(%b)", mURLSRotated));
        }

        if (mBase64sRotated) {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetBase64sAlreadyRotated(%b)", mBase64sRotated));
        }
    }

    /**
     * The first call sends the whole image list and later calls return at once, so onPageFinished
     * and startCreatingBase64Thumbnails can both call it.
     */
    private void sendUserImagesToWebsite() {
        if (sentUserImagesToWebsite) {
            return;
        }
        sentUserImagesToWebsite = true;

        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetUserImages('%s')", serializeFFImages(images)));
    }

    /**
     * Each non-null field has its spaces replaced by %20 and is then URL-encoded, so "New York"
     * becomes "New%2520York" on the way to the page. After an encoding error, the fields added so
     * far are still sent.
     */
    private void sendUserInfo(AddressInfo addyInfo) {
        Gson gson = new Gson();
        if (addyInfo != null) {
            JsonObject obj = new JsonObject();
            try {
                if (addyInfo.email != null) obj.add("email", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.email), "UTF-8")));
                if (addyInfo.street != null) obj.add("street", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.street), "UTF-8")));
                if (addyInfo.city != null) obj.add("city", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.city), "UTF-8")));
                if (addyInfo.postalCode != null) obj.add("postalCode", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.postalCode), "UTF-8")));
                if (addyInfo.phone != null) obj.add("phone", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.phone), "UTF-8")));
                if (addyInfo.firstName != null) obj.add("firstName", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.firstName), "UTF-8")));
                if (addyInfo.lastName != null) obj.add("lastName", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.lastName), "UTF-8")));
                if (addyInfo.region != null) obj.add("region", new JsonPrimitive(URLEncoder.encode(htmlReplaceChars(addyInfo.region), "UTF-8")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.e("photoprint.spa.sdk", "Invalid address information");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("photoprint.spa.sdk", "Unable to encode address information");
            }
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetContactInfo('%s', '%s')", obj.toString(), mAddressType));
        }
    }

    /**
     * Uses CustomFFImageSerializer, so the page receives the fields that serializer writes rather
     * than Gson's default view of FFImage.
     */
    private String serializeFFImages(List<FFImage> images) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(FFImage.class, new CustomFFImageSerializer());
        Gson customGson = builder.create();
        return customGson.toJson(images);
    }

    /**
     * Builds mStartupData, the extraData the page receives in init: the preferred-store object,
     * and when address info is retained the stored shipping and billing info. Prerendered orders
     * are added last.
     */
    private void setupExtraData(boolean useAddressInfo, Intent intent) {
        mStartupData = new JsonObject();

        PreferenceValueCodec codec = new PreferenceValueCodec(getApplicationContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Preferred store: if no combined value exists yet, merge the legacy entries whose keys
        // end in the preference key into one value and remove them.
        String storeRawValue = codec.decode(prefs.getString("FujifilmSPAPreferredStore", ""));
        JsonObject resolvedStoreValue = new JsonObject();
        // With no combined value stored, each older key made of a prefix followed by the store key
        // is parsed and kept under that prefix. For example, key "A" plus the store key becomes
        // entry "A". The old keys are then removed and the combined object is written, or "{}"
        // when none existed.
        if (TextUtils.isEmpty(storeRawValue)) {
            Map<String, ?> oldValues = prefs.getAll();
            Set<String> keySet = oldValues.keySet();
            Object[] keys = keySet.toArray();
            int length = keySet.size();
            ArrayList<String> legacyPrefKeys = new ArrayList<>();
            boolean doTransition = false;
            for (int ii = 0; ii < length; ++ii) {
                String key = (String) keys[ii];
                if (!key.equals("FujifilmSPAPreferredStore") && key.endsWith("FujifilmSPAPreferredStore")) {
                    doTransition = true;
                    legacyPrefKeys.add(key);

                    String value = (String) oldValues.get(key);
                    if (value != null && !value.trim().equals("")) {
                        // A stored value that is not a JSON object throws here; the migration has
                        // no catch.
                        JsonObject store = new JsonParser().parse(value).getAsJsonObject();
                        resolvedStoreValue.add(key.replace("FujifilmSPAPreferredStore", ""), store);
                    }
                }
            }

            SharedPreferences.Editor editor = prefs.edit();
            String json;
            if (doTransition) {
                for (int ii = 0; ii < legacyPrefKeys.size(); ++ii) {
                    editor.remove(legacyPrefKeys.get(ii));
                }

                json = String.format(Locale.US, "%s", resolvedStoreValue);
            } else {
                json = "{}";
            }

            editor.putString("FujifilmSPAPreferredStore", codec.encode(json));
            editor.apply();
        } else {
            resolvedStoreValue = new JsonParser().parse(storeRawValue).getAsJsonObject();
        }
        mStartupData.add("FujifilmSPAPreferredStore", resolvedStoreValue);

        // Invalid stored JSON is skipped without clearing it, so the page simply gets no address
        // for that type.
        if (useAddressInfo) {
            storeRawValue = codec.decode(prefs.getString("FujifilmSPAShippingInfo", ""));
            if (storeRawValue != null) {
                try {
                    JsonObject shippingInfo = new JsonParser().parse(storeRawValue).getAsJsonObject();
                    mStartupData.add("FujifilmSPAShippingInfo", shippingInfo);
                } catch (Exception e) {
                    // Ignore stored values that are not valid JSON.
                }
            }

            storeRawValue = codec.decode(prefs.getString("FujifilmSPABillingInfo", ""));
            if (storeRawValue != null) {
                try {
                    JsonObject billingInfo = new JsonParser().parse(storeRawValue).getAsJsonObject();
                    mStartupData.add("FujifilmSPABillingInfo", billingInfo);
                } catch (Exception e) {
                    // Ignore stored values that are not valid JSON.
                }
            }
        }

        if (mHasPreRenderedItems) {
            setupPreRenderedOrder(intent);
        }
    }

    /**
     * The height parameter receives the screen width in onCreateHelper. Above 160 dpi the tray
     * takes a fifth of it, otherwise a sixth, so 1080 pixels at 420 dpi gives 216. The adapter is
     * created but not attached, and the tray stays hidden until showHideImageTray.
     */
    private void setupImageTray(int height) {
        int resolution = (int) (this.mContext.getResources().getDisplayMetrics().densityDpi);
        int divisor = (resolution > 160) ? 5 : 6;
        int trayHeight = height / divisor;

        mRecyclerView = findViewById(R.id.imageTray);
        mRecyclerView.F0();
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ViewGroup.LayoutParams layoutParams2 = mRecyclerView.getLayoutParams();
        layoutParams2.height = trayHeight;
        mRecyclerView.setLayoutParams(layoutParams2);
        mAdapter = new ImageTrayAdapter(sortAndNormalize(images), trayHeight, mShouldShowAddMorePhotosButton, this, useBroadcastForThumbnail, brandingInfo);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The prerendered order goes into the startup data as a Gson tree; if serialization fails it
     * is left out.
     */
    private void setupPreRenderedOrder(Intent intent) {
        PreRenderedOrder preRenderedOrder = (PreRenderedOrder) intent.getSerializableExtra("EXTRA_PRERENDERED_ORDER");

        try {
            Gson gson = new GsonBuilder().create();
            mStartupData.add("FujifilmOrder", gson.toJsonTree(preRenderedOrder));
        } catch (Exception e) {
            // Leave the order out if it cannot be serialized.
        }
    }

    /**
     * Back closes the SDK directly only when the launch asked for it and the current page URL
     * contains "#cart".
     */
    private Boolean shouldBackButtonCloseSDK(WebView view) {
        if (view == null) {
            return false;
        }

        String url = view.getUrl();
        if (url == null) {
            return false;
        }

        return shoppingCartBackButtonClosesSDK && url.contains("#cart");
    }

    /**
     * Asks card.io to require expiry and CVV and to hide manual entry; onActivityResult picks up
     * the result under the same request code.
     */
    private void showCardScanActivity() {
        Intent intent = new Intent(this, CardIOActivity.class);
        intent.putExtra("io.card.payment.requireExpiry", true);
        intent.putExtra("io.card.payment.requireCVV", true);
        intent.putExtra("io.card.payment.suppressManual", true);
        startActivityForResult(intent, 12398);
    }

    /**
     * Both sizes are in the page's density-independent units. With density 3, a 2000-pixel
     * WebView, trayHeight 80 and webviewContentHeight 500, the bottom margin is 2000 - 1740 = 260
     * pixels and the tray is 240 pixels tall, so its top sits where the page content ends. Hiding
     * detaches the adapter and pauses the thumbnail queue.
     */
    private void showHideImageTray(boolean toShow, int trayHeight, int webviewContentHeight) {
        if (toShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            layoutParams1.setMargins(0, 0, 0, (int)(findViewById(com.evdavio.smartshow.R.id.webView).getHeight() - ((trayHeight + webviewContentHeight) * density)));
            trayHeight = (int) (trayHeight * density);
            // The adapter is rebuilt only when the pixel height changes, with the GLOBAL images in
            // sorted order.
            if (layoutParams.height != trayHeight) {
                layoutParams.height = trayHeight;
                mRecyclerView.setAdapter(null);
                mRecyclerView.setLayoutParams(layoutParams);
                mAdapter = new ImageTrayAdapter(filterByEnabled(sortAndNormalize(images)), trayHeight, mShouldShowAddMorePhotosButton, this, useBroadcastForThumbnail, brandingInfo);
            }
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            // A scroll listener is added on every show; hiding clears them all.
            mRecyclerView.addOnScrollListener(new ImageTrayScrollListener(ImageLoader.getInstance()));
        } else {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(null);
            mRecyclerView.setVisibility(View.GONE);
            ImageLoader.getInstance().resume();
        }

        if (mThumbnailQueue != null) {
            if (toShow) {
                mThumbnailQueue.resume();
            }
            else {
                mThumbnailQueue.pause();
            }
        }
    }

    /**
     * Does nothing while the fatal dialog is showing or about to show, so the error stays in
     * front. Otherwise it records the header state, updates the toolbar buttons and title, and
     * shows or hides the spinner.
     */
    private void showHideProcessing(boolean toShow, String title, boolean shouldShowHeader, boolean shouldHideHeaderButtons) {
        if (!mIsShowingFatalErrorDialog && !fatalErrorDialog.isShowing()) {
            isInitialPage = shouldShowHeader;
            this.shouldHideHeaderButtons = shouldHideHeaderButtons;

            if (shouldHideHeaderButtons) {
                toolbarManager.hideLeftHeaderButton();
                toolbarManager.hideRightHeaderButton();
            } else {
                toolbarManager.showHeaderButtons();
            }

            // The spinner is hidden when the activity is finishing even if the page asked to show
            // it.
            if (!toShow || isFinishing()) {
                if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
                    pleaseWaitDialog.dismiss();
                }
            } else {
                if (pleaseWaitDialog != null && !pleaseWaitDialog.isShowing()) {
                    pleaseWaitDialog.show();
                }
            }
            toolbarManager.setTitle(title);
        }
    }

    /**
     * Shows a titled progress dialog or hides it. Nothing happens while a fatal error is up, and a
     * second show request while one is visible is ignored.
     */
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
            progressDialogWithText.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Back here is not consumed: on the initial page it leads to the exit
                        // question, elsewhere it tells the page to go back.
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
            // Other dialogs, including the plain spinner, are closed so only this one shows.
            dismissAllDialogsBut(progressDialogWithText);
            progressDialogWithText.show();
        } else if (progressDialogWithText != null && progressDialogWithText.isShowing()) {
            progressDialogWithText.dismiss();
        }
    }

    private void showImagePickerForImages(final String broadcastType) {
        showImagePickerForImages(broadcastType, -1, "GLOBAL", "");
    }

    /**
     * Sorts a copy of the list with OrderByComparator and then renumbers the shared objects'
     * orderBy as positions. For example, orderBy values 4, 9 and 2 become 1, 2 and 0. The input
     * list itself keeps its order.
     */
    private List<FFImage> sortAndNormalize(List<FFImage> images) {
        List<FFImage> tempImages = new ArrayList<>(images);
        Collections.sort(tempImages, new OrderByComparator());

        for (int i = 0; i < tempImages.size(); i++) {
            FFImage image = tempImages.get(i);
            image.orderBy = i;
        }

        return tempImages;
    }

    /**
     * Sends the images to the page and queues a thumbnail for each. If the thumbnail gate is still
     * closed, it only notes that a start is waiting, so onReceivedThumbnailImages can repeat it.
     */
    private void startCreatingBase64Thumbnails() {
        synchronized (mInitWaitLock) {
            if (!mShouldInitiateThumbnails) {
                mWaitingForInit = true;
                return;
            }
        }

        sendUserImagesToWebsite();

        if (mTotalImageCount > 0 && images.size() > 0) {
            Log.d("fujifilm.spa.sdk", "Start Creating Thumbnails");
            for (FFImage image : images) {
                mThumbnailQueue.addImage(mContext,
                        image,
                        false);
            }
        }

        if (mThumbnailQueue != null) {
            mThumbnailQueue.start();
        }
    }

    /**
     * Moves the next batch into the current one and starts uploading; the start still depends on
     * the upload gate.
     */
    private void startNextBatchOfUploads() {
        mImagesToUpload.addAll(mImagesToUploadNext);
        mImagesToUploadNext.clear();
        startUploadToSPA();
    }

    /**
     * If the gate is closed, this only records that a start is waiting. Otherwise it consumes the
     * gate and submits tasks for every prioritized image, then for the current batch, on a new
     * fixed pool. With no images at all, it ends the SDK unless the add-more button is available.
     */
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

        int concurrencyLimit = sdkConfig.FileUploadConcurrencyLimit;
        // A limit of zero or less falls back to twice the core count, but at least 10: 4 cores
        // give 10 threads and 8 cores give 16.
        if (concurrencyLimit <= 0) {
            // else make thread pool size based on some multiple of CPU count
            concurrencyLimit = Math.max((CPU_COUNT * 2), 10);
        }

        mUploadsPhase = FFUploadPhase.IN_PROGRESS;

        Log.d("fujifilm.spa.sdk", "Starting Upload");
        int totalImageCount = images.size();

        if (totalImageCount + imagesFromPreservedCart.size() > 0) {
            // Each call makes its own pool; shutdown below lets the queued tasks still run and
            // then lets the threads end.
            ThreadPoolExecutor uploadTaskExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(concurrencyLimit);

            for (ImageUploadTask imageUploadTask : mUploadTasks) {
                if (imageUploadTask != null && imageUploadTask.getStatus() != AsyncTask.Status.FINISHED) ;
            }

            for (FFImage image : mPrioritizedImages.values()) {
                if (image != null) {
                    mLastUploadedImageID = image.getUniqueIdentifier();
                    ImageUploadTask imageUploadTask = new ImageUploadTask(apiKey,
                            mSPAFilePostEndpoint,
                            image,
                            this,
                            mContext,
                            logQueue);
                    // Prioritized images are submitted first, so they take the free threads before
                    // the batch.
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
            uploadTaskExecutor.shutdown();
        } else {
            Log.d("fujifilm.spa.sdk", String.format("startUpload: Should show add more photos: %s",
                    (mShouldShowAddMorePhotosButton ? "True" : "False")));

            if (!mShouldShowAddMorePhotosButton) {
                finishActivityWithSDKStatus(FFSDKStatusCode.NO_VALID_IMAGES);
            }
        }
    }

    /**
     * removeUpdates is only called while the permission is granted.
     */
    private void stopLocationListener() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Maps the checkout result's keys to the page's names, for example phoneNumber to billingPhone
     * and zip to postalCode. org.json's put removes the mapping when the value is null, so a
     * missing key leaves its field out.
     */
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

    /**
     * Only PayPal express adds data, the nonce and the amount; paymentType must be non-null, or
     * the switch throws.
     */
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

        // Sets the title and shows or hides the back and home buttons; the nav-category argument
        // is not read.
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
        // The spinner from getPaymentData is hidden before the result is handled.
        webAppInterface.showHideProcessing2(false, -1, null, null);

        // A null result sends nothing to the page; it only clears the checkout state.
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
                // A JSON error sends a failure result through the same method, with no result
                // data, so the page still gets a status.
                finishedCheckout(new CheckoutResult(false, "Unable to format JSON Payment info"), null);
            }
        }

        // Cleared after every outcome, so the next getPaymentData starts fresh.
        checkoutHandler = null;
        paymentType = null;
    }

    //Returns the selected contact
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Request code 2 is the contact picker started from openAddressPicker. The address, phone
        // and email each come from the first row of their query. The name query walks every row
        // sorted by given name, so the last row's name wins.
        if (reqCode == 2) {
            Log.d("fujifilm.spa.sdk", "We got contacts");

            if (resultCode == RESULT_OK) {
                String email = "";
                String phone = "";

                String street1 = "";
                String city = "";
                String state = "";
                String zip = "";

                // The contact id is the last path segment of the picked contact's URI; each query
                // below filters by it.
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

        // Request code 12398 is the card scan; number, month, year and CVV go to the page only
        // when a scan result is present.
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
        // An open navigation menu takes the back press first, except on the initial page.
        if (toolbarManager.isNavigationMenuShowing() && !isInitialPage) {
            //Navigation menu is showing so hide it and do nothing
            toolbarManager.hideNavigationMenu();
        } else {
            if (shouldBackButtonCloseSDK(webView)) {
                finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
            } else if (isInitialPage) {
                mExitedWithBack = true;
                // If the exit question cannot be shown because another dialog is up, back on the
                // initial page ends the SDK with FATAL_ERROR instead.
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
                // With the header buttons hidden, back counts as finishing the order, and the back
                // exit is still recorded.
                if (shouldHideHeaderButtons) {
                    mExitedWithBack = true;
                    finishActivityWithSDKStatus(FFSDKStatusCode.ORDER_COMPLETE, orderId);
                    return;
                }

                // Elsewhere, back is handed to the page unless the page disabled it.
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
        // A recreated activity skips setup; onRestoreInstanceState, which runs next, closes the
        // SDK.
        if (savedInstanceState != null) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;

        // Outside portrait, setup waits one second on the main looper; onStart has built the
        // dialogs in the meantime.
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

    /**
     * Releases everything the activity registered, stops location and thumbnail work, cancels
     * uploads and tells the integrator with ACTION_SDK_STOPPED.
     */
    @Override
    protected void onDestroy() {
        mActive = false;
        mActivityActive = false;
        Log.d("fujifilm.spa.sdk", "onDestroy");

        if (webView != null)
            webView.removeJavascriptInterface("Android");

        if (mLocationRequestTimeoutTimer != null) {
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
        }

        if (mLocationManager != null && mLocationListener != null) {
            stopLocationListener();
        }

        if (useBroadcastForThumbnail || useBroadcastForPreview) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mThumbnailBroadcastReceiver);
        }

        // The picker receiver is unregistered here too, whether or not a picker result ever
        // arrived.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mImagePickerBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAdditionalDataResponseBroadcastReceiver);

        if (mThumbnailQueue != null) {
            mThumbnailQueue.finish(); // request to finish
            mThumbnailQueue = null;
        }

        cancelAllAsyncTasks();
        dismissAllDialogsBut(null);

        Log.d("fujifilm.spa.sdk", "sending broadcast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_SDK_STOPPED"));
        super.onDestroy();
    }

    /**
     * Converts the drop point to the page's units by dividing by display density and sends a
     * hi-res request for the aperture that contains it. With density 2, a drop at 300 becomes 150,
     * which lies inside an aperture at x 100 with width 100. An imageId of -1 is ignored.
     */
    @Override
    public void onDragComplete(float xPercent, float yPercent, final int imageId) {
        float x = (float) (xPercent / (getResources().getDisplayMetrics().density));
        float y = (float) (yPercent / (getResources().getDisplayMetrics().density));

        // With more than one aperture, the first one whose box contains the point wins; its array
        // position becomes the aperture index and its id the inset id.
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
            // With one or no entries, the single bounds from fromWebsiteSetApertureBounds are
            // used, with aperture index 0 and the stored inset id.
            if (x >= mFromWebApertureX && x <= (mFromWebApertureX + mFromWebApertureWidth)) {
                if (y >= mFromWebApertureY && y <= (mFromWebApertureY + mGetFromWebApertureHeight)) {
                    if (imageId != -1) {
                        webAppInterface.getHiResImageData(String.valueOf(imageId), false, 0, mInsetID);
                    }
                }
            }
        }
    }

    /**
     * Retries an image once; a second failure shows the fatal dialog. Stage builds show
     * stage-specific messages; other builds report NO_INTERNET when offline or after an HTTP 408,
     * and FATAL_ERROR otherwise.
     */
    @Override
    public void onErrorUploadingImage(final FFImage image) {
        image.uploadTryCount++;
        image.imageUploadStatus = FFImageUploadStatus.FAILED;
        if (image.uploadTryCount > 1) {
            Log.e("fujifilm.spa.sdk", String.format("Upload failed %d times for image: %s\nshow FATAL_ERROR dialog", image.uploadTryCount, image.getUniqueIdentifier()));
            FFSDKStatusCode code = FFSDKStatusCode.FATAL_ERROR;
            if (mSdkEnvironment == FujifilmSPA.SdkEnvironment.Stage) {
                if (NetworkUtils.isNetworkAvailable(this) && image.imageUploadStatusCode != 408) {
                    putUpMessage(R.string.upload_failed_stage);
                } else {
                    putUpMessage(R.string.no_internet_upload_failure_stage);
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(this) || image.imageUploadStatusCode == 408) {
                    code = FFSDKStatusCode.NO_INTERNET;
                }
                putUpMessage(code);
            }
        } else {
            // A 408 timeout is retried after 5 seconds; any other first failure is retried at once
            // on AsyncTask's shared pool.
            if (image.imageUploadStatusCode == 408) {
                // retry a timed-out upload after a short delay
                Timer timer = new Timer();
                // run() executes on the Timer's own thread after 5000 ms, so it hands starting the
                // task and adding it to mUploadTasks to the UI thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUploadTask uploadTask = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, image, FujifilmSPASDKActivity.this, mContext, logQueue);
                                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                mUploadTasks.add(uploadTask);
                            }
                        });
                    }
                }, 5000);
            } else {
                ImageUploadTask task = new ImageUploadTask(apiKey, mSPAFilePostEndpoint, image, this, mContext, logQueue);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                mUploadTasks.add(task);
            }
        }
    }

    /**
     * Actual-size thumbnails, such as those of preserved-cart images, are matched by unique
     * identifier; others by index.
     */
    @Override
    public void onFinishedCreatingThumbnail(FFImage image, String uid, boolean shouldActualSizeThumbnail) {
        Log.d("fujifilm.spa.sdk", String.format("Created a thumbnail for image at index %d", image.index));
        if (shouldActualSizeThumbnail) {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetThumbnailWithUniqueId('%s','%s')", uid, image.getUniqueIdentifier()));
        } else {
            evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetThumbnail('%s',%d)", uid, image.index));
        }
    }

    /**
     * The first matching extra decides what the intent means, in the order below. Integrator
     * replies forwarded by mAdditionalDataResponseBroadcastReceiver also arrive here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
            // The status travels as an int and falls back to FATAL_ERROR when the extra is
            // missing.
            finishActivityWithSDKStatus(FFSDKStatusCode.getErrorFromInt(
                    intent.getIntExtra("STATUS_CODE", FFSDKStatusCode.FATAL_ERROR.getValue())));
        } else if (intent.hasExtra("EXTRA_CANCEL_IMAGE_PICKING")) {
            evaluateJavaScriptOnUIThread("fromAppImagePickerCanceled()");
        }
        // Keeps the latest intent as the activity's intent, so getIntent returns it later.
        setIntent(intent);
    }


    @Override
    protected void onPause() {
        mIsPaused = true;
        // Unregistering throws when the receiver was never registered, for example if setup
        // returned early; the exception is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        if (webView != null) {
            webView.setOnDragListener(null);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 100 is contacts: a grant reopens the address picker with the stored type; a denial
            // does nothing.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    webAppInterface.openAddressPicker(mAddressType);
                }
                break;
            // 200 is location. A grant retries the request. A denial that can still be asked again
            // fails quietly; a permanent denial shows the settings dialog.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    webAppInterface.getGPSCoordinates();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    onGetLocationFail(LocationFixFailReason.PERMISSION_DENIED);
                } else {
                    onGetLocationFail(LocationFixFailReason.PERMISSION_DENIED_NEVER_ASK_AGAIN);
                }
                break;
            // 300 is camera: a grant starts the scan; otherwise onCameraAccessFail decides whether
            // to show a dialog.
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


    /**
     * Runs only for a recreated activity, whose onCreate skipped setup. Without storage permission
     * it shows the storage dialog, whose OK ends the SDK; otherwise it detaches the page and
     * closes the SDK with FATAL_ERROR.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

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

    /**
     * A picker that was requested while paused is shown first, then the connectivity receiver and
     * the drag listener are attached again.
     */
    @Override
    protected void onResume() {
        mIsPaused = false;
        if (mShouldShowImagePickerOnResume) {
            mShouldShowImagePickerOnResume = false;
            showImagePickerForImages(mImagePickerImageIndices, mImagePickerLimit, mImagePickerMode, mImagePickerCurrentSelectedImages);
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
        // Building the dialogs here means they exist before onCreateHelper runs, even when it is
        // delayed by a second.
        initDialogs();
        mActive = true;
        mActivityActive = true;
        Log.d("Testing", "Testing");
    }

    /**
     * Handles a finished upload under mUploadQueueLock. The image leaves whichever queue held it,
     * the page gets its uploaded URL, a waiting checkout is completed, and then either the next
     * batch, the COMPLETE phase or one more upload follows. Results after cancellation are only
     * logged.
     */
    @Override
    public void onSuccessUploadingImage(final FFImage image) {
        if (!mShouldCancelUpload) {
            synchronized (mUploadQueueLock) {
                mImageUploadCount++;
                boolean removed = mImagesToUpload.remove(image);
                boolean nextImageRemoved = mImagesToUploadNext.remove(image);
                // An image found only in the next batch was not yet counted, so the total grows by
                // one.
                if (nextImageRemoved && !removed) {
                    // the image came from the next batch, so it was not counted yet
                    mTotalImageCount++;
                }

                FFImage priImage = mPrioritizedImages.remove(image.getUniqueIdentifier());

                // The page hears about the upload only if the image was still queued; an image
                // already removed by an earlier result is not reported twice.
                if (removed || nextImageRemoved || priImage != null) {
                    int imageIndex = image.index;
                    String js;
                    // Index -1 marks preserved-cart images, which the page knows by unique
                    // identifier only.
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

                if (mIsUserCheckingOut && mPrioritizedImages.isEmpty()) {
                    onFinishedUploadingImagesInCart();
                }

                // Example: with the current batch and the priorities empty and two images in the
                // next batch, the phase becomes READY_FOR_NEXT_BATCH and those two start; with
                // nothing left, the phase is COMPLETE.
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
                    // Otherwise one new task replaces the finished one: the first NOT_STARTED
                    // prioritized image, or, when there are no priorities, the first NOT_STARTED
                    // image of the batch.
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

    /**
     * The toolbar exit button always asks before closing; suppressExitDialogOnBack does not apply
     * to it.
     */
    @Override
    public void onToolbarExitPressed() {
        if (mDisableCancelButton) {
            return;
        }
        mExitedWithBack = false;
        if (canShowDialog(cancelDialog)) {
            dismissAllDialogsBut(cancelDialog);
            cancelDialog.show();
        }
    }

    /**
     * Opens an image picker. indices lists the positions of images already in use, which the
     * picker may not change; currentSelectedImages lists the preselected ones. The request goes
     * out as a broadcast, or, for the built-in picker, as an activity start with a receiver
     * registered for its result. Non-numeric entries are skipped.
     */
    private void showImagePickerForImages(String indices, Integer imagePickerLimit, String imagePickerMode, String currentSelectedImages) {
        this.newImageSet = imagePickerMode;
        this.currentSelectedImages = currentSelectedImages;
        HashMap<String, ImageSource> selectedImages = new HashMap<>();
        //selectedImageIds is the list of currently selected images
        ArrayList<String> selectedImageIds = new ArrayList<>();
        //usedImageIds is the list of images already in use, whose state the picker may not change
        ArrayList<String> usedImageIds = new ArrayList<>();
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
            // Example: 1080 pixels at density 2.625 is about 411 dp, so the grid gets 3 columns;
            // more than 500 dp gets 4.
            float dpWidth = dm.widthPixels / dm.density;
            int span = dpWidth > 500 ? 4 : 3;
            Intent intent = new Intent("FUJIFILM_SPA_ACTION_ADD_MORE_PHOTOS");
            intent.putExtra("EXTRA_ADD_MORE_PHOTOS_USED_IMAGES", usedImageIds);
            intent.putExtra("EXTRA_IMAGE_PICKER_LIMIT", imagePickerLimit);
            intent.putExtra("EXTRA_IMAGE_PICKER_MODES", imagePickerMode);
            intent.putExtra("EXTRA_IMAGE_PICKER_INDICES", selectedImageIds);
            intent.putExtra("EXTRA_IMAGE_PICKER_SPAN", span);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ALBUMS_ACTION_PHOTOS_SELECTED");
            // Registered before the picker starts so its result broadcast cannot be missed; the
            // receiver unregisters itself when it fires.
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
            // A limit of -1 means no limit from the page and becomes 100.
            intent.putExtra("MAX_IMAGE_COUNT", Integer.valueOf(imagePickerLimit == -1 ? 100 : imagePickerLimit));
            intent.putExtra("EXTRA_ALWAYS_ENABLE_DONE_BUTTON", true);
            // Branding extras are sent only for custom branding; the picker uses its own defaults
            // otherwise.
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

    /**
     * Stops the page and detaches the bridge on every call, then shows the fatal dialog only if it
     * is not already showing or pending. resId -1 keeps the dialog's current message. The show is
     * skipped when the activity is already finishing.
     */
    private void putUpMessage(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.stopLoading();
                    webView.removeJavascriptInterface("Android");
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    // Before the site has finished its first load, the initial page is replaced
                    // with about:blank, so no half-loaded page stays behind the dialog.
                    if (!webSiteDidFinishLoading && isInitialPage) {
                        webView.loadUrl("about:blank");
                    }
                }
            }
        });
        // The pending flag is set on the calling thread before the show is posted, so a burst of
        // errors shows one dialog.
        if (fatalErrorDialog != null && !fatalErrorDialog.isShowing() && !mIsShowingFatalErrorDialog) {
            mIsShowingFatalErrorDialog = true;
            if (resId != -1) {
                fatalErrorDialog.setMessage(getString(resId));
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        cancelAllAsyncTasks();
                        fatalErrorDialog.show();
                    }
                }
            });
        }
    }

    private static final String LOG_TAG = "fujifilm.spa.sdk";

    private static final String SDK_VERSION = "2.0.4";

    private void finishActivityWithSDKStatus(FFSDKStatusCode status) {
        finishActivityWithSDKStatus(status, "");
    }

    private static final String FUJI_ICON_FONT_FILENAME_STRING = "FujiIcons";

    /**
     * Serves the icon font from bundled assets, turns load errors into the fatal dialog, and
     * decides which links leave the WebView.
     */
    final class SdkWebViewClient extends WebViewClient {

        SdkWebViewClient() {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            WebResourceResponse resourceResponse = super.shouldInterceptRequest(view, request);

            String url = request.getUrl().toString();
            if (url == null) {
                return resourceResponse;
            }

            // The icon font is served from the bundled assets
            if (url.contains(FUJI_ICON_FONT_FILENAME_STRING)) {
                // Any request whose URL contains the icon font name is answered from assets
                // instead of the network.
                return loadFujiIconResponse(url);
            }
            return resourceResponse;
        }

        @Override
        @SuppressLint("Deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(errorCode, failingUrl);
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(error.getErrorCode(), request.getUrl().toString());
        }

        /**
         * An exact match with the external list opens another app; http and https load in the
         * WebView; any other scheme, such as a tel: link, is swallowed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (urlsToOpenInExternalBrowser.contains(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }

            return true;
        }

        private WebResourceResponse loadFujiIconResponse(String url) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            // The asset path keeps the request's extension, so a .woff request reads the .woff
            // file; a missing asset returns null and the WebView loads the URL normally.
            String pathString = String.format("Files/Fonts/%s.%s", FUJI_ICON_FONT_FILENAME_STRING, fileExtension);
            AssetManager assetManager = FujifilmSPASDKActivity.this.getAssets();
            try {
                return new WebResourceResponse(mimeType, "", assetManager.open(pathString));
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The init data is sent only after the first finished load; later navigations skip it.
            if (!webSiteDidFinishLoading) {

                mWebViewLoadTimeoutTimer.cancel();
                mWebViewLoadTimeoutTimer.purge();

                webSiteDidFinishLoading = true;

                // apiKey and userID go in as JSON primitives, while promoCode and initialPage may
                // be null and are then written as JSON null.
                JsonObject initData = new JsonObject();
                initData.add("apiKey", new JsonPrimitive(apiKey));
                initData.add("imageCount", new JsonPrimitive(mTotalImageCount));
                initData.add("originatorUserID", new JsonPrimitive(userID));
                initData.addProperty("promoCode", promoCode);
                initData.addProperty("initialPage", mInitialPage);
                initData.add("shouldShowAddMorePhotosButton", new JsonPrimitive(mShouldShowAddMorePhotosButton));
                initData.add("sdkVersion", new JsonPrimitive(SDK_VERSION));
                initData.add("showWelcomePopup", new JsonPrimitive(mShowWelcomeScreen));
                initData.add("areURLsRotated", new JsonPrimitive(mURLSRotated));
                initData.add("areBase64sRotated", new JsonPrimitive(mBase64sRotated));
                initData.add("hasCartItems", new JsonPrimitive(mHasCartItems));
                initData.add("retainUserInfo", new JsonPrimitive(mShouldRetainAddressUserInfo));
                initData.add("suppressTermsAndPrivacyPolicy", new JsonPrimitive(suppressTermsAndPrivacyPolicy));
                initData.add("shoppingCartBackButtonClosesSDK", new JsonPrimitive(shoppingCartBackButtonClosesSDK));
                initData.add("continueShoppingClosesSDK", new JsonPrimitive(continueShoppingClosesSDK));
                // The user group and launch link are URL-encoded; if encoding fails, an empty
                // string is sent.
                if (mUserGroup != null && mUserGroup.length() > 0) {

                    try {
                        String encodedUserGroup = URLEncoder.encode(mUserGroup, "utf-8");
                        initData.add("userGroup", new JsonPrimitive(encodedUserGroup));
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "Failed to encode userGroup " + mUserGroup);
                        initData.add("userGroup", new JsonPrimitive(""));
                    }
                }

                // Card scanning is available only when card.io is on the classpath
                boolean supportsCameraScanning = false;
                // Card scanning is offered only when the card.io activity class can be loaded.
                try {
                    Class.forName("io.card.payment.CardIOActivity");
                    supportsCameraScanning = true;
                } catch (ClassNotFoundException e) {
                    supportsCameraScanning = false;
                }
                initData.add("supportsCardScanning", new JsonPrimitive(supportsCameraScanning));

                if (mStartupData != null) {
                    initData.add("extraData", mStartupData);
                }

                try {
                    String encodedLaunchLink = URLEncoder.encode(launchLink, "utf-8");
                    initData.add("launchLink", new JsonPrimitive(encodedLaunchLink));
                } catch (Exception e) {
                    Log.d(LOG_TAG, "Failed to encode launch link " + launchLink);
                    initData.add("launchLink", new JsonPrimitive(""));
                }
                if (brandingInfo != null) {
                    initData.add("brandingInfo", brandingInfo.getJSONObject());
                }

                Log.d(LOG_TAG, String.format("initData: %s", initData));
                // The JSON is placed inside single quotes, and evaluateJavaScriptOnUIThread
                // doubles its backslashes on the way.
                String script = String.format(Locale.US, "fromAppInit2('%s')", initData);
                evaluateJavaScriptOnUIThread(script);

                // Images go to the page only when the thumbnail gate is open; otherwise
                // startCreatingBase64Thumbnails sends them later.
                synchronized (mInitWaitLock) {
                    if (mShouldInitiateThumbnails)
                        sendUserImagesToWebsite();
                }
            }

            webView.post(new PageFinishedTask(this));
        }

        /**
         * Handle a page load error
         *
         * @param errorCode the error code associated with the error
         * @param url       the url requested
         */
        private void handleLoadError(int errorCode, String url) {
            // Host lookup, connect, timeout and unknown errors count as connection errors. These
            // are ignored for the analytics host and for log, catalog asset, fulfiller image,
            // category asset and icon font URLs; any other failure shows NO_INTERNET when it is a
            // connection error, a 408, or the device is offline, and FATAL_ERROR otherwise.
            boolean isConnectionError = errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_UNKNOWN;

            // Connection errors on analytics, log and asset requests are ignored
            if (!(isConnectionError && (url.startsWith("https://www.google-analytics.com") || url.matches("^https://(.*)fujifilmesys(.*)spa(.*)logs(.*)") || url.matches("^https://(.*)fujifilmesys(.*)spa(.*)catalogs(.*)assets(.*)") || url.matches("^https://(.)*fujifilmesys(.)*spa(.)*catalogs(.)*fullfiller(.)*") || url.matches("^https://(.*)fujifilmesys(.*)/Images/fulfiller(.*)png(.*)") || url.matches("^https://(.)*fujifilmesys(.)*spa(.)*categoryassets(.)*(png|_icon.svg)(.)*") || url.matches("^https://(.*)fujifilmesys(.*)/Icons/FujiIcons.ttf(.*)") || url.matches("^https://(.*)fujifilmesys(.*)/Icons/FujiIcons.woff(.*)")))) {

                FFSDKStatusCode status = FFSDKStatusCode.FATAL_ERROR;

                if (!NetworkUtils.isNetworkAvailable(FujifilmSPASDKActivity.this) || errorCode == 408 || isConnectionError)
                    status = FFSDKStatusCode.NO_INTERNET;

                putUpMessage(status);
            }
        }

    }

    /**
     * Runs on the Timer thread five seconds after a fresh location request; it reports a failure
     * unless a fix arrived, then removes the location updates.
     */
    private final class LocationRequestTimeoutTask extends TimerTask
    {
        @Override
        public final void run() {
            Log.w("fujifilm.spa.sdk", "Location request timed out :(");
            if (!mGotLoctionResult)
            {
                onGetLocationFail(LocationFixFailReason.ERROR);
            }
            stopLocationListener();
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
        }

        LocationRequestTimeoutTask() {}
    }

    public boolean isCurrentlyActive() {
        return mActivityActive;
    }

    /**
     * Replaces spaces with %20 only; other characters are left for URLEncoder in sendUserInfo.
     */
    private static String htmlReplaceChars(String string) {

        return string.replace(" ", "%20");
    }

    public static boolean isActive() {
        return mActive;
    }

    private void notifyWebsiteOfAddToCartFailure() {
        evaluateJavaScriptOnUIThread("fromAppAddToCartFailure()");
    }

    /**
     * The parameter receives shouldShowRequestPermissionRationale. When the system may still ask
     * again, nothing is shown; after a permanent denial, the camera dialog is shown.
     */
    private void onCameraAccessFail(boolean isGrantedPermission) {

        if (isGrantedPermission)
            return;

        mCameraPermissionDeniedDialog.show();
    }

    /**
     * Builds the Braintree and PayPal clients on the UI thread with the page's authorization token
     * and the currency code from resources, then starts checkout; the activity is passed as the
     * listener.
     */
    private void startPayPalExpressCheckout(String amount, String authorization) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String currencyCode = getString(R.string.paypal_currency_code);
                braintreeClient = new BraintreeClient(FujifilmSPASDKActivity.this, authorization);
                payPalClient = new PayPalClient(FujifilmSPASDKActivity.this, braintreeClient);
                checkoutHandler = new CheckoutHandler(FujifilmSPASDKActivity.this, payPalClient, amount,
                        currencyCode, FujifilmSPASDKActivity.this);
                checkoutHandler.startCheckout();
            }
        });
    }

    @Override
    public void evaluateToolbarActionJs(String script) {
        evaluateJavaScriptOnUIThread(script);
    }

    /**
     * The add-more button in the tray asks the page for its cart images first instead of opening
     * the picker directly.
     */
    @Override
    public void onAddMorePhotosTapped() {
        evaluateJavaScriptOnUIThread("fromAppRequestImagesInCart()");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onToolbarBackPressed() {
        onBackPressed();
    }

    public final class WebAppInterface {
        /**
         * Turns one analytics call from the page into a local broadcast with action
         * "com.elsadex.libs.spa.Analytics.Event". The data must be a JSON array of objects, each
         * with an "attribute" name and a "value", for example
         * [{"attribute":"screen","value":"cart"}]. Attribute names are matched ignoring case,
         * unknown attributes are skipped, and if an attribute repeats, the last one wins. An
         * unknown eventType does nothing.
         */
        @JavascriptInterface
        public void sendAnalytics(String eventType, String data) {
            try {

                // Initialize the json array
                JSONArray jsonArray = new JSONArray(data);

                // Iterate through the mapped values
                switch (eventType) {
                    // The names of the two product fields cross over: productPurchased fills
                    // EXTRA_PRODUCT_CODE and productCodePurchased fills EXTRA_PRODUCT_ID. A
                    // non-numeric quantity throws and drops the whole event.
                    case "itemPurchased":

                        // Initialize the variables
                        String productPurchased = "";
                        int quantityPurchased = 0;
                        String purchasedDelivery = "";
                        String purchasePickup = "";
                        String productCodePurchased = "";
                        double unit_price = 0.00;
                        String categoryName = "";

                        // Iterate through the array
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("productPurchased")) {
                                productCodePurchased = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("quantityPurchased")) {
                                quantityPurchased = Integer.parseInt(jsonObject.getString("value"));
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("purchasedDelivery")) {
                                purchasedDelivery = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("purchasePickup")) {
                                purchasePickup = jsonObject.getString("value");
                            } else if((jsonObject.getString("attribute").equalsIgnoreCase("productCodePurchased")) ) {
                                productPurchased = jsonObject.getString("value");
                            } else if((jsonObject.getString("attribute").equalsIgnoreCase("purchasedUnitPrice")) ) {
                                unit_price = jsonObject.getDouble("value");
                            } else if((jsonObject.getString("attribute").equalsIgnoreCase("categoryName")) ) {
                                categoryName = jsonObject.getString("value");
                            }

                        }

                        // Verify all data is present
                        if (!productCodePurchased.isEmpty() && quantityPurchased > 0 &&
                            !purchasedDelivery.isEmpty() && !purchasePickup.isEmpty()) {

                            // Initialize the intent
                            Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                            // Add the intent extra data
                            broadcastIntent.putExtra(
                                    "FUJI_ANALYTICS_EVENT",
                                    "ACTION_ITEM_PURCHASED"
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_CODE",
                                    productCodePurchased
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_QTY_OF_ITEM_PURCHASED",
                                    quantityPurchased
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_DELIVERY_TYPE",
                                    purchasedDelivery
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PICKUP_LOCATION",
                                    purchasePickup
                            );

                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_ID",
                                    productPurchased
                            );
                            broadcastIntent.putExtra(
                                   "EXTRA_PRODUCT_UNIT_PRICE",
                                    unit_price
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_CATEGORY_NAME",
                                    categoryName
                            );

                            // Send the broadcast
                            Log.d(
                                    "fujifilm.spa.sdk",
                                    "Item Purchased Broadcast Sent"
                            );
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );

                        }
                        break;

                    // Sent only when duration is zero or more and status, item, delivery and
                    // pickup are all non-empty; the image source is optional.
                    case "addToCart":

                        // Initialize the values
                        String addedStatus = "";
                        long addedDuration = -1;
                        String itemAdded = "";
                        String addedDelivery = "";
                        String addedPickup = "";
                        String addedProductCode = "";
                        String addedImageSource = "";

                        // Iterate through the array
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("status")) {
                                addedStatus = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("duration")) {
                                addedDuration = Long.parseLong(jsonObject.getString("value"));
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("itemAdded")) {
                                itemAdded = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("addedDelivery")) {
                                addedDelivery = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("addedPickup")) {
                                addedPickup = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("addedProductCode")) {
                                addedProductCode = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("imageSource")) {
                                addedImageSource = jsonObject.getString("value");
                            }
                        }

                        // Verify all data is present
                        if (addedDuration > -1 && !itemAdded.isEmpty() &&
                            !addedDelivery.isEmpty() && !addedPickup.isEmpty() &&
                            !addedStatus.isEmpty()) {

                            // Initialize the broadcast intent
                            Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                            // Add the intent extra data
                            broadcastIntent.putExtra(
                                    "FUJI_ANALYTICS_EVENT",
                                    "ACTION_ITEM_ADDED_TO_CART"
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_ITEMS_ADDED_TO_CART_SUCCESS",
                                    addedStatus
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_ITEMS_ADDED_TO_CART_DURATION",
                                    addedDuration
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_CODE",
                                    itemAdded
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_DELIVERY_TYPE",
                                    addedDelivery
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PICKUP_LOCATION",
                                    addedPickup
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_ID",
                                    addedProductCode
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_SOURCE",
                                    addedImageSource
                            );

                            // Send the broadcast
                            Log.d("fujifilm.spa.sdk", "Add to Cart Broadcast Sent");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );
                        }
                        break;

                    // All four detail fields must be non-empty, otherwise nothing is broadcast.
                    case "detailsViewed":

                        // Initialize the variables
                        String itemDetailsViewed = "";
                        String detailedSource = "";
                        String detailedDelivery = "";
                        String detailedPickup = "";

                        // Iterate through the array
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("itemDetailsViewed")) {
                                itemDetailsViewed = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("detailedSource")) {
                                detailedSource = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("detailedDelivery")) {
                                detailedDelivery = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("detailedPickup")) {
                                detailedPickup = jsonObject.getString("value");
                            }
                        }

                        // Verify all data is present
                        if (!itemDetailsViewed.isEmpty() && !detailedSource.isEmpty() &&
                            !detailedDelivery.isEmpty() && !detailedPickup.isEmpty()) {

                            // Initialize the broadcast intent
                            Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                            // Add the intent extra data
                            broadcastIntent.putExtra(
                                    "FUJI_ANALYTICS_EVENT",
                                    "ACTION_ITEM_DETAILS_VIEWED"
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_CODE",
                                    itemDetailsViewed
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_SOURCE",
                                    detailedSource
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_DELIVERY_TYPE",
                                    detailedDelivery
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PICKUP_LOCATION",
                                    detailedPickup
                            );

                            // Send the broadcast
                            Log.d(
                                    "fujifilm.spa.sdk",
                                    "Details Viewed Broadcast Sent"
                            );
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );

                        }
                        break;

                    // All four fields must be non-empty, otherwise nothing is broadcast.
                    case "itemComposed":

                        // Initialize the variables
                        String productComposed = "";
                        String composedSource = "";
                        String composedDelivery = "";
                        String composedPickup = "";

                        // Iterate through the mapped values
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("productComposed")) {
                                productComposed = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("composedSource")) {
                                composedSource = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("composedDelivery")) {
                                composedDelivery = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("composedPickup")) {
                                composedPickup = jsonObject.getString("value");
                            }
                        }

                        // Verify all variables are present
                        if (!productComposed.isEmpty() && !composedSource.isEmpty() &&
                            !composedDelivery.isEmpty() && !composedPickup.isEmpty()) {

                            // Initialize the broadcast intent
                            Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                            // Add the intent extra data
                            broadcastIntent.putExtra(
                                    "FUJI_ANALYTICS_EVENT",
                                    "ACTION_ITEM_COMPOSED"
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PRODUCT_CODE",
                                    productComposed
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_SOURCE",
                                    composedSource
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_DELIVERY_TYPE",
                                    composedDelivery
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_PICKUP_LOCATION",
                                    composedPickup
                            );

                            // Send the broadcast
                            Log.d(
                                    "fujifilm.spa.sdk",
                                    "Item Composed Broadcast Sent"
                            );
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );

                        }
                        break;

                    // Sent only when a screen name was given.
                    case "continueShopping":

                        // Iterate through the mapped values
                        String screen = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("screen")) {
                                screen = jsonObject.getString("value");
                            }
                        }

                        // If an item is available
                        if (!screen.isEmpty()) {

                            // Initialize the broadcast intent
                            Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                            // Add the intent extra data
                            broadcastIntent.putExtra(
                                    "FUJI_ANALYTICS_EVENT",
                                    "ACTION_CONTINUE_SHOPPING"
                            );
                            broadcastIntent.putExtra(
                                    "EXTRA_CONTINUE_SHOPPING_SCREEN",
                                    screen
                            );

                            // Send the broadcast
                            Log.d("fujifilm.spa.sdk",
                                    "Continue Shopping Broadcast Sent"
                            );
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );
                        }
                        break;

                    case "orderComplete":

                        // Initialize the variables
                        int numberOfItems = 0;
                        // Order completion is always broadcast; missing attributes keep their zero
                        // or empty defaults.
                        int numberOfDistinctItems = 0;
                        String orderPaymentType = "";
                        String orderCurrencyType = "";
                        double orderSubtotal = 0.00;
                        double orderTax = 0.00;
                        double orderShipping = 0.00;
                        double orderDiscount = 0.00;
                        double orderTotal = 0.00;
                        String orderRetailer = "";
                        String orderServiceType = "";
                        String orderDeliveryMethod = "";
                        String storeNumber = "";

                        // Iterate through the mapped values
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("numberOfItems")) {
                                numberOfItems = jsonObject.getInt("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("numberOfDistinctItems")) {
                                numberOfDistinctItems = jsonObject.getInt("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderPaymentType")) {
                                orderPaymentType = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderCurrencyType")) {
                                orderCurrencyType = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderSubtotal")) {
                                orderSubtotal = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderTax")) {
                                orderTax = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderShipping")) {
                                orderShipping = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderDiscount")) {
                                orderDiscount = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderTotal")) {
                                orderTotal = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderRetailer")) {
                                orderRetailer = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderServiceType")) {
                                orderServiceType = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderDeliveryMethod")) {
                                orderDeliveryMethod = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("storeNumber")) {
                                storeNumber = jsonObject.getString("value");
                            }
                        }

                        // Initialize the broadcast intent
                        Intent broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_ORDER_COMPLETED"
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_NUMBER_OF_ITEMS_PURCHASED",
                                numberOfItems
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_NUMBER_OF_DISTINCT_ITEMS",
                                numberOfDistinctItems
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_PAYMENT_TYPE",
                                orderPaymentType
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_CURRENCY_TYPE",
                                orderCurrencyType
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_SUBTOTAL",
                                orderSubtotal
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_TAX",
                                orderTax
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_SHIPPING",
                                orderShipping
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_DISCOUNT",
                                orderDiscount
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_TOTAL",
                                orderTotal
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_RETAILER",
                                orderRetailer
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_SERVICE_TYPE",
                                orderServiceType
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_DELIVERY_METHOD",
                                orderDeliveryMethod
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_STORE_NUMBER",
                                storeNumber
                        );

                        // Send the broadcast
                        Log.d(
                                "fujifilm.spa.sdk",
                                "Order Complete Broadcast Sent"
                        );
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    // Reuses the variables declared for "orderComplete" in the same switch; the
                    // orderServiceType attribute fills EXTRA_ORDER_SERVICE_TYPE.
                    case "checkoutStarted":

                        // Initialize the variables
                        numberOfItems = 0;
                        numberOfDistinctItems = 0;
                        orderCurrencyType = "";
                        orderSubtotal = 0.00;
                        boolean isPreservedCart = false;
                        storeNumber = "";
                        String orderRetailerName = "";
                        String orderDeliveryMethod2 = "";

                        // Iterate through the mapped values
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("numberOfItems")) {
                                numberOfItems = jsonObject.getInt("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("numberOfDistinctItems")) {
                                numberOfDistinctItems = jsonObject.getInt("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderCurrencyType")) {
                                orderCurrencyType = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderSubtotal")) {
                                orderSubtotal = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("isPreservedCart")) {
                                isPreservedCart = jsonObject.getBoolean("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("storeNumber")) {
                                storeNumber = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderRetailer")) {
                                orderRetailerName = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderServiceType")) {
                                orderDeliveryMethod2 = jsonObject.getString("value");
                            }

                        }

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_CHECKOUT_STARTED"
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_NUMBER_OF_ITEMS_PURCHASED",
                                numberOfItems
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_NUMBER_OF_DISTINCT_ITEMS",
                                numberOfDistinctItems
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_CURRENCY_TYPE",
                                orderCurrencyType
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_SUBTOTAL",
                                orderSubtotal
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_IS_PRESERVED_CART",
                                isPreservedCart
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_STORE_NUMBER",
                                storeNumber
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_RETAILER",
                                orderRetailerName
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_ORDER_SERVICE_TYPE",
                                orderDeliveryMethod2
                        );

                        // Send the broadcast
                        Log.d("fujifilm.spa.sdk", "Checkout Started Broadcast Sent");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    // Double.MIN_VALUE is the smallest positive double, used here as a marker for
                    // a missing coordinate; latitude and longitude extras are added only when a
                    // real value came in.
                    case "storesSearched":

                        // Initialize the variables
                        String searchZipCode = "";
                        int searchRadius = 0;
                        int storeSearchResultCount = 0;
                        double storeSearchLatitude = Double.MIN_VALUE;
                        double storeSearchLongitude = Double.MIN_VALUE;

                        // Iterate through the mapped values
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("searchLatitude") && !jsonObject.isNull("value")) {
                                storeSearchLatitude = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("searchLongitude") && !jsonObject.isNull("value")) {
                                storeSearchLongitude = jsonObject.getDouble("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("searchZip") && !jsonObject.isNull("value")) {
                                searchZipCode = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("searchRadius")) {
                                searchRadius = jsonObject.getInt("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("searchResultsCount")) {
                                storeSearchResultCount = jsonObject.getInt("value");
                            }
                        }

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_STORE_SEARCHED"
                        );
                        if (storeSearchLatitude != Double.MIN_VALUE) {
                            broadcastIntent.putExtra(
                                    "EXTRA_STORE_SEARCH_LATITUDE",
                                    storeSearchLatitude
                            );
                        }
                        if (storeSearchLongitude != Double.MIN_VALUE) {
                            broadcastIntent.putExtra(
                                    "EXTRA_STORE_SEARCHED_LONGITUDE",
                                    storeSearchLongitude
                            );
                        }
                        broadcastIntent.putExtra(
                                "EXTRA_STORE_SEARCH_RADIUS",
                                searchRadius
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_STORE_SEARCH_ZIP_CODE",
                                searchZipCode
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_STORE_SEARCH_RESULT_COUNT",
                                storeSearchResultCount
                        );

                        // Send the broadcast
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    // Always broadcast; a missing attribute is sent as "".
                    case "removedFromCart":

                        // Iterate through the mapped values
                        String productCodeRemoved = "";
                        String productRemoved = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("productRemoved")) {
                                productRemoved = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("productCodeRemoved")) {
                                productCodeRemoved = jsonObject.getString("value");
                            }
                        }

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_PRODUCT_REMOVED"
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_PRODUCT_CODE",
                                productRemoved
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_PRODUCT_ID",
                                productCodeRemoved
                        );

                        // Send the broadcast
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    // Carries no data beyond the event name.
                    case "productEdited":

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_PRODUCT_EDITED"
                        );

                        // Send the broadcast
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    case "photoEdited":

                        // Iterate through the dictionary
                        boolean hasBeenEdited = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("hasBeenEdited")) {
                                hasBeenEdited = jsonObject.getBoolean("value");
                            }
                        }

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_PRINT_EDITED"
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_HAS_BEEN_EDITED",
                                hasBeenEdited
                        );

                        // Send the broadcast
                        Log.d(
                                "fujifilm.spa.sdk",
                                "Print Edited Broadcast Sent"
                        );
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    // The exit values are stored, not broadcast; finishActivityWithSDKStatus sends
                    // them when the SDK closes. Attribute names are lower-cased for the switch, so
                    // case is ignored here too.
                    case "exit":

                        // Iterate through array, storing each exit value as it is read
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            switch (jsonObject.getString("attribute").toLowerCase()) {
                                case "itemspurchased":
                                    mItemsPurchased = Integer.parseInt(jsonObject.getString("value"));
                                    break;
                                case "exitpoint":
                                    mExitPoint = jsonObject.getString("value");
                                    break;
                                case "promocode":
                                    mPromoCodeUsed = jsonObject.getString("value");
                                    break;
                                case "exitmethod":
                                    mExitMethod = jsonObject.getString("value");
                                    break;
                                case "deliverytype":
                                    mDeliveryType = jsonObject.getString("value");
                                    break;
                                case "pickuplocation":
                                    mPickupLocation = jsonObject.getString("value");
                                    break;
                                case "addressvalidationerrors":
                                    mAddressValidationErrors = Integer.parseInt(jsonObject.getString("value"));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    // Always broadcast, with "" when no store number was given.
                    case "storeFavorited":

                        // Iterate through the dictionary
                        String favoritedStoreNumber = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("attribute").equalsIgnoreCase("favoritedStoreNumber")) {
                                favoritedStoreNumber = jsonObject.getString("value");
                            }
                        }

                        // Initialize the broadcast intent
                        broadcastIntent = new Intent("com.elsadex.libs.spa.Analytics.Event");

                        // Add the intent extra data
                        broadcastIntent.putExtra(
                                "FUJI_ANALYTICS_EVENT",
                                "ACTION_STORE_FAVORITED"
                        );
                        broadcastIntent.putExtra(
                                "EXTRA_FAVORITED_STORE_NUMBER",
                                favoritedStoreNumber
                        );

                        // Send the broadcast
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                broadcastIntent
                        );
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // Any parse or format error drops the event; nothing reaches the page.
                e.printStackTrace();
                Log.e("fujifilm.spa.sdk", "Analytics Logging Error");
            }
        }

        /*
         Broadcasts a custom logo URL and/or header text for the image picker.
         */
        @JavascriptInterface
        public void setCustomImagePickerLogo(String logoUrl, String headerText) {
            // With neither value given, no broadcast is sent; a missing one is left out of the
            // intent.
            if (logoUrl == null && headerText == null) {
                return;
            }
            Intent intent = new Intent("ACTION_SET_CUSTOM_IMAGE_URL");
            if (logoUrl != null) {
                intent.putExtra("EXTRA_IMAGE_PICKER_LOGO_URL", logoUrl);
            }
            if (headerText != null) {
                intent.putExtra(
                        "EXTRA_IMAGE_PICKER_HEADER_TEXT", headerText);
            }
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        /*
         Disables or enables both the back and the cancel button.
         */
        @JavascriptInterface
        public void shouldDisableHeader(boolean shouldDisable) {
            // One call sets both flags to the same value.
            shouldDisableBackButton(shouldDisable);
            shouldDisableCancelButton(shouldDisable);
        }

        /**
         * Created once by showNavigationBarOverlay and reused; hideNavigationBarOverlay removes it
         * and resets this field.
         */
        private View navigationBarOverlay = null;

        /**
         * Returns the enclosing activity.
         */
        final FujifilmSPASDKActivity outerActivity() {
            return FujifilmSPASDKActivity.this;
        }

        @JavascriptInterface
        public void init(final String jsonParameters) {
            // Settings are read only when the JSON is an object; thumbnail creation starts in
            // every case.
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(jsonParameters);

            if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();

                if (obj.get("minLogLevel") != null) {
                    minLogLevel = obj.get("minLogLevel").getAsString();
                    if (logQueue != null) {
                        logQueue.setMinLogLevel(minLogLevel);
                    }
                }

                String headerLogo = null;
                if (obj.get("customImagePickerHeaderLogo") != null) {
                    headerLogo = obj.get("customImagePickerHeaderLogo").getAsString();
                }

                String headerText = null;
                if (obj.get("customImagePickerHeaderText") != null) {
                    headerText = obj.get("customImagePickerHeaderText").getAsString();
                }
                // The image picker branding is broadcast only when at least one of the two values
                // came in.
                if (headerLogo != null || headerText != null) {
                    setCustomImagePickerLogo(headerLogo, headerText);
                }
            }

            startCreatingBase64Thumbnails();
        }

        /*
         Sets whether the back button is disabled.
         */
        @JavascriptInterface
        public void shouldDisableBackButton(boolean shouldDisable) {
            mDisableBackButton = shouldDisable;
        }

        /*
         Sets whether the cancel button is disabled.
         */
        @JavascriptInterface
        public void shouldDisableCancelButton(boolean shouldDisable) {
            mDisableCancelButton = shouldDisable;
        }

        /*
         Replaces the SDK configuration with the one given as JSON.
         */
        @JavascriptInterface
        public void setSDKConfig(String jsonSDKConfig) {
            // Replaces the whole configuration; startUploadToSPA reads its concurrency limit.
            sdkConfig = new Gson().fromJson(jsonSDKConfig, SDKConfig.class);
        }

        /*
         This method is exposed on the JavascriptBridge class in order to
         know what urls should be opened in the external device's browser.
         */
        @JavascriptInterface
        public void setURLsToOpenInExternalBrowser(String commaSeparatedListOfUrls) {
            // Despite the parameter name, entries are separated by newlines, and the list replaces
            // any earlier one.
            urlsToOpenInExternalBrowser = new ArrayList<>(Arrays.asList(
                    commaSeparatedListOfUrls.split("\n")));
        }

        /*
         This method is exposed on the JavascriptBridge class in order to tell
         the activity to cancel the current upload.
         */
        @JavascriptInterface
        public void shouldCancelUpload() {
            // Tasks already running keep running; their results are only logged once this is set.
            mShouldCancelUpload = true;
        }

        /*
         This method is exposed on the JavascriptBridge class in order to
         show a native dialog for the current Cart's webpage.
         */
        @JavascriptInterface
        public void showAlert(String jsonParameters) throws JSONException {

            // Only the first three buttons are used: positive, negative, then neutral. An empty
            // button array shows nothing, and each button runs its own JavaScript after closing
            // the dialog.
            if (!jsonParameters.isEmpty()) {

                JSONObject json = new JSONObject(jsonParameters);
                JSONArray buttons = json.getJSONArray("Buttons");
                String message = json.getString("Message");
                if (buttons.length() > 0) {

                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(FujifilmSPASDKActivity.this);
                    mShouldDisableWebview = true;
                    dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mShouldDisableWebview = false;
                        }
                    });

                    dialogBuilder.setMessage(message);

                    for (int i = 0; i < buttons.length(); i++) {
                        JSONObject button;
                        button = buttons.getJSONObject(i);
                        final String javascript = button.getString("Javascript");

                        switch (i) {
                            case 0:
                                dialogBuilder.setPositiveButton(button.getString("Name"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                evaluateJavaScriptOnUIThread(javascript);
                                            }
                                        });
                                break;
                            case 1:
                                dialogBuilder.setNegativeButton(button.getString("Name"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                evaluateJavaScriptOnUIThread(javascript);
                                            }
                                        });
                                break;
                            case 2:
                                dialogBuilder.setNeutralButton(button.getString("Name"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                evaluateJavaScriptOnUIThread(javascript);
                                            }
                                        });
                                break;
                        }
                    }

                    if (mShowAlertDialog != null && mShowAlertDialog.isShowing()) {
                        mShowAlertDialog.dismiss();
                    }

                    // The dialog is created and shown on the UI thread and only when canShowDialog
                    // allows it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All dialog creation must be on the UI thread
                            mShowAlertDialog = dialogBuilder.create();

                            mShowAlertDialog.setCancelable(false);

                            if (canShowDialog(mShowAlertDialog)) {
                                mShowAlertDialog.show();
                            }
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void updateStatusBar(String colorString, final boolean isTranslucent, final boolean lightStatusBar, final String hexValue) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forwards the four arguments in order to the activity's updateStatusBar on
                    // the UI thread.
                    FujifilmSPASDKActivity.this.updateStatusBar(colorString, isTranslucent, lightStatusBar, hexValue);
                }
            });
        }

        @JavascriptInterface
        public void showHideProcessing(final boolean show, String message, boolean cameraButton, boolean imageTrayButton) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forwards the four arguments in order to the activity's showHideProcessing on
                    // the UI thread.
                    FujifilmSPASDKActivity.this.showHideProcessing(show, message, cameraButton, imageTrayButton);
                }
            });
        }

        @JavascriptInterface
        public void showHideProcessing2(final boolean show, int progressBar, String message, final String changeButton) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the show flag is used; the spinner is never shown while the activity is
                    // finishing.
                    if (show && !isFinishing()) {
                        if (null != pleaseWaitDialog && !pleaseWaitDialog.isShowing()) {
                            pleaseWaitDialog.show();
                        }
                    } else {
                        if (null != pleaseWaitDialog && pleaseWaitDialog.isShowing()) {
                            pleaseWaitDialog.dismiss();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void showHideTextProcessing(final boolean show, final String viewID, final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // viewID becomes the dialog title and text its message.
                    FujifilmSPASDKActivity.this.showHideTextProcessing(show, viewID, text);
                }
            });
        }

        @JavascriptInterface
        public void resetStatusBar(final boolean isTranslucent, final boolean lightStatusBar, final double alpha) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolbarManager.resetStatusBar(isTranslucent, lightStatusBar, alpha);
                }
            });
        }

        @JavascriptInterface
        public void setCustomStatusBarButtonsAndColors(final String jsonParameters) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolbarManager.setCustomStatusBarButtonsAndColors(jsonParameters);
                }
            });
        }

        @JavascriptInterface
        public void shouldShowImageTray(final boolean show, int imageCount, int selectedApertureIndex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The two numbers are passed as the tray height and the page content height,
                    // both in density-independent units.
                    showHideImageTray(show, imageCount, selectedApertureIndex);
                }

            });
        }

        @JavascriptInterface
        public void setImageTrayVisible(final boolean show) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!show) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Adds a clickable overlay, so it swallows touches, spanning the status bar and the action
         * bar. The color components pass through toArgbColor, so r 300 is clamped to 255 and a 0.5
         * becomes alpha 127.
         */
        @JavascriptInterface
        public void showNavigationBarOverlay(int r, int g, int b, float a) {
            FujifilmSPASDKActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
                    if (navigationBarOverlay == null) {
                        navigationBarOverlay = new View(FujifilmSPASDKActivity.this);
                        navigationBarOverlay.setClickable(true);
                        Rect visibleFrame = new Rect();
                        WebAppInterface.this.outerActivity().getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(visibleFrame);
                        int overlayTop = visibleFrame.top;
                        ActionBar ab = getSupportActionBar();
                        // The height is the top of the visible frame plus the action bar height,
                        // or just the frame top when there is no action bar.
                        int height = overlayTop + (ab == null ? 0 : ab.getHeight());
                        rootView.addView(navigationBarOverlay, ViewGroup.LayoutParams.MATCH_PARENT, height);
                    }
                    int argb = WebAppInterface.toArgbColor(WebAppInterface.this, r, g, b, a);
                    navigationBarOverlay.setBackgroundColor(argb);
                }
            });
        }

        @JavascriptInterface
        public void hideNavigationBarOverlay() {
            FujifilmSPASDKActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == navigationBarOverlay) return;
                    ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
                    rootView.removeView(navigationBarOverlay);
                    navigationBarOverlay = null;
                }
            });
        }

        /*
         This method is exposed on the JavascriptBridge class in order to
         show a cancel alert dialog for the current Cart's webpage.
         */
        @JavascriptInterface
        public void showCancelDialog() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's cancel request counts as a back exit for the exit-method report.
                    mExitedWithBack = true;

                    if (canShowDialog(cancelDialog)) {
                        if (suppressExitDialogOnBack) {
                            finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
                        } else {
                            dismissAllDialogsBut(cancelDialog);
                            cancelDialog.show();
                        }
                    }
                }
            });
        }

        /*
         Sends the hi-res image data of an image to the web page; the image is
         looked up by unique identifier or by its index in the image list.
         */
        @JavascriptInterface
        public void getHiResImageData(String identifier, boolean isUniqueIdentifier, int apertureIndex) {
            getHiResImageData(identifier, isUniqueIdentifier, apertureIndex, "");
        }

        /**
         * Looks the image up by unique identifier or by list position. A known image gets the
         * processing indicator and then either its uploaded URL, a broadcast preview request or a
         * locally built mid-res image. An unknown id waits if preserved-cart images are being
         * fetched, otherwise the page is told it is gone.
         */
        @JavascriptInterface
        public void getHiResImageData(String identifier, boolean isUniqueIdentifier, int apertureIndex, String insetID) {
            FFImage image;

            String evalJs;

            if (isUniqueIdentifier) {
                image = getFFImagebyID(identifier);
            } else {
                int i = Integer.parseInt(identifier);
                image = images.get(i);
            }

            if (image == null) {
                if (isUniqueIdentifier) {
                    // While preserved cart images are still awaited, queue the request
                    synchronized (mCloudPreservedCartLock) {
                        // Requests arriving while cloud images are still awaited are queued and
                        // replayed by onReceivedExtraImagesFromCloud.
                        if (mIsWaitingForPreservedCartImages) {
                            CloudHiResRequest cloudRequest = new CloudHiResRequest();
                            cloudRequest.imageId = identifier;
                            cloudRequest.apertureIndex = apertureIndex;
                            cloudRequest.insetID = insetID;
                            pendingCloudHiResRequests.add(cloudRequest);
                            return;
                        }
                    }
                    evalJs = String.format(Locale.US, "fromAppImageNoLongerAvailableForUniqueIdentifier('%s')", escapeForJsString(identifier));
                    evaluateJavaScriptOnUIThread(evalJs);
                } else {
                    // An unknown position goes through handleError with code 0, so the fatal
                    // dialog shows the message for FFSDKStatusCode.values()[0].
                    handleError("Image is no longer available", "fatal", 0);
                }
                return ;
            }

            evalJs = String.format(Locale.US, "fromAppShowHideImageProcessing(%b, %d, %d)", true, image.index, apertureIndex);
            evaluateJavaScriptOnUIThread(evalJs);

            // A finished upload already has a server URL, so no image data has to be built
            // locally.
            if (image.imageUploadStatus == FFImageUploadStatus.FINISHED) {
                evalJs = String.format(Locale.US, "fromAppGetHiResImageData('%s','%s','%s', %d, %d, %b, %d, '%s')",
                        escapeForJsString(identifier), escapeForJsString(image.getmSPAUrl()), "",
                        image.imageWidth, image.imageHeight, isUniqueIdentifier, apertureIndex, escapeForJsString(insetID));
                evaluateJavaScriptOnUIThread(evalJs);
            } else {
                if (useBroadcastForPreview) {
                    // Request the preview image through a local broadcast
                    PreviewRequestMetadata metadata =
                            new PreviewRequestMetadata(identifier,
                                    isUniqueIdentifier, apertureIndex, insetID);

                    // Request type 3 marks a preview; mThumbnailBroadcastReceiver handles only
                    // that type in the reply.
                    ImageRequest<PreviewRequestMetadata> msg =
                            new ImageRequest<>(image,
                                    3, metadata);

                    Intent intent = new Intent("ACTION_GET_IMAGE");
                    intent.putExtra("EXTRA_IMAGE_REQUEST", msg);
                    LocalBroadcastManager.getInstance(FujifilmSPASDKActivity.this).sendBroadcast(intent);

                } else {
                    // Upload not finished: build a mid-resolution image from the thumbnail
                    String url = image.getThumbnailUrl();
                    // The image's thumbnail URL becomes the source that generateMidResImage
                    // inspects.
                    generateMidResImage(image, url, identifier, isUniqueIdentifier, apertureIndex, insetID);
                }
            }
        }

        /**
         * Adds more photos for all apertures.
         */
        @JavascriptInterface
        public void addMorePhotos(String aperturesImportType) {
            addMorePhotos(aperturesImportType, -1, "GLOBAL", "");
        }

        /*
            Stores the cart item count under the given key and broadcasts an
            analytics event when the count changed.
         */
        @JavascriptInterface
        public void updateCartItemCount(int count, String deviceId) {
            // Stores the count under "<deviceId>cartCount", the key onCreateHelper reads for
            // hasCartItems, and broadcasts only when the count changed, so going from 2 to 3 sends
            // an event and 3 to 3 does not.
            Log.d("fujifilm.spa.sdk", "updateCartItemCount");
            if (deviceId == null || deviceId.isEmpty()) {
                return;
            }

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FujifilmSPASDKActivity.this.getApplicationContext());
            int cartItemCount = sharedPref.getInt(deviceId + "cartCount", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(deviceId + "cartCount", count);
            editor.apply();

            if (cartItemCount != count) {
                Intent intent = new Intent("com.elsadex.libs.spa.Analytics.Event");
                intent.putExtra("FUJI_ANALYTICS_EVENT", "ACTION_CART_ITEM_COUNT_UPDATED");
                intent.putExtra("EXTRA_CART_ITEM_COUNT", count);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

        }

        /*
            Stores the aperture bounds sent by the web page.
         */
        @JavascriptInterface
        public void fromWebsiteSetApertureBounds(float x, float y, float w, float h, String inset) {
            // Setting single bounds empties the aperture array, so onDragComplete switches back to
            // single-aperture mode.
            mFromWebBoundsOfApertures = new JSONArray();
            mFromWebApertureX = x;
            mFromWebApertureY = y;
            mFromWebApertureWidth = w;
            mGetFromWebApertureHeight = h;
            mInsetID = inset;
        }

        /*
             Records the error code of an invalid promo code.
         */
        @JavascriptInterface
        public void invalidPromoCode(int errorCode) {
            promoError = errorCode;
        }

        /*
           Called from the web page when the user exits the current Cart.
         */
        @JavascriptInterface
        public void onCancel() {
            finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
        }

        /**
         * Sends the rotated flags to the webview.
         */
        @JavascriptInterface
        public void getRotationFlags() {
            sendRotatedFlagsToWebview();
        }

        // Clamps a color component to 0..255
        private int clampToByte(int value) {
            // Example: -5 gives 0 and 300 gives 255.
            return Math.max(0, Math.min(value, 255));
        }

        // Escapes a value for use inside a quoted JavaScript string literal
        private String escapeForJsString(String value) {
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '\'':
                        sb.append("\\'");
                        break;
                    case '"':
                        sb.append("\\\"");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '<':
                    case '>':
                    case '\u2028':
                    case '\u2029':
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                        break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            return sb.toString();
        }

        /**
         * Packs the color components into an ARGB color; alpha is given as a fraction of 255.
         */
        static int toArgbColor(WebAppInterface bridge, int red, int green, int blue, float alpha) {
            // Alpha is a 0-to-1 fraction scaled to 255 and rounded down. r 10, g 20, b 30 with
            // alpha 1.0 gives 0xFF0A141E.
            int alphaValue = (int) Math.floor(alpha * 255.0F);
            int redValue = bridge.clampToByte(red);
            int greenValue = bridge.clampToByte(green);
            int blueValue = bridge.clampToByte(blue);
            return bridge.clampToByte(alphaValue) << 24 | 0 | redValue << 16 | greenValue << 8 | blueValue;
        }

        /**
         * Show the image picker, or defer it until the activity resumes if it is paused
         */
        @JavascriptInterface
        public void addMorePhotos(String jsCommandCallback, int newFulfillerSessionID, String previousFulfillerImageID, String newImageSetOverride) {
            // The four arguments are stored in the deferred picker fields in order, for onResume
            // to replay, or passed straight to showImagePickerForImages.
            if (mIsPaused) {
                mShouldShowImagePickerOnResume = true;
                mImagePickerImageIndices = jsCommandCallback;
                mImagePickerLimit = newFulfillerSessionID;
                mImagePickerMode = previousFulfillerImageID;
                mImagePickerCurrentSelectedImages = newImageSetOverride;
            } else {
                showImagePickerForImages(jsCommandCallback, newFulfillerSessionID, previousFulfillerImageID, newImageSetOverride);
            }
        }

        /**
         * Add a group of images to an image set
         *
         * @param indices  a comma-delimited string of image indices to add to the set
         * @param imageSet the image set ID
         */
        @JavascriptInterface
        public void addToImageSet(String indices, String imageSet) {
            if (indices != null && !indices.equals("")) {
                String[] split = indices.split(",");
                for (String indexString : split) {
                    try {
                        // Non-numeric entries are skipped; other lookup failures are not caught.
                        Integer index = Integer.parseInt(indexString);
                        FFImage image = images.get(index);
                        if (image != null) {
                            image.addUserImageSet(imageSet);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }

        /**
         * Sets the bounds of an aperture, passing an empty string as the last argument
         */
        @JavascriptInterface
        public void fromWebsiteSetApertureBounds(float left, float top, float right, float bottom) {
            fromWebsiteSetApertureBounds(left, top, right, bottom, "");
        }

        /**
         * Passes the bounds array from SPA to native SDK.
         *
         * @param boundsOfApertures JSON object whose "boundaries" array holds the aperture bounds
         */
        @JavascriptInterface
        public void fromWebsiteSetBoundsOfApertures(String boundsOfApertures) throws JSONException {
            // Each element must be an object with x, y, w, h and id, which onDragComplete reads.
            JSONObject boundsOfAperturesObj = new JSONObject(boundsOfApertures);
            mFromWebBoundsOfApertures = boundsOfAperturesObj.getJSONArray("boundaries");
        }

        /**
         * Gets data from the key-value store on the device
         *
         * @param key the key to lookup
         */
        @JavascriptInterface
        public void getData(String key) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String value = sharedPreferences.getString(key, "");
            // Nothing is sent for a missing or empty value; otherwise the stored string passes
            // through PreferenceValueCodec.encode before it goes to the page.
            if (!value.equals("")) {

                PreferenceValueCodec codec = new PreferenceValueCodec(getApplicationContext());
                String encoded = codec.encode(value);

                String format = String.format("fromAppGetData('%s','%s')", key, encoded);
                evaluateJavaScriptOnUIThread(format);
            }
        }

        /**
         * Remove the stored shipping and billing info from the device
         */
        @JavascriptInterface
        public void clearUserData() {
            // Removes only the shipping and billing keys; preferred stores and other saved data
            // stay.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("FujifilmSPAShippingInfo");
            editor.remove("FujifilmSPABillingInfo");
            editor.apply();
        }

        /**
         * Check out with images in cart
         *
         * @param images comma-delimited string of image indices to check out
         */
        @JavascriptInterface
        public void checkOutWithImagesInCart(String images) {
            mIsUserCheckingOut = true;
            // The limit -1 keeps trailing empty entries, so "1,2," yields three strings.
            if (images.trim().length() == 0) {
                mImagesToCheckout = new ArrayList<>();
            } else {
                mImagesToCheckout = Arrays.asList(images.split(",", -1));
            }
            // Once every upload is done, the cart can be reported at once; otherwise the checkout
            // images are moved ahead in the queue first.
            if (mUploadsPhase != FFUploadPhase.COMPLETE) {
                prioritizeUpload();
            } else {
                onFinishedUploadingImagesInCart();
            }
        }

        /**
         * Close the SDK
         */
        @JavascriptInterface
        public void close() {

            // Closing from the page counts as the Done exit with the recorded order id.
            mExitedWithBack = false;
            finishActivityWithSDKStatus(FFSDKStatusCode.ORDER_COMPLETE, orderId);

        }


        /**
         * Send the device's coordinates to the website, requesting a fresh fix if the last one is old
         */
        @JavascriptInterface
        public void getGPSCoordinates() {
            // Sends a recent passive fix when one exists. Otherwise it listens to all three
            // providers for up to 5 seconds, or asks for permission, or reports that location
            // services are off.
            Log.d(LOG_TAG, "getGPSCoordinates");
            Context context = mContext;
            int locationMode;
            try {
                // A missing setting counts as location off.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = Settings.Secure.LOCATION_MODE_OFF;
            }
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                if (ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    Location location = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                    // A fix counts as fresh for two minutes: one taken 90 seconds ago is sent
                    // directly, and one taken 3 minutes ago starts a new request.
                    if (location == null || location.getTime() <= Calendar.getInstance().getTimeInMillis() - (1000 * 60 * 2)) {
                        mLocationRequestTimeoutTimer = new Timer();
                        mGotLoctionResult = false;
                        mLocationRequestTimeoutTimer.schedule(new LocationRequestTimeoutTask(), 5000);

                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                        mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, mLocationListener);

                    } else {
                        String format = String.format("fromAppGetGPSCoordinates(%s, %s)", location.getLatitude(), location.getLongitude());
                        evaluateJavaScriptOnUIThread(format);
                    }

                } else {
                    // The answer comes back in onRequestPermissionsResult under code 200, which
                    // retries this method after a grant.
                    ActivityCompat.requestPermissions(FujifilmSPASDKActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                }
            } else {
                onGetLocationFail(LocationFixFailReason.SERVICES_DISABLED);
            }
        }


        /**
         * Takes a JSON array of objects with uniqueIdentifier, isCustomIdentifier and imageType.
         * Custom identifiers are collected for one cloud request; local paths and URLs become
         * images queued for priority upload with a full-size thumbnail. Missing files and bad URLs
         * are reported as no longer available.
         */
        @JavascriptInterface
        public void getHiResForUniqueIdentifiers(String jsonStringArrayWithUIDs) {
            JsonArray uidArray = (new Gson()).fromJson(jsonStringArrayWithUIDs, JsonArray.class);
            ArrayList<String> prefetchedCloudUIDs = new ArrayList<>();
            for (JsonElement uidElement : uidArray) {
                JsonObject jsonObject = uidElement.getAsJsonObject();
                String uniqueIdentifier = jsonObject.getAsJsonPrimitive("uniqueIdentifier").getAsString();
                boolean isCustomIdentifier = jsonObject.getAsJsonPrimitive("isCustomIdentifier").getAsBoolean();
                String imageType = jsonObject.getAsJsonPrimitive("imageType").getAsString();

                // custom identifiers are gathered so that they can be fetched in one batch request
                if (isCustomIdentifier) {
                    prefetchedCloudUIDs.add(uniqueIdentifier);
                    continue;
                }
                try {
                    FFImage imageInform = null;
                    if (imageType.equalsIgnoreCase("local")) {
                        // The page writes apostrophes in paths as %QUOT%, so they are restored
                        // only for the existence check; the image keeps the identifier as
                        // received.
                        File file = new File(uniqueIdentifier.replace("%QUOT%", "'"));
                        if(file.exists()) {
                            imageInform = new FFImage(uniqueIdentifier);
                        } else {
                            String javaScriptToEvaluate = String.format(Locale.US,"fromAppImageNoLongerAvailableForUniqueIdentifier(%s)",JSONObject.quote(uniqueIdentifier));
                            evaluateJavaScriptOnUIThread(javaScriptToEvaluate);
                            continue;
                        }
                    } else {
                        URL url = new URL(uniqueIdentifier);
                        imageInform = new FFImage(url);
                    }

                    queuePendingUploadForMissingImage(imageInform);

                    mThumbnailQueue.addImage(FujifilmSPASDKActivity.this, imageInform, true);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    String javaScriptToEvaluate = String.format(Locale.US,
                            "fromAppImageNoLongerAvailableForUniqueIdentifier(%s)",
                            JSONObject.quote(uniqueIdentifier));
                    evaluateJavaScriptOnUIThread(javaScriptToEvaluate);
                }
            }
            // Uploads for the new priority images start only if no batch is running.
            if (mPrioritizedImages.size() > 0) {
                if (mUploadsPhase == FFUploadPhase.COMPLETE || mUploadsPhase == FFUploadPhase.NOT_STARTED) {
                    startNextBatchOfUploads();
                }
            }

            if (prefetchedCloudUIDs.size() > 0) {
                synchronized (mCloudPreservedCartLock) {
                    // The waiting flag is set before the broadcast, so hi-res requests that arrive
                    // meanwhile are queued rather than reported missing.
                    mIsWaitingForPreservedCartImages = true;
                }
                Intent cloudPreloadIntent = new Intent("FUJIFILM_ACTION_GET_IMAGES_BY_UIDS");
                cloudPreloadIntent.putExtra("EXTRA_UIDS", prefetchedCloudUIDs);
                (LocalBroadcastManager.getInstance(mContext)).sendBroadcast(cloudPreloadIntent);
                Log.d("fujifilm.spa.sdk", "Preserved cartImages need to be fetched");
            }
        }

        @JavascriptInterface
        public void getHiResImageData(String uniqueIdentifier, boolean originalSize) {
            getHiResImageData(uniqueIdentifier, originalSize, 0);
        }

        @JavascriptInterface
        public void getPaymentData(String jsonPostalAndCartInfo) throws JSONException {
            if (!jsonPostalAndCartInfo.isEmpty()) {
                showHideProcessing2(true, -1, null,null);
                JSONObject paymentData = new JSONObject(jsonPostalAndCartInfo);
                String paymentMethod = paymentData.getString("paymentMethod");

                // paymentMethod is upper-cased and must name a PaymentType constant, or valueOf
                // throws.
                paymentType = PaymentType.valueOf(paymentMethod.toUpperCase());

                if (paymentType == PaymentType.PAYPALEXPRESS) {
                    String amount = paymentData.getString("amount");
                    String tkey = paymentData.getString("tkey");
                    // PayPal needs both an amount and a token; without them the spinner is hidden
                    // and nothing starts.
                    if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(tkey)) {
                        startPayPalExpressCheckout(amount, tkey);
                    } else {
                        showHideProcessing2(false, -1,null,null);
                    }
                } else {
                    showHideProcessing2(false, -1,null,null);
                }
            }
        }

        @JavascriptInterface
        public void handleError(String message, String errorLevel, int errorCode) {
            Log.e("fujifilm.spa.sdk", String.format("handleError\nerrorCode: %d\nmessage: %s\nerrorLevel: %s",
                    errorCode, message, errorLevel));
            // errorCode is used as a position in FFSDKStatusCode.values(), so it must be a valid
            // ordinal of that enum.
            putUpMessage(FFSDKStatusCode.values()[errorCode]);
        }

        /**
         * Decides which cart images still need upload data. Images already prioritized or already
         * uploading set isMissingImage, NOT_STARTED images are collected, and unknown UIDs are
         * skipped. The page is answered at once when nothing needs data; otherwise the integrator
         * is asked, or the collected images are treated as complete.
         */
        @JavascriptInterface
        public void imagesAddedToCart(String commaSeparatedListOfUIDs, String addingFrom) {
            if (commaSeparatedListOfUIDs == null || commaSeparatedListOfUIDs.equals("")) {
                String javaScriptToEvaluate = String.format(Locale.US,"fromAppImagesAddedToCart(%s)", JSONObject.quote(addingFrom));
                evaluateJavaScriptOnUIThread(javaScriptToEvaluate);
                return;
            }
            boolean isMissingImage = false;
            String[] imagesUIDs = commaSeparatedListOfUIDs.split(",");
            List<FFImage> listOfMissingImages = new LinkedList<>();
            for (String uid : imagesUIDs) {
                try {
                    // UIDs arrive URL-encoded; one that cannot be decoded is used as it is.
                    uid = URLDecoder.decode(uid, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.d("fujifilm.spa.sdk", "Could not decode UID for image: " + uid);
                }
                boolean isExistsInPrioritized = mPrioritizedImages.containsKey(uid);
                if(!isExistsInPrioritized) {
                    FFImage matchingImage = null;
                    for (FFImage image : images) {
                        if (image.getUniqueIdentifier().equals(uid)) {
                            matchingImage = image;
                            break;
                        }
                    }
                    if (matchingImage == null) {
                        continue;
                    }
                    if (matchingImage.imageUploadStatus == FFImageUploadStatus.NOT_STARTED) {
                        listOfMissingImages.add(matchingImage);
                        continue;
                    }
                }
                isMissingImage = true;
            }
            // Example: A is uploading and B is not started, so B is collected and the data path
            // runs. With only A, the page is answered at once. When every UID is unknown, the data
            // path runs with an empty list.
            if (isMissingImage && listOfMissingImages.size() == 0){

                String javaScriptToEvaluate = String.format("fromAppImagesAddedToCart(%s)", JSONObject.quote(addingFrom));
                evaluateJavaScriptOnUIThread(javaScriptToEvaluate);
            } else if (mRequestAdditionalDataForUploads) {
                Intent intent = new Intent("ACTION_REQUEST_DATA_FOR_UPLOAD");
                intent.putExtra("EXTRA_REQUEST_DATA_FOR_UPLOAD_IMAGES", (LinkedList) listOfMissingImages);
                intent.putExtra("INTERNAL_ADDING_FROM", addingFrom);
                (LocalBroadcastManager.getInstance(mContext)).sendBroadcast(intent);
            } else {
                ArrayList<FFImage> completedImages = new ArrayList<>(listOfMissingImages);
                // Without the integrator step, the collected images are passed as their own
                // completed data.
                onReceivedCompletedImages(completedImages, addingFrom, completedImages);
            }
        }

        @JavascriptInterface
        public void init() {
            startCreatingBase64Thumbnails();
        }

        @JavascriptInterface
        public void openAddressPicker(String addressType) {
            mAddressType = addressType;

            // Without the contacts permission, the dialog from PermissionDialogs is shown instead
            // and the picker does not open.
            Boolean havePermission = ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            if (havePermission) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(FujifilmSPASDKActivity.this);
                alert.G();

                alert.h(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Choice 1 opens the contact picker, answered in onActivityResult under
                        // code 2. Choice 0 reads the device owner's profile.
                        if (which == 1) {
                            // pick from address book
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                            int CONTACT_PICK_ID = 2;
                            startActivityForResult(intent, CONTACT_PICK_ID);

                        } else if (which == 0) {
                            // fill in from the device owner's profile
                            ContentResolver resolver = getContentResolver();
                            Uri profileUri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data");
                            // Rows come primary first; a later row of the same kind overwrites an
                            // earlier one.
                            Cursor profileCursor = resolver.query(profileUri, ContactProjection.PROJECTION, ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?", new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, ContactsContract.Data.IS_PRIMARY + " DESC");
                            String email = "";
                            String address = "";
                            String city = "";
                            String state = "";
                            String zip = "";
                            String phone = "";
                            String firstName = "";
                            String lastName = "";
                            if (profileCursor != null) {
                                while (profileCursor.moveToNext()) {
                                    // Columns are read by position, so the order of
                                    // ContactProjection.PROJECTION must match these indexes: 10
                                    // for the MIME type, 0 for email, 2 and 3 for the names, 4 for
                                    // the phone and 6 to 9 for the address.
                                    String mime = profileCursor.getString(10);
                                    if (mime.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                                        email = profileCursor.getString(0);
                                    } else if (mime.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                                        firstName = profileCursor.getString(3);
                                        lastName = profileCursor.getString(2);
                                    } else if (mime.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                                        address = profileCursor.getString(6);
                                        city = profileCursor.getString(7);
                                        state = profileCursor.getString(8);
                                        zip = profileCursor.getString(9);
                                    } else if (mime.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                        phone = profileCursor.getString(4);
                                    }
                                }
                                profileCursor.close();
                            }
                            AddressInfo addressInfo = new AddressInfo(email, address, city, state, zip, phone, firstName, lastName);
                            sendUserInfo(addressInfo);
                        }
                    }
                });

                alert.show();
            } else {
                PermissionDialogs.showPermissionDialog(FujifilmSPASDKActivity.this, getResources());
            }
        }

        @JavascriptInterface
        public void orderComplete(String podiOrderId) {
            android.support.v4.media.a.c("orderComplete: ", podiOrderId, "fujifilm.spa.sdk");
            // The id is stored for the ORDER_COMPLETE exit that close or back reports later.
            orderId = podiOrderId;

        }

        @JavascriptInterface
        public void removeUserImagesFromSet(String commaSeparatedListOfImageIndexes, String setName) {
            if (commaSeparatedListOfImageIndexes != null && !commaSeparatedListOfImageIndexes.equals("")) {

                String[] imageIndexStrings = commaSeparatedListOfImageIndexes.split(",");
                for (String imageIndexString : imageIndexStrings) {
                    try {
                        Integer imageIndex = Integer.parseInt(imageIndexString);
                        FFImage image = images.get(imageIndex);
                        if (image != null) {
                            // Removes the set name from each listed image; non-numeric entries are
                            // skipped.
                            image.getUserImageSet().remove(setName);
                        }
                    } catch (NumberFormatException nfe) {
                        // non-numeric indexes are skipped
                    }
                }
            }
        }

        @JavascriptInterface
        public void replaceImageSet(String commaSeparatedListOfImageIndexes, String commaSeparatedSetName) {
            String[] setNames = new String[0];
            if (commaSeparatedSetName != null && !commaSeparatedSetName.equals("")) {
                setNames = commaSeparatedSetName.split(",");

            }

            if (commaSeparatedListOfImageIndexes != null && !commaSeparatedListOfImageIndexes.equals("")) {

                String[] imageIndexStrings = commaSeparatedListOfImageIndexes.split(",");
                for (String imageIndexString : imageIndexStrings) {
                    try {
                        Integer imageIndex = Integer.parseInt(imageIndexString);
                        FFImage image = images.get(imageIndex);
                        // Each listed image's sets are replaced wholesale. "0,2" with
                        // "GLOBAL,PHOTOBOOK" leaves images 0 and 2 in exactly those two sets, and
                        // an empty set list removes every set.
                        image.userImageSet = new HashSet<>();
                        for (String name : setNames) {
                            image.addUserImageSet(name);
                        }
                    } catch (NumberFormatException nfe) {
                        // non-numeric indexes are skipped
                    }
                }
            }
        }

        @JavascriptInterface
        public void saveData(String key, String value) {
            // The shipping and billing keys are refused unless address info is retained; any other
            // key is always stored.
            if (mShouldRetainAddressUserInfo || (!key.equals("FujifilmSPAShippingInfo") && !key.equals("FujifilmSPABillingInfo"))) {
                PreferenceValueCodec codec = new PreferenceValueCodec(getApplicationContext());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // const for individual store
                if (key.endsWith("FujifilmSPAPreferredStore")) {
                    // Store entries are merged into one object under the combined key, each under
                    // its key with the combined key removed, so key "A" plus the store key becomes
                    // entry "A". An empty value removes that entry.
                    final String storeCompoundKey = ("FujifilmSPAPreferredStore");
                    String storeCompoundKeyJSon = preferences.getString(storeCompoundKey, "");

                    storeCompoundKeyJSon = codec.decode(storeCompoundKeyJSon);

                    JsonObject base;
                    if (TextUtils.isEmpty(storeCompoundKeyJSon)) {
                        base = new JsonObject();
                    } else {
                        base = (new JsonParser()).parse(storeCompoundKeyJSon).getAsJsonObject();
                    }

                    String realKey = key.replaceAll(storeCompoundKey, "");

                    if (value.equals("")) {
                        base.remove(realKey);
                        editor.putString(storeCompoundKey, String.format(Locale.US, "%s", base));
                    } else {
                        JsonObject storeInfo = (new JsonParser()).parse(value).getAsJsonObject();
                        if (storeInfo != null) {
                            if (base.has(realKey)) {
                                base.remove(realKey);
                            }
                            base.add(realKey, storeInfo);
                            editor.putString(storeCompoundKey, codec.encode(String.format(Locale.US, "%s", base)));
                        }
                    }

                } else {
                    // Every other key is stored as a single codec-encoded string.
                    editor.putString(key, codec.encode(value));
                }
                editor.apply();
            }
        }

        @JavascriptInterface
        public void scanCreditCard() {

            if (ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // The answer comes back in onRequestPermissionsResult under code 300.
                ActivityCompat.requestPermissions(FujifilmSPASDKActivity.this,new String[]{Manifest.permission.CAMERA}, 300);
            } else {
                showCardScanActivity();
            }

        }
    }

    /**
     * Shows the lost-connection dialog when no network is connected and dismisses it when one
     * returns. It does not show over the fatal dialog or show a second copy.
     */
    public class NetworkStateReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {

            Log.d("fujifilm.spa.sdk", "Network connectivity change");

            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // No active network counts as disconnected, the same as a network that is not
            // connected.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null)
            {
                Log.d("fujifilm.spa.sdk", "Network State:" + netInfo.getState());
            }
            if(netInfo != null && netInfo.isConnected())
            {
                if ((lostConnectionDialog != null) && lostConnectionDialog.isShowing())
                {
                    lostConnectionDialog.dismiss();
                }
            }
            else
            {
                // Only show the lost-connection dialog when no fatal error dialog is already on screen
                if ((lostConnectionDialog != null) && !lostConnectionDialog.isShowing() &&
                        (fatalErrorDialog != null) && !fatalErrorDialog.isShowing())
                {
                    lostConnectionDialog.show();
                }
            }
        }
    }
}
