/*
 * Turns analytics broadcasts into calls on the injected FujiAnalyticsTracker. onReceive reads the
 * "FUJI_ANALYTICS_EVENT" string extra and picks one branch. That branch pulls its extras with safe
 * casts, builds a String-to-String attribute map and passes it to trackEvent. An extra that is
 * missing or has another type becomes null through the as? cast and is written as "N/A", so a
 * branch always sends the same keys. The add-to-cart and purchase branches also call
 * setProfileAttribute, and an unknown or absent event name sends nothing.
 */
package com.minonia.print.service.fuji

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.icu.text.NumberFormat
import com.minonia.print.service.fuji.analytics.FujiAnalyticsTracker

/**
 * FujiAnalyticsBroadCastReceiver is a BroadcastReceiver that receives broadcast intent with specific actions
 */
class FujiAnalyticsBroadCastReceiver(private val fujiAnalytics: FujiAnalyticsTracker) : BroadcastReceiver() {
    /**
     * Literal text "null" that a sender may put in an extra. Only source, storeNumber,
     * promoCodeUsed and entryPoint are compared with it, and a match is reported as "N/A" just
     * like a missing value.
     */
    private val nullString: String = "null"
    /**
     * The context argument is never read, and each call is handled on its own with no state kept
     * between broadcasts.
     */
    override fun onReceive(context: Context?, intent: Intent) {

        // Stops when there is no extras bundle. If the bundle exists but lacks the event key,
        // getString yields null, no branch matches, and nothing is tracked.
        if (intent.extras == null) return

        //based on intent action track specific analytics events
        when (intent.extras?.getString("FUJI_ANALYTICS_EVENT")) {

            "ACTION_ITEM_ADDED_TO_CART" -> {
                // Read as a String, so a Boolean or other non-String extra fails the cast and is
                // sent as "N/A".
                val success =
                    intent.getSerializableExtra("EXTRA_ITEMS_ADDED_TO_CART_SUCCESS") as? String
                // Taken as Number, so Int, Long, Float or Double extras are all accepted here.
                val duration =
                    intent.getSerializableExtra("EXTRA_ITEMS_ADDED_TO_CART_DURATION") as? Number
                val productCode = intent.getSerializableExtra("EXTRA_PRODUCT_CODE") as? String
                val deliveryType = intent.getSerializableExtra("EXTRA_DELIVERY_TYPE") as? String
                val pickupLocation = intent.getSerializableExtra("EXTRA_PICKUP_LOCATION") as? String
                var source = intent.getSerializableExtra("EXTRA_SOURCE") as? String
                // An empty value and the text "null" are both treated as missing, so source is
                // non-null from here on.
                if (source.isNullOrEmpty() || source == nullString) source = "N/A"

                // setup attribute for analytics event for added items
                val attributes: MutableMap<String, String> = HashMap()
                attributes["ATTR_STATUS"] = success ?: "N/A"
                duration?.let {
                    attributes["ATTR_DURATION"] = duration.toString()
                    // NumberFormat.getInstance uses the default locale, so the decimal and
                    // grouping separators follow the device, for example "11,41" instead of
                    // "11.41" under some locales.
                    val formatter = NumberFormat.getInstance()
                    // show duration up to 3 decimal places e.g 11.41s
                    formatter.maximumFractionDigits = 3
                    // Divides by 1000, treating the value as milliseconds. For example, 11410
                    // becomes 11.41, and formatting to at most 3 fraction digits gives "11.41".
                    val resultDouble = duration.toFloat() / 1000.0
                    val durationInSeconds = formatter.format(resultDouble)
                    // Replaces the raw number written on entry to this block, so only the
                    // formatted seconds value is sent.
                    attributes["ATTR_DURATION"] = durationInSeconds
                } ?: run { attributes["ATTR_DURATION"] = "N/A" }
                attributes["ATTR_PICKUP_LOCATION"] = pickupLocation ?: "N/A"
                attributes["ATTR_ITEM_ADDED"] = productCode ?: "N/A"
                attributes["ATTR_DELIVERY_TYPE"] = deliveryType ?: "N/A"
                // Needs no fallback because source was already normalized above.
                attributes["ATTR_SOURCE"] = source

                // capture analytics events
                productCode?.let {
                    // Runs only when a product code arrived, and before the event is tracked.
                    // Without a code, the profile attribute keeps whatever value it had before.
                    fujiAnalytics.setProfileAttribute(
                        "PROFILE_LAST_ITEM_ADD_TO_CART",
                        productCode
                    )
                }

                // Sent even when every extra is missing, in which case each attribute is "N/A".
                fujiAnalytics.trackEvent("EVENT_ADD_TO_CART", attributes)
            }
            "ACTION_CHECKOUT_STARTED" -> {

                // setup attributes related to checkout events
                val numberOfItemsInCart =
                    intent.getSerializableExtra("EXTRA_NUMBER_OF_ITEMS_PURCHASED") as? Int
                // The retailer value is sent under ATTR_PICKUP_LOCATION below.
                val retailer = intent.getSerializableExtra("EXTRA_ORDER_RETAILER") as? String
                var storeNumber = intent.getSerializableExtra("EXTRA_STORE_NUMBER") as? String
                // Normalized the same way as source, so storeNumber is non-null by the time it is
                // put into the map.
                if (storeNumber.isNullOrEmpty() || storeNumber == nullString) storeNumber =
                    "N/A"
                val serviceType =
                    intent.getSerializableExtra("EXTRA_ORDER_SERVICE_TYPE") as? String
                val numberOfDistinctItemsInCart =
                    intent.getSerializableExtra("EXTRA_NUMBER_OF_DISTINCT_ITEMS") as? Int
                val orderCurrencyType =
                    intent.getSerializableExtra("EXTRA_ORDER_CURRENCY_TYPE") as? String
                // Only a Double passes this cast; a Float or String subtotal is sent as "N/A".
                val orderSubtotal =
                    intent.getSerializableExtra("EXTRA_ORDER_SUBTOTAL") as? Double

                val attributes: MutableMap<String, String> = HashMap()
                // Only an Int extra passes the cast; a Long count would be reported as "N/A".
                attributes["ATTR_ITEM_PURCHASED"] = numberOfItemsInCart?.toString() ?: "N/A"
                attributes["ATTR_STORE_NUMBER"] = storeNumber
                attributes["ATTR_PICKUP_LOCATION"] = retailer ?: "N/A"
                attributes["ATTR_ORDER_SERVICE_TYPE"] = serviceType ?: "N/A"
                attributes["ATTR_NUMBER_OF_DISTINCT_ITEMS"] =
                    numberOfDistinctItemsInCart?.toString() ?: "N/A"
                attributes["ATTR_ORDER_CURRENCY_TYPE"] = orderCurrencyType ?: "N/A"
                // Uses Kotlin's Double text form, so 12.5 becomes "12.5" and 10000000.0 becomes
                // "1.0E7".
                attributes["ATTR_ORDER_SUBTOTAL"] = orderSubtotal?.toString() ?: "N/A"

                fujiAnalytics.trackEvent("EVENT_CART_CHECKOUT_STARTED", attributes)
            }
            "ACTION_PRODUCT_EDITED" -> {
                // No extras are read, so this event is always sent with an empty attribute map.
                val attributes: MutableMap<String, String> = HashMap()
                fujiAnalytics.trackEvent("EVENT_IMAGE_EDIT", attributes)

            }
            "ACTION_EXIT" -> {
                // setup attributes for exit event
                val numberOfItemsInCart =
                    intent.getSerializableExtra("EXTRA_NUMBER_OF_ITEMS_PURCHASED") as? Int
                val exitPoint = intent.getSerializableExtra("EXTRA_EXIT_POINT") as? String
                var promoCodeUsed = intent.getSerializableExtra("EXTRA_PROMO_CODE") as? String
                // An empty promo code or the text "null" both become "N/A".
                if (promoCodeUsed.isNullOrEmpty() || promoCodeUsed == nullString) promoCodeUsed =
                    "N/A"
                val deliveryType = intent.getSerializableExtra("EXTRA_DELIVERY_TYPE") as? String
                val pickupStoreFulfiller =
                    intent.getSerializableExtra("EXTRA_PICKUP_LOCATION") as? String
                val addressValidationErrors =
                    intent.getSerializableExtra("EXTRA_ADDRESS_VALIDATION_ERRORS") as? Int
                var entryPoint = intent.getSerializableExtra("EXTRA_ENTRY_POINT") as? String
                // Same normalization as promoCodeUsed, so entryPoint is non-null when it is put
                // into the map.
                if (entryPoint.isNullOrEmpty() || entryPoint == nullString) {
                    entryPoint = "N/A"
                }
                val exitMethod = intent.getSerializableExtra("EXTRA_EXIT_METHOD") as? String
                val attributes: MutableMap<String, String> = HashMap()
                attributes["ATTR_ITEM_PURCHASED"] = numberOfItemsInCart?.toString() ?: "N/A"
                attributes["ATTR_EXIT_POINT"] = exitPoint ?: "N/A"
                attributes["ATTR_PICKUP_STORE_FULFILLER"] = pickupStoreFulfiller ?: "N/A"
                attributes["ATTR_PROMO_CODE_USED"] = promoCodeUsed
                attributes["ATTR_DELIVERY_TYPE"] = deliveryType ?: "N/A"
                attributes["ATTR_ADDRESS_VALIDATION_ERRORS"] =
                    addressValidationErrors?.toString() ?: "N/A"
                attributes["ATTR_ENTRY_POINT"] = entryPoint
                attributes["ATTR_EXIT_METHOD"] = exitMethod ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_EXIT", attributes)
            }
            "ACTION_ITEM_COMPOSED" -> {
                // get attributes to send for analytics event
                val addedToCartProductCode =
                    intent.getSerializableExtra("EXTRA_PRODUCT_CODE") as? String
                // Unlike the add-to-cart branch, this source is not compared with nullString, so
                // the text "null" is sent as it is.
                val source = intent.getSerializableExtra("EXTRA_SOURCE") as? String
                val deliveryType = intent.getSerializableExtra("EXTRA_DELIVERY_TYPE") as? String
                val pickupLocation = intent.getSerializableExtra("EXTRA_PICKUP_LOCATION") as? String

                // setup attributes for analytics event for Item composed
                val attributes: MutableMap<String, String> = HashMap()
                // The product code extra is sent under the ATTR_ITEM_BROWSED key.
                attributes["ATTR_ITEM_BROWSED"] = addedToCartProductCode ?: "N/A"
                attributes["ATTR_SOURCE"] = source ?: "N/A"
                attributes["ATTR_PICKUP_LOCATION"] = pickupLocation ?: "N/A"
                attributes["ATTR_DELIVERY_TYPE"] = deliveryType ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_ITEM_COMPOSED", attributes)
            }
            "ACTION_ITEM_PURCHASED" -> {
                val productCode = intent.getSerializableExtra("EXTRA_PRODUCT_CODE") as? String
                // productId and productCategoryName are not put into the event map; they feed only
                // the profile attribute below.
                val productId = intent.getSerializableExtra("EXTRA_PRODUCT_ID") as? String
                val quantityItemPurchased =
                    intent.getSerializableExtra("EXTRA_QTY_OF_ITEM_PURCHASED") as? Int
                val deliveryType = intent.getSerializableExtra("EXTRA_DELIVERY_TYPE") as? String
                val retailer = intent.getSerializableExtra("EXTRA_PICKUP_LOCATION") as? String
                val productCategoryName =
                    intent.getSerializableExtra("EXTRA_PRODUCT_CATEGORY_NAME") as? String

                // setup attributes for analytics event for Item Purchased
                val attributes: MutableMap<String, String> = HashMap()
                attributes["ATTR_ITEM_PURCHASED"] = productCode ?: "N/A"
                attributes["ATTR_QUANTITY"] = quantityItemPurchased?.toString() ?: "N/A"
                attributes["ATTR_PICKUP_LOCATION"] = retailer ?: "N/A"
                attributes["ATTR_DELIVERY_TYPE"] = deliveryType ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_PURCHASE", attributes)
                // Set after the event is sent and regardless of which extras arrived. The string
                // template prints a null value as "null": a null category with id "42" and code
                // "ABC" gives "null - 42 - ABC".
                fujiAnalytics.setProfileAttribute(
                    "PROFILE_ITEMS_PURCHASED",
                    "$productCategoryName - $productId - $productCode"
                )
            }
            "ACTION_CONTINUE_SHOPPING" -> {
                // setup attributes for Continue Shopping on screen (Checkout/confirmation/address selection etc.)
                val screenName =
                    intent.getSerializableExtra("EXTRA_CONTINUE_SHOPPING_SCREEN") as? String

                // setup attributes for  analytics event for Continue Shopping
                val attributes: MutableMap<String, String> = HashMap()
                // A missing or non-String screen extra is sent as "N/A".
                attributes["ATTR_CONTINUE_SHOP_SCREEN"] = screenName ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_CONTINUE_SHOP", attributes)
            }
            "ACTION_CART_ITEM_COUNT_UPDATED" -> {
                // setup attributes for number of items in cart
                val numberOfItemsInCart =
                    intent.getSerializableExtra("EXTRA_CART_ITEM_COUNT") as? Int

                // setup attributes for  analytics event for Cart Updated
                val attributes: MutableMap<String, String> = HashMap()
                // The count is read from EXTRA_CART_ITEM_COUNT, not from the purchased-items extra
                // used by the checkout and exit branches.
                attributes["ATTR_CART_ITEM_COUNT"] = numberOfItemsInCart?.toString() ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_CART_UPDATED", attributes)
            }
            "ACTION_PRODUCT_REMOVED" -> {
                // get attributes to send for analytics event
                val productId = intent.getSerializableExtra("EXTRA_PRODUCT_ID") as? String
                // Reads the product code extra, and the line below sends it under the
                // ATTR_PRODUCT_NAME key.
                val productName = intent.getSerializableExtra("EXTRA_PRODUCT_CODE") as? String

                // setup attributes Item removed from cart
                val attributes: MutableMap<String, String> = HashMap()
                // Each key falls back to "N/A" separately, so a removal event still sends the ID
                // even when the code is missing, and the other way round.
                attributes["ATTR_PRODUCT_ID"] = productId ?: "N/A"
                attributes["ATTR_PRODUCT_NAME"] = productName ?: "N/A"

                // send analytics event
                fujiAnalytics.trackEvent("EVENT_ITEM_REMOVED_FROM_CART", attributes)
            }
        }
    }
}
