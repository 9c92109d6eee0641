package com.elsadex.libs.spa;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class FujifilmSPASDKActivity extends AppCompatActivity implements CheckoutListener, DragListener2,
                                                                         ToolbarListener, AddressPickerListener, CameraListener, ToolbarManager.ActivityCallbacks {

    /**
     * This is the context used to get the LocalBroadcastManager for every analytics broadcast. It
     * must be set before the page sends events.
     */
    private Context mContext;
    /**
     * These fields are written only by the "exit" analytics event, and each keeps its last
     * received value.
     */
    private int mItemsPurchased;
    private String mExitPoint;
    private String mPromoCodeUsed;
    private String mExitMethod;
    private String mDeliveryType;
    private String mPickupLocation;
    private int mAddressValidationErrors;

    public final class JavascriptBridge {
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
            // Everything sits in one try block. A malformed array, an element without "attribute"
            // or "value", or a value that cannot be converted throws, and the whole event is
            // dropped without a broadcast.
            try {

                // Initialize the json array
                JSONArray jsonArray = new JSONArray(data);

                // Iterate through the mapped values
                switch (eventType) {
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
                            // The page attribute "productPurchased" fills EXTRA_PRODUCT_CODE, and
                            // "productCodePurchased" fills EXTRA_PRODUCT_ID. Keep these pairings
                            // in step with what the receivers expect.
                            if (jsonObject.getString("attribute").equalsIgnoreCase("productPurchased")) {
                                productCodePurchased = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("quantityPurchased")) {
                                // getString turns a JSON number into its text, so both 2 and "2"
                                // parse here. A value like "2.0" or "" throws
                                // NumberFormatException, and the event is dropped.
                                quantityPurchased = Integer.parseInt(jsonObject.getString("value"));
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("purchasedDelivery")) {
                                purchasedDelivery = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("purchasePickup")) {
                                purchasePickup = jsonObject.getString("value");
                            } else if((jsonObject.getString("attribute").equalsIgnoreCase("productCodePurchased")) ) {
                                productPurchased = jsonObject.getString("value");
                            } else if((jsonObject.getString("attribute").equalsIgnoreCase("purchasedUnitPrice")) ) {
                                // getDouble accepts either a JSON number or a numeric string, such
                                // as 4.99 or "4.99".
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
                            // LocalBroadcastManager delivers only to receivers registered in this
                            // app process. Nothing is sent to other apps.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                    broadcastIntent
                            );

                        }
                        break;

                    case "addToCart":

                        // Initialize the values
                        String addedStatus = "";
                        // -1 marks a duration that was never received. A duration of 0 still
                        // passes the check below.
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
                                // The duration is parsed from text, so a fractional or non-numeric
                                // value throws and the event is dropped.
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

                    // Unlike the earlier cases, this one has no presence check. An order event is
                    // always broadcast, with 0, 0.0 or "" for any attribute the page did not send.
                    case "orderComplete":

                        // Initialize the variables
                        int numberOfItems = 0;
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
                                // getInt accepts a number or a numeric string, and truncates
                                // fractions: 3.7 becomes 3.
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

                    // Always broadcasts. isPreservedCart defaults to false when it is absent.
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
                                // getBoolean accepts true or false, or the strings "true" or
                                // "false" in any case. Any other value throws, and the event is
                                // dropped.
                                isPreservedCart = jsonObject.getBoolean("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("storeNumber")) {
                                storeNumber = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderRetailer")) {
                                orderRetailerName = jsonObject.getString("value");
                            } else if (jsonObject.getString("attribute").equalsIgnoreCase("orderServiceType")) {
                                // The page attribute "orderServiceType" is stored in
                                // orderDeliveryMethod2, and that value is sent as
                                // EXTRA_ORDER_SERVICE_TYPE.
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

                    case "storesSearched":

                        // Initialize the variables
                        String searchZipCode = "";
                        int searchRadius = 0;
                        int storeSearchResultCount = 0;
                        // Double.MIN_VALUE is the smallest positive double, not a negative number.
                        // It is used here only as a marker for "not received", so coordinates that
                        // are missing or null leave the matching extra out of the intent.
                        double storeSearchLatitude = Double.MIN_VALUE;
                        double storeSearchLongitude = Double.MIN_VALUE;

                        // Iterate through the mapped values
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A JSON null value is skipped instead of read, so the marker or
                            // default stays in place. The radius and result count below have no
                            // such check, so a null there throws and drops the event.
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
                        // The latitude and longitude extras are added only when a value was
                        // received. Receivers must handle their absence. The radius, zip code and
                        // count extras are always present.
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

                    case "removedFromCart":

                        // Iterate through the mapped values
                        String productCodeRemoved = "";
                        String productRemoved = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The page attribute "productRemoved" fills EXTRA_PRODUCT_CODE, and
                            // "productCodeRemoved" fills EXTRA_PRODUCT_ID. Both default to "" and
                            // are always sent.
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

                    // This event carries no attributes. The data string is still parsed above, so
                    // it must be a valid JSON array, even an empty one, or nothing is sent.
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
                                // hasBeenEdited stays false unless the page sends it.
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

                    // The exit event sends no broadcast. It only records the values in the
                    // activity's fields, which keep their previous values for any attribute not
                    // sent this time.
                    case "exit":

                        // Iterate through array, storing each exit value as it is read
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Attribute names are lowercased before matching, so the case labels
                            // must stay in lowercase.
                            switch (jsonObject.getString("attribute").toLowerCase()) {
                                case "itemspurchased":
                                    // If this parse throws, the loop stops. Fields already set
                                    // from earlier elements keep their new values, so an exit
                                    // event can be only partly applied.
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
                                    // This is parsed from text like itemsPurchased: "1" works, but
                                    // "1.5" throws.
                                    mAddressValidationErrors = Integer.parseInt(jsonObject.getString("value"));
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;

                    case "storeFavorited":

                        // Iterate through the dictionary
                        String favoritedStoreNumber = "";
                        // favoritedStoreNumber is sent as "" when the page does not supply it.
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
                e.printStackTrace();
                Log.e("fujifilm.spa.sdk", "Analytics Logging Error");
            }
        }

    }

}
