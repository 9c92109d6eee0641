package com.elsadex.libs.spa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity linked to the Android Fujifilm SPA SDK
 */
public class FujifilmSPASDKActivity
        extends AppCompatActivity
        implements CheckoutListener,
        DragListener2, ToolbarListener,
        AddressPickerListener, CameraListener,
        ToolbarManager.ActivityCallbacks {

    private final ArrayList<FFImage> imagesFromPreservedCart = new ArrayList<>();
    private List<FFImage> images = androidx.room.util.d.a();

    // Counter to keep tabs on items/prints purchased (used for analytics)
    private int mItemsPurchased;

    // For analytics.
    private String mExitPoint;
    private String mExitMethod;
    private boolean mExitedWithBack;
    private String mEntryPoint;

    // Reported promo code error (if any)
    private int promoError = -1;

    private Context mContext;
    private boolean mShouldCancelUpload;
    private boolean mDisableBackButton;

    private int mTargetMidresWidth;
    private int mTargetMidresHeight;

    private DisplayImageOptions mDisplayImageOptions;

    // Dialogs
    private Dialog pleaseWaitDialog;
    private Dialog progressDialogWithText;
    private androidx.appcompat.app.AlertDialog cancelDialog;
    private androidx.appcompat.app.AlertDialog lostConnectionDialog;
    private androidx.appcompat.app.AlertDialog fatalErrorDialog;
    private androidx.appcompat.app.AlertDialog mShowAlertDialog;
    private androidx.appcompat.app.AlertDialog mLocationFixErrorDialog;
    private androidx.appcompat.app.AlertDialog mLocationPermissionDeniedDialog;
    private androidx.appcompat.app.AlertDialog mStoragePermissionDeniedDialog;
    private androidx.appcompat.app.AlertDialog mCameraPermissionDeniedDialog;
    private androidx.appcompat.app.AlertDialog mLocationServicesDisabledDialog;
    private androidx.appcompat.app.AlertDialog mLocationServicesGPSOnlyDialog;

    private String mDeliveryType;
    private String mPickupLocation;
    private String mPromoCodeUsed;
    private int mAddressValidationErrors;

    WebView webView;

    /**
     * Passing null closes every dialog. Dialogs that were never created are skipped.
     */
    private void dismissAllDialogsBut(Dialog butDialog) {
        // The please-wait and progress dialogs stay open when either they or the cancel dialog is
        // the one to keep. A cancel prompt then shows over the work still in progress.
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

    private void evaluateJavaScriptOnUIThread(String javascriptStatement) {
        // Backslashes are doubled before evaluation, so every backslash in the statement,
        // including in Base64 or encoded text, reaches the JavaScript parser as a literal
        // backslash.
        javascriptStatement = javascriptStatement.replace("\\", "\\\\");
        String finalJavascriptStatement = javascriptStatement;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(finalJavascriptStatement, null);
            }
        });
    }

    private static String toJsStringExpression(String value) {
        try {
            // URLEncoder turns spaces into "+", which decodeURIComponent leaves as "+". Replacing
            // it with "%20" makes a space decode back to a space. A null value becomes the text
            // "null".
            String encoded = URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
            return "decodeURIComponent('" + encoded + "')";
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    private List<FFImage> filterByEnabled(List<FFImage> array) {
        ArrayList<FFImage> list = new ArrayList<>();
        for (FFImage ffImage : array) {
            // Only images whose user image set contains "GLOBAL" are kept. The input list is left
            // as it is, and an empty input gives an empty list.
            if (ffImage.getUserImageSet().contains("GLOBAL")) {
                list.add(ffImage);
            }
        }
        return list;
    }

    /**
     * The page is told about the exit first, then async tasks are cancelled and loading stops.
     * Results and broadcasts are sent last, and then the task is removed.
     */
    private void finishActivityWithSDKStatus(FFSDKStatusCode status, String message) {
        Log.d("fujifilm.spa.sdk", "finishActivityWithSDKStatus " + status.toString() + " " + status.getValue());

        // Let the web page handle the app exiting
        if (webView != null) {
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
        // A back press counts as "Back Button" even when the order is complete. Only a completed
        // order left without back counts as "Done Button".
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
            // mContext is used here before the null fallback further down, so it must already be
            // set for this broadcast.
            LocalBroadcastManager.getInstance(mContext).d(exitIntent);
        }

        mShouldCancelUpload = true;
        mDisableBackButton = false;
        dismissAllDialogsBut(null);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("STATUS_CODE", status.getValue());
        returnIntent.putExtra("STATUS_MESSAGE", FFSDKStatusCode.GetMessage(status, this, message));

        // PROMO_ERROR is only added when a promo error was recorded. -1 means none.
        if (promoError != -1)
            returnIntent.putExtra("PROMO_ERROR", promoError);

        returnIntent.putExtra("EXTRA_EXIT_METHOD", exitMethod);

        // The result is always RESULT_CANCELED. Callers tell the outcome apart through STATUS_CODE
        // and EXTRA_EXIT_METHOD.
        setResult(RESULT_CANCELED, returnIntent);

        // Broadcast
        Intent broadcastIntent = new Intent("FUJIFILM_SPA_ACTION_CLOSED_PHOTO_SERVICE");
        broadcastIntent.putExtra("STATUS_CODE", status.getValue());
        broadcastIntent.putExtra("STATUS_MESSAGE", FFSDKStatusCode.GetMessage(status, this, message));
        broadcastIntent.putExtra("EXTRA_EXIT_METHOD", exitMethod);
        if (mContext == null)
            mContext = this;
        LocalBroadcastManager.getInstance(mContext).d(broadcastIntent);

        finishAndRemoveTask();
    }

    private void generateMidResImage(FFImage ffImage, String analyticsNotation, String identifier, boolean isFullsize, int scaleFactor, String analyticsQuality) {
        // Generate mid res images to be used for display and post to server
        String authHeader = "";

        if (analyticsNotation == null) {
            // A null path sends the call with empty URL and image data. Identifier and quality are
            // wrapped by toJsStringExpression so quotes in them cannot end the JavaScript string
            // early.
            String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,'%s','%s', %d, %d, %s, %d, %s)", toJsStringExpression(identifier), "", "", ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
            evaluateJavaScriptOnUIThread(functionString);
        } else if (!analyticsNotation.startsWith("http")) {

            // Halve the original dimensions until they fit within the mid res target size
            long desired_height = ffImage.getImageHeight();
            long desired_width = ffImage.getImageWidth();
            Log.d("fujifilm.spa.sdk", String.format("Image dimensions Before: w x h: %d x %d", desired_width, desired_height));
            // The loop halves at least once, even when the image already fits. For example, 4000 x
            // 3000 with a 1024 x 1024 target gives 2000 x 1500, then 1000 x 750, which stops. A
            // zero target never stops before both sides reach zero.
            do {
                desired_height /= 2;
                desired_width /= 2;
            } while (desired_height > mTargetMidresHeight || desired_width > mTargetMidresWidth);
            Log.d("fujifilm.spa.sdk", String.format("Image dimensions After: w x h: %d x %d", desired_width, desired_height));

            // Load the image and create the mid res
            ImageSize imageSize = new ImageSize((int) desired_width, (int) desired_height);

            ImageLoader.getInstance().b();
            // Each image's JavaScript call reads only its own identifier, and the dimensions
            // passed are the image's full width and height, not the reduced size that is loaded.
            ImageLoader.getInstance().c();
            ImageLoader.getInstance().loadImage("file://" + analyticsNotation, imageSize, mDisplayImageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void a(Bitmap loadedImage) {
                    // Only this success callback sends data to the page. The other callbacks are
                    // empty, so a failed or cancelled load never calls fromAppGetHiResImageData
                    // for this identifier.
                    String base64Image = NetworkUtils.bitmapToBase64(loadedImage);

                    String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,'%s','%s', %d, %d, %s, %d, %s)", toJsStringExpression(identifier), "", base64Image, ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
                    evaluateJavaScriptOnUIThread(functionString);
                }

                @Override
                public void b() {

                }

                @Override
                public void c(FailReason failReason) {

                }

                @Override
                public void d() {

                }
            });
        } else {
            // With an authorization header the URL goes into the second argument instead
            String identifier1 = analyticsNotation;
            if (ffImage.getAuthorizationHeader() != null) {
                authHeader = identifier1;
                identifier1 = "";
            }
            String functionString = String.format(Locale.US, "fromAppGetHiResImageData(%s,%s,%s, %d, %d, %s, %d, %s)", toJsStringExpression(identifier), toJsStringExpression(authHeader), toJsStringExpression(identifier1), ffImage.imageWidth, ffImage.imageHeight, isFullsize, scaleFactor, toJsStringExpression(analyticsQuality));
            evaluateJavaScriptOnUIThread(functionString);
        }
    }

    /**
     * The current images are searched before the preserved cart, so a duplicate identifier
     * resolves to the current image. Matching ignores case, and null is returned when nothing
     * matches.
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
        // -1 is returned when the setting cannot be read, which is different from every
        // LOCATION_MODE value.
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
        // Only enabled providers are considered. Null is returned when none fits the criteria.
        return locationManager.getBestProvider(criteria, true);
    }
}
