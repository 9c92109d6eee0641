package com.elsadex.libs.spa.models;

/** The outcome of a checkout: whether it succeeded and its status text. */
public class CheckoutResult {
    private final boolean success;
    private final String status;

    public CheckoutResult(boolean success, String status) {
        this.success = success;
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }
}
