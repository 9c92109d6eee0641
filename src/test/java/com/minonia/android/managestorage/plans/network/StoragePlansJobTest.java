package com.minonia.android.managestorage.plans.network;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.managestorage.plans.PlansApi;
import com.minonia.android.managestorage.plans.models.BasicResponse;
import com.minonia.android.managestorage.plans.models.Feature;
import com.minonia.android.managestorage.plans.models.Plans;
import com.minonia.android.managestorage.plans.screens.select.model.PlanSelectionCallback;
import com.minonia.android.testsupport.SignedInServices;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.plans.PlansServer;

/** Storage plans, through the graph's plans client, against the billing stand-in: plans are listed, none is ever bought. */
@RunWith(RobolectricTestRunner.class)
public class StoragePlansJobTest {

    @Rule public TemporaryFolder data = new TemporaryFolder();

    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    @Test
    public void thePlansAreListedAndChoosingALargerOneEndsNotPurchased() throws Exception {
        SignedInServices.signIn(AppGraphAccess.component(), SignedInServices.TOKEN);
        PlansApi plans = AppGraphAccess.component().getB_getPlansProvider$personalcloud().get();
        String account = "lcid/" + SignedInServices.USER;
        String authorization = RequestHeaders.formatAuthorization(SignedInServices.TOKEN);
        try (PlansServer server = new PlansServer(18479, data.getRoot().toPath(), SignedInServices.USERS)) {
            AtomicReference<Object> listed = new AtomicReference<>();
            plans.fetchPlans(new ResponseCallback<Plans>() {
                @Override public void onResponse(Plans data) { listed.set(data); }
                @Override public void onFailure(Throwable t) { listed.set(t); }
            }, account, authorization);
            List<Feature> features = ((Plans) SignedInServices.await(listed)).getBody().getCarrier().getFeatures();
            assertEquals(List.of("5 GB", "100 GB", "1 TB"), features.stream().map(Feature::getUiName).collect(Collectors.toList()));
            assertEquals(List.of(true, false, false), features.stream().map(Feature::isDefault).collect(Collectors.toList()));

            AtomicReference<Object> bought = new AtomicReference<>();
            plans.purchasePlan(account, authorization, features.get(2).getFeatureCode(), new PlanSelectionCallback() {
                @Override public void onResponse(BasicResponse data) { bought.set(data); }
                @Override public void onFailure(Throwable t) { bought.set(t); }
            });
            assertEquals("No success state found", ((IllegalStateException) SignedInServices.await(bought)).getMessage());
        }
    }
}
