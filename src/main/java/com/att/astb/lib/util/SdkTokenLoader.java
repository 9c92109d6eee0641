package com.att.astb.lib.util;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads the device's push token off the main thread while the sign-in screen starts.
 */
public class SdkTokenLoader extends AsyncTaskLoader<String> {

    public SdkTokenLoader(Context context) {
        super(context);
    }

    @Override
    public String loadInBackground() {
        return DeviceMetadataUtil.getPushToken();
    }
}
