package com.elsadex.libs.spa;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.elsadex.libs.spa.models.ImageRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2, ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {
    private SDKConfig sdkConfig;
    private boolean suppressExitDialogOnBack;
    private boolean useBroadcastForPreview;
    private LogQueue logQueue;
    private String minLogLevel;
    private ArrayList<String> urlsToOpenInExternalBrowser;
    private RecyclerView mRecyclerView;
    private Dialog pleaseWaitDialog;
    private androidx.appcompat.app.AlertDialog cancelDialog;
    private boolean mShouldCancelUpload;
    private List<FFImage> images = androidx.room.util.d.a();
    private boolean mExitedWithBack;
    private boolean mShouldDisableWebview = false;
    private JSONArray mFromWebBoundsOfApertures;
    private float mFromWebApertureX;
    private float mFromWebApertureY;
    private float mFromWebApertureWidth;
    private float mGetFromWebApertureHeight;
    private Context mContext;
    private String mInsetID;
    private int promoError = -1;
    private androidx.appcompat.app.AlertDialog mShowAlertDialog;
    private boolean mDisableBackButton;
    private boolean mDisableCancelButton;
    private ToolbarManager toolbarManager;

    /**
     * True while preserved cart images are still expected; guarded by the lock declared below.
     */
    private boolean mIsWaitingForPreservedCartImages;
    // Hi-res requests queued while preserved cart images are still awaited
    private final ArrayList<CloudHiResRequest> pendingCloudHiResRequests = new ArrayList<>();

    /**
     * One deferred hi-res request: the image ID, its aperture index and inset ID, replayed once
     * preserved cart images are available.
     */
    final class CloudHiResRequest {
        public String imageId;
        public int apertureIndex;
        public String insetID;
    }

    private final Object mCloudPreservedCartLock = new Object();

    /**
     * Serializable so it can travel inside the image request extra of a local broadcast and come
     * back with the result.
     */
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

    public final class JavascriptBridge {

        /*
         Broadcasts a custom logo URL and/or header text for the image picker.
         */
        @JavascriptInterface
        public void setCustomImagePickerLogo(String logoUrl, String headerText) {
            // Nothing is broadcast when neither value is given; otherwise only the non-null extras
            // are added.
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
            LocalBroadcastManager.getInstance(mContext).d(intent);
        }

        /*
         Disables or enables both the back and the cancel button.
         */
        @JavascriptInterface
        public void shouldDisableHeader(boolean shouldDisable) {
            shouldDisableBackButton(shouldDisable);
            shouldDisableCancelButton(shouldDisable);
        }

        private View navigationBarOverlay = null;

        /**
         * Returns the enclosing activity.
         */
        final FujifilmSPASDKActivity outerActivity() {
            return FujifilmSPASDKActivity.this;
        }

        @JavascriptInterface
        public void init(final String jsonParameters) {
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(jsonParameters);

            if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();

                // The log level is stored even when no log queue exists yet, and applied to the
                // queue only if it does.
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
                // The picker logo broadcast is sent only when at least one of the two keys is
                // present.
                if (headerLogo != null || headerText != null) {
                    setCustomImagePickerLogo(headerLogo, headerText);
                }
            }

            // Thumbnail creation starts on every init call, whether or not the parameters parsed
            // as an object.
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
            // Replaces the whole configuration; fields absent from the JSON are not kept from the
            // previous one.
            sdkConfig = new Gson().fromJson(jsonSDKConfig, SDKConfig.class);
        }

        /*
         This method is exposed on the JavascriptBridge class in order to
         know what urls should be opened in the external device's browser.
         */
        @JavascriptInterface
        public void setURLsToOpenInExternalBrowser(String commaSeparatedListOfUrls) {
            // Despite the parameter name, entries are split on newlines, not commas.
            urlsToOpenInExternalBrowser = new ArrayList<>(Arrays.asList(
                    commaSeparatedListOfUrls.split("\n")));
        }

        /*
         This method is exposed on the JavascriptBridge class in order to tell
         the activity to cancel the current upload.
         */
        @JavascriptInterface
        public void shouldCancelUpload() {
            // Only raises the flag; the upload is stopped wherever the flag is checked.
            mShouldCancelUpload = true;
        }

        /*
         This method is exposed on the JavascriptBridge class in order to
         show a native dialog for the current Cart's webpage.
         */
        @JavascriptInterface
        public void showAlert(String jsonParameters) throws JSONException {

            // An empty string shows nothing; a non-empty one must be a JSON object with a
            // "Buttons" array and a "Message", or JSONException is thrown.
            if (!jsonParameters.isEmpty()) {

                JSONObject json = new JSONObject(jsonParameters);
                JSONArray buttons = json.getJSONArray("Buttons");
                String message = json.getString("Message");
                // With no buttons no dialog is built, since it could never be closed.
                if (buttons.length() > 0) {

                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(FujifilmSPASDKActivity.this);
                    // The webview stays disabled from here until the dialog is dismissed by a
                    // button or otherwise.
                    mShouldDisableWebview = true;
                    dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mShouldDisableWebview = false;
                        }
                    });

                    dialogBuilder.setMessage(message);

                    // Only the first three buttons are used, as positive, negative and neutral in
                    // that order; any further entries are read but ignored.
                    for (int i = 0; i < buttons.length(); i++) {
                        JSONObject button;
                        button = buttons.getJSONObject(i);
                        // Each button must have both "Javascript" and "Name"; a missing key throws
                        // JSONException out of this method before any dialog is shown.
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

                    // A previous alert still on screen is dismissed so only one page alert shows
                    // at a time.
                    if (mShowAlertDialog != null && mShowAlertDialog.isShowing()) {
                        mShowAlertDialog.dismiss();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All dialog creation must be on the UI thread
                            mShowAlertDialog = dialogBuilder.create();

                            // Not cancelable, so the alert only closes through one of its buttons
                            // and the page always receives a button's script.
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
                    FujifilmSPASDKActivity.this.updateStatusBar(colorString, isTranslucent, lightStatusBar, hexValue);
                }
            });
        }

        @JavascriptInterface
        public void showHideProcessing(final boolean show, String message, boolean cameraButton, boolean imageTrayButton) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FujifilmSPASDKActivity.this.showHideProcessing(show, message, cameraButton, imageTrayButton);
                }
            });
        }

        @JavascriptInterface
        public void showHideProcessing2(final boolean show, int progressBar, String message, final String changeButton) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The wait dialog is shown only while the activity is not finishing; any other
                    // case hides it if visible.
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

        @JavascriptInterface
        public void showNavigationBarOverlay(int r, int g, int b, float a) {
            FujifilmSPASDKActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
                    // The overlay is created once and reused; later calls only change its color
                    // until it is hidden.
                    if (navigationBarOverlay == null) {
                        navigationBarOverlay = new View(FujifilmSPASDKActivity.this);
                        navigationBarOverlay.setClickable(true);
                        Rect visibleFrame = new Rect();
                        JavascriptBridge.this.outerActivity().getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(visibleFrame);
                        int overlayTop = visibleFrame.top;
                        ActionBar ab = getSupportActionBar();
                        // The overlay spans from the top of the window down past the status bar
                        // area and the action bar, if any, so it covers the whole header.
                        int height = overlayTop + (ab == null ? 0 : ab.f());
                        rootView.addView(navigationBarOverlay, ViewGroup.LayoutParams.MATCH_PARENT, height);
                    }
                    int argb = JavascriptBridge.argbFromComponents(JavascriptBridge.this, r, g, b, a);
                    navigationBarOverlay.setBackgroundColor(argb);
                }
            });
        }

        @JavascriptInterface
        public void hideNavigationBarOverlay() {
            FujifilmSPASDKActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hiding twice, or before showing, does nothing.
                    if (null == navigationBarOverlay) return;
                    ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
                    rootView.removeView(navigationBarOverlay);
                    // Cleared so the next show builds a new overlay with a freshly measured
                    // height.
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
                    mExitedWithBack = true;

                    if (canShowDialog(cancelDialog)) {
                        // When exit dialogs are suppressed the activity finishes as user-canceled
                        // instead of asking, but only if a cancel dialog could have been shown.
                        if (suppressExitDialogOnBack) {
                            finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
                        } else {
                            // Other dialogs are closed first so the cancel dialog is the only one
                            // visible.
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
            // Overload without an inset ID; forwards an empty one.
            getHiResImageData(identifier, isUniqueIdentifier, apertureIndex, "");
        }

        @JavascriptInterface
        public void getHiResImageData(String identifier, boolean isUniqueIdentifier, int apertureIndex, String insetID) {
            FFImage image;

            String evalJs;

            if (isUniqueIdentifier) {
                image = getFFImagebyID(identifier);
            } else {
                // A non-numeric identifier throws NumberFormatException, and an index outside the
                // image list throws IndexOutOfBoundsException, from this bridge call.
                int i = Integer.parseInt(identifier);
                image = images.get(i);
            }

            if (image == null) {
                if (isUniqueIdentifier) {
                    // While preserved cart images are still awaited, queue the request
                    synchronized (mCloudPreservedCartLock) {
                        // Only unique-identifier lookups are queued; a miss by index goes straight
                        // to the fatal error below.
                        if (mIsWaitingForPreservedCartImages) {
                            CloudHiResRequest cloudRequest = new CloudHiResRequest();
                            cloudRequest.imageId = identifier;
                            cloudRequest.apertureIndex = apertureIndex;
                            cloudRequest.insetID = insetID;
                            pendingCloudHiResRequests.add(cloudRequest);
                            // Queued requests get no reply now; they are answered once the
                            // preserved cart images arrive.
                            return;
                        }
                    }
                    evalJs = String.format(Locale.US, "fromAppImageNoLongerAvailableForUniqueIdentifier('%s')", escapeForJsString(identifier));
                    evaluateJavaScriptOnUIThread(evalJs);
                } else {
                    handleError("Image is no longer available", "fatal", 0);
                }
                return ;
            }

            // The processing indicator is shown for every found image before its data is sent,
            // whichever of the three paths below delivers it.
            evalJs = String.format(Locale.US, "fromAppShowHideImageProcessing(%b, %d, %d)", true, image.index, apertureIndex);
            evaluateJavaScriptOnUIThread(evalJs);

            // A finished upload is answered at once with the server URL; the empty third argument
            // stands in the data slot.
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

                    // The request carries the metadata so the receiver of the broadcast can reply
                    // with the same identifier, aperture index and inset ID.
                    ImageRequest<PreviewRequestMetadata> msg =
                            new ImageRequest<>(image,
                                    3, metadata);

                    Intent intent = new Intent("ACTION_GET_IMAGE");
                    intent.putExtra("EXTRA_IMAGE_REQUEST", msg);
                    LocalBroadcastManager.getInstance(FujifilmSPASDKActivity.this).d(intent);

                } else {
                    // Upload not finished: build a mid-resolution image from the thumbnail
                    String url = image.getThumbnailUrl();
                    generateMidResImage(image, url, identifier, isUniqueIdentifier, apertureIndex, insetID);
                }
            }
        }

        /**
         * Adds more photos for all apertures.
         */
        @JavascriptInterface
        public void addMorePhotos(String aperturesImportType) {
            // -1 and "GLOBAL" mark the request as covering every aperture rather than one.
            addMorePhotos(aperturesImportType, -1, "GLOBAL", "");
        }

        /*
            Stores the cart item count under the given key and broadcasts an
            analytics event when the count changed.
         */
        @JavascriptInterface
        public void updateCartItemCount(int count, String deviceId) {
            Log.d("fujifilm.spa.sdk", "updateCartItemCount");
            // Without a device ID there is no key to store under, so nothing is saved or
            // broadcast.
            if (deviceId == null || deviceId.isEmpty()) {
                return;
            }

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FujifilmSPASDKActivity.this.getApplicationContext());
            // The previous count defaults to 0, so a first count of 0 for a device sends no event.
            int cartItemCount = sharedPref.getInt(deviceId + "cartCount", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(deviceId + "cartCount", count);
            editor.apply();

            // The analytics event fires only on an actual change, after the new count is stored.
            if (cartItemCount != count) {
                Intent intent = new Intent("com.elsadex.libs.spa.Analytics.Event");
                intent.putExtra("FUJI_ANALYTICS_EVENT", "ACTION_CART_ITEM_COUNT_UPDATED");
                intent.putExtra("EXTRA_CART_ITEM_COUNT", count);
                LocalBroadcastManager.getInstance(mContext).d(intent);
            }

        }

        /*
            Stores the aperture bounds sent by the web page.
         */
        @JavascriptInterface
        public void fromWebsiteSetApertureBounds(float x, float y, float w, float h, String inset) {
            // Any earlier aperture bounds array is replaced by a new empty one alongside the new
            // single bounds.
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
            return Math.max(0, Math.min(value, 255));
        }

        // Escapes a value for use inside a quoted JavaScript string literal
        private String escapeForJsString(String value) {
            // String.valueOf turns a null argument into the four-character text "null", so a null
            // identifier or inset ID reaches the page as that word rather than failing here.
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    // Backslash must be escaped first of all characters so the escapes added for
                    // quotes and newlines are not themselves doubled; e.g. a\'b becomes a\\\'b.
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

    }

}
