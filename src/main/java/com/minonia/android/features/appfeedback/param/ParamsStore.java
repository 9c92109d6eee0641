/*
 * Keeps parameters as string entries in a private SharedPreferences file named "prefParamsStore",
 * which each method fetches anew. loadParams copies the file's string entries into a new Params.
 * saveParams writes every entry of the given map but leaves keys absent from it untouched, so
 * dropping a key takes removeParam. ParamsManager builds its load-edit-save cycle on this pair.
 */
package com.minonia.android.features.appfeedback.param;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.android.util.Logger2;

import java.util.Map;
import java.util.Set;

public final class ParamsStore {

    private final Logger2 logger;
    private final Context context;

    public ParamsStore(Context context, Logger2 logger2) {
        // Keeping the application context rather than the caller's avoids holding a short-lived
        // component such as an Activity for as long as the store lives.
        this.context = context.getApplicationContext();
        this.logger = logger2;
    }

    public final void removeParam(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefParamsStore", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            // commit() writes synchronously, whereas saveParams uses the asynchronous apply(); the
            // contains check skips the write when there is nothing to remove.
            sharedPreferences.edit().remove(key).commit();
        }
    }

    public final Params loadParams() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefParamsStore", Context.MODE_PRIVATE);
        Map<String, ?> values = sharedPreferences.getAll();
        Params params = new Params();
        Set<?> set = values.entrySet();
        String tag = "b";
        for (Object entry : set) {
            try {
                String key = (String) ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                params.put(key, (String) value);
            } catch (ClassCastException e) {
                Object[] errors = new Object[0];
                logger.error(tag, "Failed to load params", e, errors);
            }
        }
        return params;
    }

    public final void saveParams(Params params) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefParamsStore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<Map.Entry<String, String>> set = params.entrySet();
        String tag = "b";
        for (Map.Entry<String, String> entry : set) {
            try {
                String key = (String) entry.getKey();
                String value = entry.getValue();
                editor.putString(key, value);
            } catch (ClassCastException e) {
                Object[] arr = new Object[0];
                logger.error(tag, "Failed to store string", e, arr);
            }
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadParams right after this already sees these values.
        editor.apply();
    }

}
