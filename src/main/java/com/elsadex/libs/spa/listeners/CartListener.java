/*
 * A single callback that is handed the CartData when the cart item count is retrieved.
 */
package com.elsadex.libs.spa.listeners;

import com.elsadex.libs.spa.models.CartData;

public interface CartListener {
    void onCartItemCountRetrieved(CartData cartData);
}
