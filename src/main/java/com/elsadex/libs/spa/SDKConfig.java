package com.elsadex.libs.spa;

/** The configuration the page sends through setSDKConfig, read with Gson. */
public class SDKConfig {
    /** How many images upload at once; zero or less picks a limit from the core count. */
    public int FileUploadConcurrencyLimit;
}
