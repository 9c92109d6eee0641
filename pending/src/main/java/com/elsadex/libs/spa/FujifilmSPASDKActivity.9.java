package com.elsadex.libs.spa;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.AddressInfo;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.elsadex.libs.spa.models.FFUploadPhase;
import com.elsadex.libs.spa.models.PaymentType;
import com.elsadex.libs.spa.utils.ContactProjection;
import com.elsadex.libs.spa.utils.PermissionDialogs;
import com.elsadex.libs.spa.utils.ThumbnailQueue;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class FujifilmSPASDKActivity extends AppCompatActivity 
        implements CheckoutListener, DragListener2,
        ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {
    private String mAddressType;
    private Context mContext;
    private LinkedHashMap<String, FFImage> mPrioritizedImages;
    private boolean mRequestAdditionalDataForUploads;
    private boolean mShouldRetainAddressUserInfo;
    private ThumbnailQueue mThumbnailQueue;
    private FFUploadPhase mUploadsPhase;
    private PaymentType paymentType;

    // Guards mIsWaitingForPreservedCartImages
    private final Object mCloudPreservedCartLock = new Object();
    private List<FFImage> images = androidx.room.util.d.a();
    private String orderId = "";
    private boolean mIsWaitingForPreservedCartImages;

    public final class WebAppInterface {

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
            if (mPrioritizedImages.size() > 0) {
                if (mUploadsPhase == FFUploadPhase.COMPLETE || mUploadsPhase == FFUploadPhase.NOT_STARTED) {
                    startNextBatchOfUploads();
                }
            }

            if (prefetchedCloudUIDs.size() > 0) {
                synchronized (mCloudPreservedCartLock) {
                    mIsWaitingForPreservedCartImages = true;
                }
                Intent cloudPreloadIntent = new Intent("FUJIFILM_ACTION_GET_IMAGES_BY_UIDS");
                cloudPreloadIntent.putExtra("EXTRA_UIDS", prefetchedCloudUIDs);
                (LocalBroadcastManager.getInstance(mContext)).d(cloudPreloadIntent);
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

                paymentType = PaymentType.valueOf(paymentMethod.toUpperCase());

                if (paymentType == PaymentType.PAYPALEXPRESS) {
                    String amount = paymentData.getString("amount");
                    String tkey = paymentData.getString("tkey");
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
            putUpMessage(FFSDKStatusCode.values()[errorCode]);
        }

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
            if (isMissingImage && listOfMissingImages.size() == 0){

                String javaScriptToEvaluate = String.format("fromAppImagesAddedToCart(%s)", JSONObject.quote(addingFrom));
                evaluateJavaScriptOnUIThread(javaScriptToEvaluate);
            } else if (mRequestAdditionalDataForUploads) {
                Intent intent = new Intent("ACTION_REQUEST_DATA_FOR_UPLOAD");
                intent.putExtra("EXTRA_REQUEST_DATA_FOR_UPLOAD_IMAGES", (LinkedList) listOfMissingImages);
                intent.putExtra("INTERNAL_ADDING_FROM", addingFrom);
                (LocalBroadcastManager.getInstance(mContext)).d(intent);
            } else {
                ArrayList<FFImage> completedImages = new ArrayList<>(listOfMissingImages);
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

            Boolean havePermission = ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            if (havePermission) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(FujifilmSPASDKActivity.this);
                alert.G();

                alert.h(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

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

                alert.w();
            } else {
                PermissionDialogs.showPermissionDialog(FujifilmSPASDKActivity.this, getResources());
            }
        }

        @JavascriptInterface
        public void orderComplete(String podiOrderId) {
            android.support.v4.media.a.c("orderComplete: ", podiOrderId, "fujifilm.spa.sdk");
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
            if (mShouldRetainAddressUserInfo || (!key.equals("FujifilmSPAShippingInfo") && !key.equals("FujifilmSPABillingInfo"))) {
                PreferenceValueCodec codec = new PreferenceValueCodec(getApplicationContext());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // const for individual store
                if (key.endsWith("FujifilmSPAPreferredStore")) {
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
                    editor.putString(key, codec.encode(value));
                }
                editor.apply();
            }
        }

        @JavascriptInterface
        public void scanCreditCard() {

            if (ContextCompat.checkSelfPermission(FujifilmSPASDKActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(FujifilmSPASDKActivity.this,new String[]{Manifest.permission.CAMERA}, 300);
            } else {
                showCardScanActivity();
            }

        }
    }
}
