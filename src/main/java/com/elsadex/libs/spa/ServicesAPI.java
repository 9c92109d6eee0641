package com.elsadex.libs.spa;

/** The SDK's web services, for one API key and environment. */
public class ServicesAPI {
    private final String apiKey;
    private final FujifilmSPA.SdkEnvironment environment;

    public ServicesAPI(String apiKey, FujifilmSPA.SdkEnvironment environment) {
        this.apiKey = apiKey;
        this.environment = environment;
    }
}
