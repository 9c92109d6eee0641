/*
 * Builds RestoreTimeRangePlanner with the generated factory and the graph's providers, then checks
 * which time ranges it offers, what each range counts and which range is chosen. With the counter
 * flag off, the last-message date in the statistics decides the longer ranges; once the flag is
 * turned off by the test, the per-period counts decide them instead.
 */
package com.minonia.android.features.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message restore offers its time ranges, shortest first and "all" last, with three months chosen. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the planner is built from its providers as RestoreScannerFactory's
// RestoreTimeRangePlanner_Factory builds it.
public class RestoreTimeRangePlannerTest {

    private final ApplicationComponentImpl component = AppGraphAccess.component();

    /**
     * The first and third factory inputs are null, so only the statistics differ between plans.
     */
    private RestoreTimeRangePlanner plan(UsageStatistics stats) {
        return new RestoreTimeRangePlanner_Factory(ApplicationComponentImpl.getLogProvider(component),
                ApplicationComponentImpl.getRcsFeatureCheckerProvider(component),
                ApplicationComponentImpl.getFeatureManagerBinding(component)).get(null, stats, null);
    }

    private static List<RestoreTimeRangeType> types(RestoreTimeRangePlanner planner) {
        List<RestoreTimeRangeType> types = new ArrayList<>();
        for (RestoreBucket bucket : planner.getBuckets()) {
            types.add(bucket.getTimeRangeType());
        }
        return types;
    }

    /**
     * Moves the date back the given number of months plus one day, so it lies just past a month
     * boundary: 4 gives four months and a day ago.
     */
    private static UsageStatistics lastMessageMonthsAgo(int months) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -months);
        date.add(Calendar.DAY_OF_MONTH, -1);
        UsageStatistics stats = new UsageStatistics();
        stats.setDate(date.getTime());
        return stats;
    }

    @Test
    public void withoutMessageCountersTheOldestMessageDecidesTheLongerRanges() {
        // the app's defaults: restore without message-minder counters
        RestoreTimeRangePlanner fourMonths = plan(lastMessageMonthsAgo(4));
        // Four months and a day is covered by SIX_MONTHS, so no longer fixed range is offered
        // before ALL.
        assertEquals(Arrays.asList(RestoreTimeRangeType.MONTH, RestoreTimeRangeType.THREE_MONTHS,
                RestoreTimeRangeType.SIX_MONTHS, RestoreTimeRangeType.ALL), types(fourMonths));
        // THREE_MONTHS is chosen by default even when longer ranges are offered.
        assertEquals(RestoreTimeRangeType.THREE_MONTHS, fourMonths.getSelectedBucket().getTimeRangeType());
        // Index 3 is ALL, and it restores back to the last message date.
        assertEquals(fourMonths.getLastMessageDate(), fourMonths.getBuckets().get(3).getRestoredDate());

        // At thirty months and a day, TWO_YEARS is the longest fixed range, followed by ALL.
        assertEquals(Arrays.asList(RestoreTimeRangeType.MONTH, RestoreTimeRangeType.THREE_MONTHS,
                RestoreTimeRangeType.SIX_MONTHS, RestoreTimeRangeType.YEAR, RestoreTimeRangeType.TWO_YEARS,
                RestoreTimeRangeType.ALL), types(plan(lastMessageMonthsAgo(30))));
        // A date one day ago and missing statistics both give only MONTH, THREE_MONTHS and ALL.
        assertEquals(Arrays.asList(RestoreTimeRangeType.MONTH, RestoreTimeRangeType.THREE_MONTHS,
                RestoreTimeRangeType.ALL), types(plan(lastMessageMonthsAgo(0))));
        assertEquals(Arrays.asList(RestoreTimeRangeType.MONTH, RestoreTimeRangeType.THREE_MONTHS,
                RestoreTimeRangeType.ALL), types(plan(null)));
    }

    @Test
    public void withCountersALongerRangeIsOfferedOnlyWhenItHoldsFewerMessagesThanAll() {
        // the SNC configuration turns the counters on by switching "restoreNoMMCounters" off
        ApplicationComponentImpl.getFeatureFlagProvider(component).get().overrideFlag("restoreNoMMCounters", false);
        // the cloud's usage statistics, per period in months (0 = all messages)
        UsageStatistics stats = new Gson().fromJson("{"
                + "\"sms\":[{\"period\":0,\"count\":100},{\"period\":1,\"count\":5},{\"period\":3,\"count\":20},"
                + "{\"period\":6,\"count\":60},{\"period\":12,\"count\":100},{\"period\":24,\"count\":100}],"
                + "\"mms\":[{\"period\":0,\"count\":10},{\"period\":1,\"count\":1},{\"period\":3,\"count\":2},"
                + "{\"period\":6,\"count\":5},{\"period\":12,\"count\":10},{\"period\":24,\"count\":10}],"
                + "\"rcs\":[{\"period\":0,\"count\":7},{\"period\":12,\"count\":7},{\"period\":24,\"count\":7}]}",
                UsageStatistics.class);

        // Summing SMS, MMS and RCS per period: one month 5+1=6, three months 20+2=22, six months
        // 60+5=65, a year and two years 100+10+7=117. The year and two-year ranges equal ALL's
        // 117, so they are dropped, while six months at 65 is kept.
        RestoreTimeRangePlanner planner = plan(stats);
        assertEquals(Arrays.asList(RestoreTimeRangeType.MONTH, RestoreTimeRangeType.THREE_MONTHS,
                RestoreTimeRangeType.SIX_MONTHS, RestoreTimeRangeType.ALL), types(planner));
        // SMS, MMS and (enabled by the app's resources) RCS messages are counted per range
        assertEquals(6L, planner.getBuckets().get(0).count());
        assertEquals(65L, planner.getBuckets().get(2).count());
        // ALL's 117 includes the 7 RCS messages; without them it would be 110.
        assertEquals(117L, planner.getBuckets().get(3).count());
        assertEquals(RestoreTimeRangeType.THREE_MONTHS, planner.getSelectedBucket().getTimeRangeType());

        // The argument is an index into the buckets, and index 3 is ALL.
        planner.selectTimeRange(3);
        assertEquals(RestoreTimeRangeType.ALL, planner.getSelectedBucket().getTimeRangeType());
        // Index 4 is past the four buckets: the selection becomes null instead of the call
        // throwing.
        planner.selectTimeRange(4);
        assertNull(planner.getSelectedBucket());
    }
}
