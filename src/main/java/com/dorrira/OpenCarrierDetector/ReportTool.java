package com.dorrira.OpenCarrierDetector;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Traces calls into the detector: the caller passes an anonymous object made inside the method
 * being called, and the method's name is logged.
 */
final class ReportTool {

    private static final String TAG = "OpenCarrierDetector";

    private ReportTool() {
    }

    static void reportCall(Object marker) {
        if (marker == null) {
            return;
        }
        Method method = marker.getClass().getEnclosingMethod();
        Log.d(TAG, "called: " + (method == null ? marker.getClass().getName() : method.getDeclaringClass().getSimpleName() + "." + method.getName()));
    }
}
