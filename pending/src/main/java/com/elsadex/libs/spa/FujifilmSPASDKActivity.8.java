package com.elsadex.libs.spa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.att.personalcloud.R;
import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.PayPalClient;
import com.elsadex.libs.spa.handlers.CheckoutHandler;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.LocationFixFailReason;
import com.elsadex.libs.spa.utils.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2, ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {
    private static final String LOG_TAG = "fujifilm.spa.sdk";
    private static final String SDK_VERSION = "2.0.4";
    private final LocationListener mLocationListener;
    private LocationManager mLocationManager;
    private Timer mLocationRequestTimeoutTimer;
    private String mUserGroup;
    private Timer mWebViewLoadTimeoutTimer;
    WebView webView;
    private static boolean mActive = false;
    private final Object mInitWaitLock = new Object();

    private String apiKey;
    private Context mContext;
    private boolean mExitedWithBack = false;
    private List<String> mImagesToCheckout = null;
    private JSONArray mFromWebBoundsOfApertures = null;
    private String promoCode;
    private String userID;
    private boolean mActivityActive = false;
    private boolean mGotLoctionResult = false;
    private String mInitialPage = null;
    private boolean mShouldShowAddMorePhotosButton = false;
    private boolean mShowWelcomeScreen = false;
    private boolean mURLSRotated = false;
    private boolean mBase64sRotated = false;
    private boolean mHasCartItems = false;
    private boolean mShouldRetainAddressUserInfo = false;
    private boolean suppressTermsAndPrivacyPolicy = false;
    private boolean shoppingCartBackButtonClosesSDK = false;
    private boolean continueShoppingClosesSDK = false;
    private List<FFImage> images = androidx.room.util.d.a();
    private String orderId = "";
    private boolean mShouldInitiateThumbnails = false;
    private boolean webSiteDidFinishLoading = false;
    private boolean mIsUserCheckingOut = false;
    private FFUploadPhase mUploadsPhase;
    private String launchLink;
    private int mTotalImageCount = 0;
    private JsonObject mStartupData = null;
    private String mImagePickerImageIndices;
    private boolean mShouldShowImagePickerOnResume = false;
    private boolean mIsPaused = false;
    private FFBrandingInfo brandingInfo;
    private CheckoutHandler checkoutHandler;
    private PayPalClient payPalClient;
    private BraintreeClient braintreeClient;

    private void finishActivityWithSDKStatus(FFSDKStatusCode status) {
        finishActivityWithSDKStatus(status, "");
    }

    private androidx.appcompat.app.AlertDialog mCameraPermissionDeniedDialog;
    private ArrayList<String> urlsToOpenInExternalBrowser;
    private static final String FUJI_ICON_FONT_FILENAME_STRING = "FujiIcons";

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
            if (!webSiteDidFinishLoading) {

                mWebViewLoadTimeoutTimer.cancel();
                mWebViewLoadTimeoutTimer.purge();

                webSiteDidFinishLoading = true;

                JsonObject initData = new JsonObject();
                initData.add("apiKey", new JsonPrimitive(apiKey));
                initData.add("imageCount", new JsonPrimitive(mTotalImageCount));
                initData.add("originatorUserID", new JsonPrimitive(userID));
                initData.add("promoCode", new JsonPrimitive(promoCode));
                initData.add("initialPage", new JsonPrimitive(mInitialPage));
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
                String script = String.format(Locale.US, "fromAppInit2('%s')", initData);
                evaluateJavaScriptOnUIThread(script);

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

    private final class LocationRequestTimeoutTask extends TimerTask {
        LocationRequestTimeoutTask() {
        }

        @Override
        public final void run() {
            Log.w(LOG_TAG, "Location request timed out :(");
            if (!mGotLoctionResult) {
                onGetLocationFail(LocationFixFailReason.ERROR);
            }

            stopLocationListener();
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
        }
    }

    public boolean isCurrentlyActive() {
        return mActivityActive;
    }

    private static String htmlReplaceChars(String string) {

        return string.replace(" ", "%20");
    }

    public static boolean isActive() {
        return mActive;
    }

    private void notifyWebsiteOfAddToCartFailure() {
        evaluateJavaScriptOnUIThread("fromAppAddToCartFailure()");
    }

    private void onCameraAccessFail(boolean isGrantedPermission) {

        if (isGrantedPermission)
            return;

        mCameraPermissionDeniedDialog.show();
    }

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

    public final class JavascriptBridge {
        private View navigationBarOverlay = null;

        /**
         * Packs the color components into an ARGB color; alpha is given as a fraction of 255.
         */
        static int toArgbColor(JavascriptBridge bridge, int red, int green, int blue, float alpha) {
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
            if (mIsPaused) {
                mShouldShowImagePickerOnResume = true;
                mImagePickerImageIndices = jsCommandCallback;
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
            if (images.trim().length() == 0) {
                mImagesToCheckout = new ArrayList<>();
            } else {
                mImagesToCheckout = Arrays.asList(images.split(",", -1));
            }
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

            mExitedWithBack = false;
            finishActivityWithSDKStatus(FFSDKStatusCode.ORDER_COMPLETE, orderId);

        }


        /**
         * Send the device's coordinates to the website, requesting a fresh fix if the last one is old
         */
        @JavascriptInterface
        public void getGPSCoordinates() {
            Log.d(LOG_TAG, "getGPSCoordinates");
            Context context = mContext;
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = Settings.Secure.LOCATION_MODE_OFF;
            }
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                if (ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    Location location = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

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
                    ActivityCompat.requestPermissions(FujifilmSPASDKActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                }
            } else {
                onGetLocationFail(LocationFixFailReason.SERVICES_DISABLED);
            }
        }

    }
}
