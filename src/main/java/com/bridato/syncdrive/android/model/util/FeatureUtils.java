/*
 * Helpers over a list of Feature objects: one parses each feature's JSON add-on string into a list
 * of strings, and the other picks the first feature code that does not start with "sncr" after
 * sorting the list.
 */
package com.bridato.syncdrive.android.model.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.util.Logger2;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class FeatureUtils {
    public static final int defaultFlag = 0;

    /**
     * A null list is ignored. A feature whose add-on string fails to parse is logged and gets a
     * null list, so each call overwrites every feature's list.
     */
    public static void populateAddOnLists(Logger2 pLogger, List<Feature> plansAndFeatures) {
        if (plansAndFeatures != null) {
            List<String> addOnList;
            for (Feature feature : plansAndFeatures) {
                addOnList = null;
                try {
                    String responseString = feature.getAddOn();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<String>>() {
                    }.getType();
                    addOnList = (List) gson.fromJson(responseString, listType);
                } catch (Exception e) {
                    pLogger.e("b", "getAddOnList exception ", e);
                }
                feature.setAddOnList((List) addOnList);
            }
        }
    }

    public static String getFirstVisibleFeatureCode(List<Feature> plansAndFeatures) {
        String firstFeatureCode = null;
        if (plansAndFeatures == null) {
            return firstFeatureCode;
        }
        // The sort reorders the caller's list in place before the scan, and the prefix match
        // ignores case. For codes "SNCRplus" then "basic", the result is "basic"; it is null if
        // the list is null or every code starts with sncr.
        Collections.sort(plansAndFeatures, new ChargeComparator());
        for (Feature feature : plansAndFeatures) {
            String featureCode = feature.getFeaturecode();
            if (!(featureCode.toLowerCase().startsWith("sncr") || !TextUtils.isEmpty(firstFeatureCode))) {
                firstFeatureCode = feature.getFeaturecode();
                break;
            }
        }
        return firstFeatureCode;
    }
}
