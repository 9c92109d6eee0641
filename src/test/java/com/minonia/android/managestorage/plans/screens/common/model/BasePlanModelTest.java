/*
 * Checks that BasePlanModel.toPlanModels turns two server features into DataPlan entries. The
 * feature passed with the true flag comes out first and is marked current but not selected. Each
 * plan carries its feature code, its size scaled to the unit the model uses, a price string and
 * the names and descriptions read from its attributes. The features go in largest first, so the
 * assertions on list positions also check the order the model gives them.
 */
package com.minonia.android.managestorage.plans.screens.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.android.managestorage.common.ui.model.DataPlan;
import com.minonia.android.managestorage.plans.models.Attributes;
import com.minonia.android.managestorage.plans.models.Feature;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The storage plans from the server become the plans the select-plan screen lists: the default one is the current plan, and each keeps its feature code for the update request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePlanModelTest {

    /**
     * The Robolectric application context, used both to build the model and to read the price
     * suffix the model appends.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDefaultPlanIsCurrentAndPlansKeepTheirFeatureCodesSortedBySize() {
        BasePlanModel model = new BasePlanModel(context, new SyncLogger(new ThreadUtils(), ""));
        List<Attributes> big = Arrays.asList(new Attributes("uiname", "Big", "en"),
                new Attributes("addOn", "[{\"feature\":\"FUJI\",\"description\":\"Prints\"}]", "en"));
        Feature large = new Feature(false, "PLAN-2TB", 9.99f, 2048, "month", false, big);
        // The true flag marks this feature as the default, and its only attribute supplies the
        // current-plan name.
        Feature small = new Feature(true, "PLAN-5GB", 5f, 5, "month", false,
                Collections.singletonList(new Attributes("uicurrentname", "Free", "en")));

        // The 2TB feature is passed first, yet the 5GB one is expected at index 0.
        List<DataPlan> plans = model.toPlanModels(Arrays.asList(large, small));

        DataPlan current = plans.get(0);
        assertEquals("PLAN-5GB", current.getId());
        assertTrue(current.getCurrent());
        assertFalse(current.getSelected());
        assertEquals("PLAN-5GB", current.getFeatureCode());
        // No attribute gives a promotion name, so it stays null.
        assertNull(current.getPlanPromoName());
        // The size 5 is multiplied by 1048576 (5 × 1048576 = 5242880); 2048 would become
        // 2147483648 in the same way.
        assertEquals(5L * 1048576L, current.getSize());
        assertEquals("5" + context.getString(com.att.personalcloud.R.string.manage_storage_quota_price_ending_for_whole_dollars),
                current.getPrice());
        assertEquals("Free", current.getUiCurrentName());

        DataPlan other = plans.get(1);
        assertFalse(other.getCurrent());
        assertEquals("PLAN-2TB", other.getFeatureCode());
        assertEquals("9.99", other.getPrice());
        assertEquals("Prints", other.getAddOnDescription());
    }
}
