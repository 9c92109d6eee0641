package com.elsadex.libs.spa.models;

/** The cart item count handed to a CartListener. */
public class CartData {
    public int itemCount;

    public void reset() {
        itemCount = 0;
    }
}
