/*
 * Orders Feature objects by ascending quota with Long.compare; both raw arguments are cast, so any
 * non-Feature element throws ClassCastException.
 */
package com.bridato.syncdrive.android.model.nab.model;

import com.minonia.android.nabretrofit.model.accountsummary.Feature;

import java.util.Comparator;

final class QuotaComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Feature feature = (Feature) obj;
        Feature feature2 = (Feature) obj2;
        return Long.compare(feature.getQuota(), feature2.getQuota());
    }
}
