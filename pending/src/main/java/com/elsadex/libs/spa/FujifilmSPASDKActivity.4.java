package com.elsadex.libs.spa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.adapters.ImageTrayAdapter;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.LocationFixFailReason;
import com.elsadex.libs.spa.utils.ImageUploadTask;
import com.elsadex.libs.spa.utils.ThumbnailQueue;
import com.google.gson.Gson;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2,
ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {

    private final WebAppInterface webAppInterface = new WebAppInterface();

    private boolean suppressTermsAndPrivacyPolicy;
    private boolean shoppingCartBackButtonClosesSDK;

    private String launchLink;

    private List<FFImage> images = new ArrayList<>();
    private List<FFImage> mImagesToUpload;
    private List<FFImage> mImagesToUploadNext;
    private LinkedHashMap<String, FFImage> mPrioritizedImages;

    private boolean mShouldDisableWebview = false;
    private int mTargetMidresWidth;
    private int mTargetMidresHeight;
    private int mTotalImageCount;
    private LogQueue logQueue;
    private boolean mShouldStartUploading;
    private boolean mIsUserCheckingOut;
    private FFUploadPhase mUploadsPhase;
    private boolean mShouldCancelUpload;

    private boolean continueShoppingClosesSDK;

    private boolean mDisableBackButton;
    private Dialog pleaseWaitDialog;
    private boolean mDisableCancelButton;

    private FFBrandingInfo brandingInfo;
    private NetworkStateReceiver receiver;
    private boolean mGotLoctionResult;
    private String mLastUploadedImageID;

    private ImageTrayAdapter mAdapter;

    private boolean mShouldUseBroadcastPicker;
    private boolean mShouldShowAddMorePhotosButton;
    private ServicesAPI servicesAPI;
    private String userID;
    private String promoCode;
    private boolean mShouldRetainAddressUserInfo;
    private FujifilmSPA.SdkEnvironment mSdkEnvironment;
    private String mSPAFilePostEndpoint;
    private String mInitialPage;
    private boolean suppressExitDialogOnBack;
    private Context mContext;
    private AlertDialog mLocationServicesDisabledDialog;
    private AlertDialog mLocationPermissionDeniedDialog;
    private AlertDialog mLocationServicesGPSOnlyDialog;
    private AlertDialog mLocationFixErrorDialog;
    private boolean mShowWelcomeScreen;
    private boolean useBroadcastForPreview;
    private ArrayList<ImageUploadTask> mUploadTasks;
    private boolean useBroadcastForThumbnail;
    private boolean mWaitingForInit;
    private String newImageSet;
    private String mEntryPoint;
    private boolean mRequestAdditionalDataForUploads;
    private boolean mWaitingToUpload;
    private Timer mWebViewLoadTimeoutTimer;
    private boolean mHasPreRenderedItems;
    private String mUserGroup;
    private boolean mShouldInitiateThumbnails;
    private int highestImageIndex;
    private String apiKey;
    private String minLogLevel;
    private DragListener mDragListener;
    private boolean mHasCartItems;
    private List<String> mImagesToCheckout;
    private ThumbnailQueue mThumbnailQueue;
    WebView webView;
    private final BroadcastReceiver mAdditionalDataResponseBroadcastReceiver;
    private boolean mURLSRotated;
    private boolean mBase64sRotated;

    private final class WebLoadTimeoutTask extends TimerTask {
        @Override
        public final void run() {
            if (!webSiteDidFinishLoading) {
                putUpMessage(FFSDKStatusCode.SERVER_UNAVAILABLE);
            }
        }
    }

    private void onCreateHelper() {

        mContext = this;

        setContentView(R.layout.activity_web);

        Set<String> preExistingImages = new HashSet<String>();

        Intent intent = getIntent();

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

        pleaseWaitDialog.show();

        if (intent != null) {
            List<FFImage> preSelected = new ArrayList<>();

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

            if (intent.hasExtra("EXTRA_WAIT_FOR_IMAGES")) {
                boolean waitForImages = (Boolean) intent.getSerializableExtra("EXTRA_WAIT_FOR_IMAGES");
                mShouldStartUploading = mShouldInitiateThumbnails = !waitForImages;
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_READY_FOR_THUMBNAILS"));
            mRequestAdditionalDataForUploads = intent.hasExtra("EXTRA_REQUEST_ADDITIONAL_DATA_FOR_UPLOADS");
            mShouldShowAddMorePhotosButton = !intent.hasExtra("ADD_MORE_PHOTOS_DISABLED") || !intent.getBooleanExtra("ADD_MORE_PHOTOS_DISABLED", false);
            mShouldUseBroadcastPicker = intent.hasExtra("USE_BROADCAST_PICKER") && intent.getBooleanExtra("USE_BROADCAST_PICKER", false);
            mHasPreRenderedItems = intent.hasExtra("EXTRA_PRERENDERED_ORDER");


            Log.d("fujifilm.spa.sdk", String.format("onCreate: Should show add more photos: %s", mShouldShowAddMorePhotosButton ? "True": "False"));

            if (intent.hasExtra("URIS")) {
                images = Collections.synchronizedList((ArrayList<FFImage>) intent.getSerializableExtra("URIS"));
            }

            synchronized (images) {
                for (FFImage ffImage : images) {
                    if ((ffImage.getIsValid()) && !preExistingImages.contains(ffImage.getUniqueIdentifier())) {
                        preExistingImages.add(ffImage.getUniqueIdentifier());
                        ffImage.index = highestImageIndex++;
                        preSelected.add(ffImage);
                        mImagesToUpload.add(ffImage);
                        ffImage.addUserImageSet("GLOBAL");
                    }
                }
            }

            images.clear();
            images.addAll(preSelected);
            mTotalImageCount = images.size();

            Log.d("fujifilm.spa.sdk", "No of Total images: " + mTotalImageCount);

            if (!mShouldShowAddMorePhotosButton && images.isEmpty() && !mShouldUseBroadcastPicker) {
                finishActivityWithSDKStatus(FFSDKStatusCode.NO_VALID_IMAGES);
                return;
            }

            apiKey = intent.getStringExtra("APIKEY");
            mSdkEnvironment = (FujifilmSPA.SdkEnvironment) intent.getSerializableExtra("ENVIRONMENT");
            userID = intent.getStringExtra("USER_ID");

            if (userID == null)
                userID = "";

            mShouldRetainAddressUserInfo = intent.getBooleanExtra("SHOULD_RETAIN_USER_INFO", true);

            promoCode = intent.getStringExtra("PROMO_CODE");

            mInitialPage = intent.getStringExtra("EXTRA_INITIAL_PAGE");
            suppressExitDialogOnBack = intent.getBooleanExtra("EXTRA_SUPPRESS_EXIT_DIALOG_ON_BACK", false);
            suppressTermsAndPrivacyPolicy = intent.getBooleanExtra("EXTRA_SUPPRESS_TERMS_AND_PRIVACY_POLICY", false);
            shoppingCartBackButtonClosesSDK = intent.getBooleanExtra("EXTRA_SHOPPING_CART_BACK_BUTTON_CLOSE_SDK", false);
            continueShoppingClosesSDK = intent.getBooleanExtra("EXTRA_CONTINIUE_SHOPPING_CLOSE_SDK", false);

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

            if (userID != null && (userID.matches("^.*[^a-zA-Z0-9_].*$") || userID.contains(" ") || userID.length() > 50)) {
                finishActivityWithSDKStatus(FFSDKStatusCode.USERID_INVALID_FORMAT);
                return;
            }

            if (promoCode != null && (promoCode.replaceAll(" ", "").matches("^.*[^a-zA-Z0-9].*$"))) {
                finishActivityWithSDKStatus(FFSDKStatusCode.PROMOCODE_INVALID_FORMAT);
                return;
            }

            if(intent.hasExtra("EXTRA_USER_GROUP")){
                mUserGroup =  intent.getStringExtra("EXTRA_USER_GROUP");
            }

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            if (!mShouldRetainAddressUserInfo) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("FujifilmSPAShippingInfo");
                editor.remove("FujifilmSPABillingInfo");
                editor.apply();
            }

            setupExtraData(mShouldRetainAddressUserInfo, intent);


            mShowWelcomeScreen = checkShowTermsAndPrivacyPolicy(suppressTermsAndPrivacyPolicy, prefs);

            useBroadcastForThumbnail = intent.getBooleanExtra("EXTRA_SEND_BROADCAST_FOR_THUMBNAIL", false);
            useBroadcastForPreview = intent.getBooleanExtra("EXTRA_SEND_BROADCAST_FOR_PREVIEW", false);

            if (useBroadcastForThumbnail || useBroadcastForPreview) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("ACTION_GET_IMAGE_RESPONSE");
                LocalBroadcastManager.getInstance(this).registerReceiver(mThumbnailBroadcastReceiver, intentFilter);
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_DATA_RESPONSE");
            LocalBroadcastManager.getInstance(this).registerReceiver(mAdditionalDataResponseBroadcastReceiver, intentFilter);

            mHasCartItems = !userID.isEmpty() && prefs.getInt(userID + "cartCount", 0) > 0;

            mThumbnailQueue = new ThumbnailQueue(useBroadcastForThumbnail ? 3 : 1, useBroadcastForThumbnail, this);
            mThumbnailQueue.start();

            webView = (WebView) findViewById(com.evdavio.smartshow.R.id.webView);

            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebViewClient(new SdkWebViewClient());

            //The following enables mixed content for passive resources such as images; insecure scripts stay blocked
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            webView.addJavascriptInterface(webAppInterface, "Android");

            String uri = "";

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

            mWebViewLoadTimeoutTimer = new Timer();
            mWebViewLoadTimeoutTimer.schedule(new WebLoadTimeoutTask(), 20000);

            webView.loadUrl(uri);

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
            mTargetMidresHeight = Math.max(metrics.heightPixels, 1500);


            mDragListener = new DragListener(FujifilmSPASDKActivity.this);
            View view = webView;
            if (view != null) {
                view.setOnDragListener(mDragListener);
            }

            setupImageTray(metrics.widthPixels);

            mUploadTasks = new ArrayList<>();
        }

    }

    private void onFinishedUploadingImagesInCart() {
        mIsUserCheckingOut = false;
        JSONArray cartImages = new JSONArray();
        for (String imageIndex : mImagesToCheckout) {
            FFImage image = images.get(Integer.parseInt(imageIndex));
            try {
                JSONObject cartImage = new JSONObject();
                cartImage.put("imageIndex", image.index);
                cartImage.put("resourceLocation", image.getmSPAUrl());
                cartImages.put(cartImage);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("fujifilm.spa.sdk", "unable to format JSON for cart images");
                putUpMessage(FFSDKStatusCode.FATAL_ERROR);
            }
        }
        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetImagesInCart('%s')", cartImages.toString()));
    }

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

    private void onImagePickerFinished(ArrayList<FFImage> pickedImages) {
        Log.d("fujifilm.spa.sdk", String.format("Got %d images from the image picker", pickedImages.size()));
        int nextOrder = images.size();
        HashMap<String, FFImage> imagesInSet = new HashMap<>();
        HashMap<String, FFImage> otherImages = new HashMap<>();
        synchronized (images) {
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
        ArrayList<FFImage> uniquePicked = removeDuplicates(pickedImages);
        ArrayList<FFImage> newImages = new ArrayList<>();
        for (FFImage ffImage : uniquePicked) {
            if (imagesInSet.containsKey(ffImage.getUniqueIdentifier())) {
                // Already in this set: keep it and refresh its source
                if (ffImage.getImageSource() != null && !ffImage.getImageSource().isEmpty()) {
                    imagesInSet.get(ffImage.getUniqueIdentifier()).setImageSource(ffImage.getImageSource());
                }
                imagesInSet.remove(ffImage.getUniqueIdentifier());
                continue;
            }
            if (otherImages.containsKey(ffImage.getUniqueIdentifier())) {
                // Known image from another set: add it to this set
                FFImage existing = otherImages.get(ffImage.getUniqueIdentifier());
                existing.addUserImageSet(newImageSet);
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

        String newImagesJson = serializeFFImages(newImages);
        Locale locale = Locale.US;
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppGetUserImages('%s')", newImagesJson));
        List<FFImage> enabledImages = filterByEnabled(sortAndNormalize(images));
        mTotalImageCount = images.size();
        mAdapter.updateImages(enabledImages);
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppUpdateUserImages('%s')", serializeFFImages(images)));
        evaluateJavaScriptOnUIThread(String.format(locale, "fromAppImagesSelectedFromImagePicker('%s')", pickedJson));

        if (newImages.size() > 0) {
            for (FFImage ffImage : newImages) {
                mThumbnailQueue.addImage(this, ffImage, false);
            }
        }
        if (mShouldStartUploading) {
            startNextBatchOfUploads();
        }
    }
}
