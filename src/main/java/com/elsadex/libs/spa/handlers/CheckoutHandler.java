/*
 * startCheckout registers this handler as the PayPal client's listener and requests tokenizing the
 * user's account for the amount. The client then reports through onPayPalSuccess or
 * onPayPalFailure. Each turns the outcome into a finishedCheckout call on the listener, carrying a
 * detail map on success and null on failure.
 */
package com.elsadex.libs.spa.handlers;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.PayPalAccountNonce;
import com.braintreepayments.api.PayPalCheckoutRequest;
import com.braintreepayments.api.PayPalClient;
import com.braintreepayments.api.PayPalListener;
import com.braintreepayments.api.PostalAddress;
import com.braintreepayments.api.UserCanceledException;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.models.CheckoutResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a PayPal Express checkout for an amount and currency and reports the result, with the
 * payment nonce, cost and billing details, to the checkout listener.
 */
public class CheckoutHandler implements PayPalListener {
    private final FragmentActivity activity;
    private final PayPalClient payPalClient;
    private final String amount;
    private final String currencyCode;
    private final CheckoutListener listener;

    public CheckoutHandler(FragmentActivity activity, PayPalClient payPalClient, String amount,
                           String currencyCode, CheckoutListener listener) {
        this.activity = activity;
        this.payPalClient = payPalClient;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.listener = listener;
    }

    public void startCheckout() {
        // The listener is set before the request, so the client has this handler to report to.
        payPalClient.setListener(this);
        PayPalCheckoutRequest request = new PayPalCheckoutRequest(amount);
        request.setCurrencyCode(currencyCode);
        payPalClient.tokenizePayPalAccount(activity, request);
    }

    @Override
    public void onPayPalSuccess(PayPalAccountNonce nonce) {
        // HashMap accepts null values, so if a nonce getter returns null, the key is kept with a
        // null value.
        Map<String, String> info = new HashMap<>();
        info.put("nonceValue", nonce.getString());
        // The cost is the amount string that was requested, not a value read from the nonce.
        info.put("cost", amount);
        info.put("firstName", nonce.getFirstName());
        info.put("lastName", nonce.getLastName());
        info.put("phoneNumber", nonce.getPhone());
        info.put("email", nonce.getEmail());
        PostalAddress address = nonce.getBillingAddress();
        // The address keys are present only when a billing address came back.
        if (address != null) {
            info.put("line1", address.getStreetAddress());
            info.put("line2", address.getExtendedAddress());
            info.put("city", address.getLocality());
            info.put("state", address.getRegion());
            info.put("zip", address.getPostalCode());
        }
        listener.finishedCheckout(new CheckoutResult(true, "success"), info);
    }

    @Override
    public void onPayPalFailure(Exception error) {
        // A user cancel reports "canceled"; any other error passes its message, which may be null.
        String status = error instanceof UserCanceledException ? "canceled" : error.getMessage();
        listener.finishedCheckout(new CheckoutResult(false, status), null);
    }
}
