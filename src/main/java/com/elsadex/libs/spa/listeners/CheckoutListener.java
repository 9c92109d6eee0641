/*
 * Receives CheckoutHandler's outcome: resultInfo is null on failure and a detail map on success.
 */
package com.elsadex.libs.spa.listeners;

import com.elsadex.libs.spa.models.CheckoutResult;

import java.util.Map;

public interface CheckoutListener {
    void finishedCheckout(CheckoutResult result, Map<String, String> resultInfo);
}
