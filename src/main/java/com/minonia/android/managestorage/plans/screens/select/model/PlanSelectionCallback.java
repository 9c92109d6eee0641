package com.minonia.android.managestorage.plans.screens.select.model;

import com.minonia.android.managestorage.plans.models.BasicResponse;
import com.minonia.android.managestorage.plans.network.ResponseCallback;

/**
 * Receives the outcome of buying a plan, or the failure that stopped the request.
 */
public interface PlanSelectionCallback extends ResponseCallback<BasicResponse> {
}
