package com.elsadex.libs.spa;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.adapters.ImageTrayAdapter;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ImageTrayScrollListener;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.AddressInfo;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.utils.CustomFFImageSerializer;
import com.elsadex.libs.spa.utils.ThumbnailQueue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.card.payment.CardIOActivity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FujifilmSPASDKActivity extends AppCompatActivity
        implements CheckoutListener, DragListener2, ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {
    private Context mContext;
    private FFBrandingInfo brandingInfo;
    private ThumbnailQueue mThumbnailQueue;
    private List<FFImage> images = androidx.room.util.d.a();

    private int mTotalImageCount;
    private Dialog pleaseWaitDialog;
    private FFUploadPhase mUploadsPhase;
    private boolean mShouldStartUploading;
    private boolean mShouldInitiateThumbnails;
    private boolean mShouldShowAddMorePhotosButton;
    private boolean useBroadcastForThumbnail;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private ImageTrayAdapter mAdapter;
    private List<FFImage> mImagesToUploadNext;
    private List<FFImage> mImagesToUpload;
    private List<String> mImagesToCheckout;
    private LinkedHashMap<String, FFImage> mPrioritizedImages;
    private int highestImageIndex = 0;
    private boolean isInitialPage = true;
    private LogQueue logQueue;
    private final WebAppInterface webAppInterface = new WebAppInterface();
    private String userID;
    private final Object mInitWaitLock = new Object();
    private final Object mUploadWaitLock = new Object();
    private final ArrayList<CloudHiResRequest> pendingCloudHiResRequests = new ArrayList<>();
    private final ArrayList<FFImage> imagesFromPreservedCart = new ArrayList<>();
    private boolean mWaitingForInit;
    private boolean mWaitingToUpload;
    private boolean shoppingCartBackButtonClosesSDK;
    private boolean mHasPreRenderedItems;

    private boolean mIsWaitingForPreservedCartImages;
    private final Object mCloudPreservedCartLock = new Object();
    private boolean sentUserImagesToWebsite = false;
    private boolean mURLSRotated;
    private boolean mBase64sRotated;
    private boolean mDisableBackButton;
    private JsonObject mStartupData;
    private String mAddressType;
    private boolean shouldHideHeaderButtons = false;
    private ToolbarManager toolbarManager;
    private boolean mIsShowingFatalErrorDialog;

    final class CloudHiResRequest {
        public String imageId;
        public int apertureIndex;
        public String insetID;
    }

    /**
     * A null list means the completed images could not be retrieved. Back is re-enabled, the
     * website is told adding to the cart failed, and the user sees a dialog. No uploads start.
     */
    private void onReceivedCompletedImages(ArrayList<FFImage> images,
                                           String cartId,
                                           List<FFImage> imagesInCart) {
        if (images == null) {
            mDisableBackButton = false;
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
            // Content tokens are added to the error details only when the cart list is known. Any
            // failure while building them leaves the base details unchanged.
            if (imagesInCart != null) {
                try {
                    ArrayList<String> contentTokens = new ArrayList<>();
                    for (FFImage image : imagesInCart) {
                        contentTokens.add(image.getUniqueIdentifier());
                    }
                    errorDetails += String.format(" Content tokens: %s", TextUtils.join(", ", contentTokens));
                } catch (Exception e) {}
            }
            androidx.compose.ui.unit.b entry = new androidx.compose.ui.unit.b();
            logQueue.add(entry);
            return;
        }

        HashMap<String, FFImage> map = new HashMap<>();
        for (FFImage image : images) {
            map.put(image.getUniqueIdentifier(), image);
        }

        // Only images already in the tray are prioritized. A URL the image already has is kept,
        // and the completed copy's URL and auth header are copied only when it has none.
        for (FFImage image : this.images) {
            if (map.containsKey(image.getUniqueIdentifier())) {
                FFImage completedImage = map.get(image.getUniqueIdentifier());
                if (image.url == null) {
                    image.url = completedImage.url;
                    image.setAuthorizationHeader(completedImage.getAuthorizationHeader());
                }
                mPrioritizedImages.put(image.getUniqueIdentifier(), image);
            }
        }
        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppImagesAddedToCart('%s')", cartId));
        // Set under the lock so that a thread waiting on mUploadWaitLock sees the flag.
        synchronized(mUploadWaitLock) {
            mShouldStartUploading = true;
        }
        // A new batch starts only when something is waiting for it or no batch is running. A batch
        // in progress is expected to pick up the new prioritized images.
        if (mWaitingToUpload
                || mUploadsPhase == FFUploadPhase.COMPLETE
                || mUploadsPhase == FFUploadPhase.NOT_STARTED) {
            startNextBatchOfUploads();
        }
    }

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

            // Hi-res requests that came in while the preserved cart was still loading are replayed
            // once, then cleared, so none are sent twice.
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
     * The new list replaces the old one, but indexes continue from highestImageIndex, so they stay
     * unique across calls. Images with no set are put in "GLOBAL".
     */
    private void onReceivedThumbnailImages(ArrayList<FFImage> images) {
        this.images = images;
        for (FFImage image : this.images) {
            image.index = highestImageIndex++;

            if (image.getUserImageSet().isEmpty()) {
                image.addUserImageSet("GLOBAL");
            }
        }

        // Written under mInitWaitLock, and thumbnail creation starts here only if init is already
        // waiting. Otherwise the flag lets init start it later.
        synchronized (mInitWaitLock) {
            mShouldInitiateThumbnails = true;
            mTotalImageCount = this.images.size();
        }

        if (mWaitingForInit) {
            startCreatingBase64Thumbnails();
        }
    }

    private void prioritizeUpload() {
        // Each entry in mImagesToCheckout is a decimal index into images, for example "3" for
        // images.get(3). Finished or already prioritized images are skipped, so nothing is queued
        // twice.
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
        // With nothing prioritized, selected or queued, the cart is treated as fully uploaded at
        // once.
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
     * INVALID_API_KEY ends the activity instead of showing a message. Codes that are not listed
     * reach putUpMessage with id -1.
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

    private void queuePendingUploadForMissingImage(FFImage image) {
        // Queue the image for upload and remember that it came from the preserved cart.
        image.index = -1;
        mPrioritizedImages.put(image.getUniqueIdentifier(), image);
        imagesFromPreservedCart.add(image);
    }

    /**
     * Keeps the first occurrence of each item in its original order, comparing with equals. The
     * cost grows with the square of the list size.
     */
    private static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> out = new ArrayList<>();
        for (T item : list) {
            if (!out.contains(item)) out.add(item);
        }
        return out;
    }

    /**
     * Only true flags are sent. A false value is never passed to the page.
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
     * Runs at most once per activity instance, and later calls do nothing even if images changes.
     */
    private void sendUserImagesToWebsite() {
        if (sentUserImagesToWebsite) {
            return;
        }
        sentUserImagesToWebsite = true;

        evaluateJavaScriptOnUIThread(String.format(Locale.US, "fromAppGetUserImages('%s')", serializeFFImages(images)));
    }

    private void sendUserInfo(AddressInfo addyInfo) {
        Gson gson = new Gson();
        // When addyInfo is null, nothing is sent to the page.
        if (addyInfo != null) {
            JsonObject obj = new JsonObject();
            try {
                // Each field has its HTML characters replaced and is then URL-encoded before it
                // goes into a single-quoted JavaScript string. If encoding fails partway, the
                // fields added so far are still sent.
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

    private String serializeFFImages(List<FFImage> images) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(FFImage.class, new CustomFFImageSerializer());
        Gson customGson = builder.create();
        return customGson.toJson(images);
    }

    private void setupExtraData(boolean useAddressInfo, Intent intent) {
        mStartupData = new JsonObject();

        PreferenceValueCodec codec = new PreferenceValueCodec(getApplicationContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Preferred store: if no combined value exists yet, merge the legacy entries whose keys
        // end in the preference key into one value and remove them.
        String storeRawValue = codec.decode(prefs.getString("FujifilmSPAPreferredStore", ""));
        JsonObject resolvedStoreValue = new JsonObject();
        // If no combined preferred-store value exists yet, every key ending in the preference key
        // is merged into one JSON object and the old entries are removed. For example,
        // "abcFujifilmSPAPreferredStore" becomes member "abc". Entries with blank values are
        // removed but not copied.
        if (TextUtils.isEmpty(storeRawValue)) {
            Map<String, ?> oldValues = prefs.getAll();
            Set<String> keySet = oldValues.keySet();
            // Iterates over a snapshot of the keys, so no keys are removed while the scan runs;
            // removal happens afterwards through the editor.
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

                // A JsonObject formatted with "%s" gives its JSON text, which is then encoded the
                // same way as the value read on line 320.
                json = String.format(Locale.US, "%s", resolvedStoreValue);
            } else {
                // "{}" is still written when there is nothing to migrate, so on later launches
                // storeRawValue is non-empty and the full preference scan is skipped.
                json = "{}";
            }

            editor.putString("FujifilmSPAPreferredStore", codec.encode(json));
            editor.apply();
        } else {
            resolvedStoreValue = new JsonParser().parse(storeRawValue).getAsJsonObject();
        }
        mStartupData.add("FujifilmSPAPreferredStore", resolvedStoreValue);

        if (useAddressInfo) {
            storeRawValue = codec.decode(prefs.getString("FujifilmSPAShippingInfo", ""));
            // Shipping and billing values that do not parse as JSON objects are left out of the
            // startup data. The other entries are not affected.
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

        // The pre-rendered order is added last, under "FujifilmOrder", and is left out if it
        // cannot be serialized.
        if (mHasPreRenderedItems) {
            setupPreRenderedOrder(intent);
        }
    }

    private void setupImageTray(int height) {
        int resolution = (int) (this.mContext.getResources().getDisplayMetrics().densityDpi);
        // Displays above 160 dpi get a tray one fifth of the given height, others one sixth. For
        // example, a height of 1920 gives 384 at 480 dpi and 320 at 160 dpi.
        int divisor = (resolution > 160) ? 5 : 6;
        int trayHeight = height / divisor;

        mRecyclerView = findViewById(R.id.imageTray);
        mRecyclerView.F0();
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ViewGroup.LayoutParams layoutParams2 = mRecyclerView.getLayoutParams();
        layoutParams2.height = trayHeight;
        mRecyclerView.setLayoutParams(layoutParams2);
        // The tray stays hidden until showHideImageTray attaches an adapter.
        mAdapter = new ImageTrayAdapter(sortAndNormalize(images), trayHeight, mShouldShowAddMorePhotosButton, this, useBroadcastForThumbnail, brandingInfo);
        mRecyclerView.setVisibility(View.GONE);
    }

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
     * Back closes the SDK only when the flag is set and the current page URL contains "#cart".
     * With no view or no URL, the answer is false.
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
     * Expiry and CVV are required, and manual entry is turned off in the scanner.
     */
    private void showCardScanActivity() {
        Intent intent = new Intent(this, CardIOActivity.class);
        intent.putExtra("io.card.payment.requireExpiry", true);
        intent.putExtra("io.card.payment.requireCVV", true);
        intent.putExtra("io.card.payment.suppressManual", true);
        // The request code 12398 identifies this card-scan result when the activity returns.
        startActivityForResult(intent, 12398);
    }

    private void showHideImageTray(boolean toShow, int trayHeight, int webviewContentHeight) {
        if (toShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            // The bottom margin is worked out in pixels as the WebView height minus the tray and
            // content heights, which arrive in dp and are scaled by density. For example, a 2000
            // px WebView with a 100 dp tray, 500 dp of content and density 2 gives 2000 - 1200 =
            // 800 px.
            layoutParams1.setMargins(0, 0, 0, (int)(findViewById(com.evdavio.smartshow.R.id.webView).getHeight() - ((trayHeight + webviewContentHeight) * density)));
            // Converted to pixels only after the margin step, because that step scales the dp
            // value itself.
            trayHeight = (int) (trayHeight * density);
            // The adapter is rebuilt only when the pixel height changes. The old adapter is
            // detached before the new layout params are applied, and the new one is attached just
            // below.
            if (layoutParams.height != trayHeight) {
                layoutParams.height = trayHeight;
                mRecyclerView.setAdapter(null);
                mRecyclerView.setLayoutParams(layoutParams);
                mAdapter = new ImageTrayAdapter(filterByEnabled(sortAndNormalize(images)), trayHeight, mShouldShowAddMorePhotosButton, this, useBroadcastForThumbnail, brandingInfo);
            }
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mRecyclerView.k(new ImageTrayScrollListener(ImageLoader.getInstance()));
        } else {
            mRecyclerView.q();
            mRecyclerView.setAdapter(null);
            mRecyclerView.setVisibility(View.GONE);
            ImageLoader.getInstance().c();
        }

        // Thumbnail work runs only while the tray is visible and is paused when it is hidden.
        if (mThumbnailQueue != null) {
            if (toShow) {
                mThumbnailQueue.resume();
            }
            else {
                mThumbnailQueue.pause();
            }
        }
    }

    private void showHideProcessing(boolean toShow, String title, boolean shouldShowHeader, boolean shouldHideHeaderButtons) {
        // While a fatal error dialog is showing, neither the toolbar nor the wait dialog is
        // changed.
        if (!mIsShowingFatalErrorDialog && !fatalErrorDialog.isShowing()) {
            isInitialPage = shouldShowHeader;
            this.shouldHideHeaderButtons = shouldHideHeaderButtons;

            if (shouldHideHeaderButtons) {
                toolbarManager.hideLeftHeaderButton();
                toolbarManager.hideRightHeaderButton();
            } else {
                toolbarManager.showHeaderButtons();
            }

            // If the activity is finishing, the wait dialog is dismissed even when showing was
            // asked for.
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

    private androidx.appcompat.app.AlertDialog fatalErrorDialog;
}
