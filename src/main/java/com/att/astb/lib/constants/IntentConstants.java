package com.att.astb.lib.constants;

import java.util.UUID;

/**
 * Values the sign-in SDK sends with its requests: the redirect URI of its OAuth requests and the
 * id of this SDK instance, made once per process.
 */
public final class IntentConstants {

    public static final String redirectUri = "https://redirect.signin.example/";

    public static final String mkUUId = UUID.randomUUID().toString();

    private IntentConstants() {
    }
}
