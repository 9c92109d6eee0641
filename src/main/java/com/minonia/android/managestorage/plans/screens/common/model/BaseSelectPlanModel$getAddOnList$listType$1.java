package com.minonia.android.managestorage.plans.screens.common.model;

import com.google.gson.reflect.TypeToken;
import com.minonia.android.nabretrofit.model.accountsummary.addOn.AddOn;

import java.util.List;

/**
 * Gson type token that keeps the generic List of AddOn type at runtime so a JSON array can be
 * parsed into it.
 */
public final class BaseSelectPlanModel$getAddOnList$listType$1 extends TypeToken<List<? extends AddOn>> {
    BaseSelectPlanModel$getAddOnList$listType$1() {
    }
}
