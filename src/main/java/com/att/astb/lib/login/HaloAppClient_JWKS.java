package com.att.astb.lib.login;

import android.content.Context;

import com.att.astb.lib.jwt.JwksKeyManager;

/**
 * The SDK's client for the signing keys it verifies tokens with.
 */
final class HaloAppClient_JWKS {

    private HaloAppClient_JWKS() {
    }

    /**
     * Fetches the key set for the consumer app and stores it for the SDK's token checks; the
     * answer arrives asynchronously.
     */
    static void getSdkManagedKey_async(Context context, String consumerAppId, String storeScope) {
        JwksKeyManager.fetchJwksPublicKey(context);
    }
}
