package com.minonia.android.features.capsyl.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.ComposeNavigator;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Onboarding walks its steps in order, passes over the steps already done, and after the last one records it is complete and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and registers the onboarding steps; the coordinator comes from it as the onboarding screen gets it.
public class OnboardingCoordinatorTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final OnboardingCoordinator coordinator = ApplicationComponentImpl.getOnboardingCoordinatorProvider(component).get();
    private final OnboardingAuthPreferences preferences = ApplicationComponentImpl.createAuthSession(component);

    private static final MethodHandle SET_START;

    static {
        try {
            SET_START = MethodHandles.publicLookup().findVirtual(NavGraph.class, "setStartDestination",
                    MethodType.methodType(void.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A navigation host with one route per step, as the onboarding screen's NavHost builds it, without composing the steps. */
    private NavHostController navHost(String startRoute) throws Throwable {
        NavHostController navController = new NavHostController(application);
        ComposeNavigator composeNavigator = new ComposeNavigator();
        navController.getNavigatorProvider().addNavigator(composeNavigator);
        NavGraph graph = new NavGraph(navController.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> noContent =
                (scope, entry, composer, changed) -> Unit.INSTANCE;
        for (OnboardingCapability step : coordinator.getCapabilities()) {
            ComposeNavigator.Destination destination = new ComposeNavigator.Destination(composeNavigator, noContent);
            destination.setRoute(step.getCapabilityName());
            graph.addDestination(destination);
            if (step.getCapabilityName().equals(startRoute)) {
                // through a method handle: NavGraph's other overloads need kotlinx-serialization, which the app does not ship
                SET_START.invoke(graph, destination.getId());
            }
        }
        navController.setGraph(graph);
        coordinator.setNavController(navController);
        return navController;
    }

    private static String route(NavHostController navController) {
        return navController.getCurrentDestination().getRoute();
    }

    @Test
    public void aFirstOnboardingVisitsEveryStepAndAReturningUserOnlyThePermissions() throws Throwable {
        List<String> routes = new ArrayList<>();
        for (OnboardingCapability step : coordinator.getCapabilities()) {
            routes.add(step.getCapabilityName());
        }
        assertEquals(Arrays.asList("route_onboarding_data_usage_policy", "route_onboarding_permission_policy",
                "att_route_onboarding_get_started", "att_route_onboarding_authentication",
                "route_onboarding_what_to_backup"), routes);

        // a first onboarding starts at the first step, each next() opens the following one and back the one before
        NavHostController navController = navHost(coordinator.getStartDestination().getCapabilityName());
        assertEquals(routes.get(0), route(navController));
        for (int i = 1; i < routes.size(); i++) {
            coordinator.next(false);
            assertEquals(routes.get(i), route(navController));
        }
        coordinator.previous();
        assertEquals(routes.get(3), route(navController));
        coordinator.next(false);
        assertEquals(routes.get(4), route(navController));
        assertFalse(preferences.getOnBoardingFlowStatus());
        assertNull(shadowOf(application).getNextStartedActivity());

        // past the last step: onboarding is recorded as complete and the main screen opens
        coordinator.next(false);
        assertTrue(preferences.getOnBoardingFlowStatus());
        Intent main = shadowOf(application).getNextStartedActivity();
        assertEquals("com.att.personalcloud.ACTION_MAIN", main.getAction());

        // a later onboarding (onboarded and provisioned now) starts at the permissions, the one step not done yet, and ends after it
        coordinator.resetStartCapability();
        navController = navHost(coordinator.getStartDestination().getCapabilityName());
        assertEquals("route_onboarding_permission_policy", route(navController));
        coordinator.next(false);
        assertEquals("com.att.personalcloud.ACTION_MAIN", shadowOf(application).getNextStartedActivity().getAction());
    }
}
