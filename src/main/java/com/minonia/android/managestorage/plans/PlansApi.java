/*
 * Declares the network calls for storage plans: fetching and selecting storage options, fetching
 * and refreshing plans, purchasing and upgrading. Each call takes a URL, and all but
 * fetchStorageOptions also take a method string. Every operation returns void and reports its
 * result only through the callback it is given.
 */
package com.minonia.android.managestorage.plans;

import com.minonia.android.managestorage.plans.models.BasicResponse;
import com.minonia.android.managestorage.plans.models.DcpResponse;
import com.minonia.android.managestorage.plans.models.Plans;
import com.minonia.android.managestorage.plans.network.ResponseCallback;
import com.minonia.android.managestorage.plans.screens.select.model.PlanSelectionCallback;
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageRedirectCallback;
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageSelectionCallback;

public interface PlansApi {
    void fetchStorageOptions(String url, StorageSelectionCallback callback);
    void selectStorageOption(String url, String method, StorageRedirectCallback callback);
    void refreshPlans(ResponseCallback<DcpResponse> responseCallback, String url, String method);
    void fetchPlans(ResponseCallback<Plans> responseCallback, String url, String method);
    void purchasePlan(String url, String method, String headers, PlanSelectionCallback callback);
    void upgradePlan(String url, String method, String body,
                     ResponseCallback<BasicResponse> responseCallback, boolean go);
}
