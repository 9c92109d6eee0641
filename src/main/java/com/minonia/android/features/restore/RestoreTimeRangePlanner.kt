/*
 * Builds the list of restore time ranges ("buckets") a user can pick from and tracks which one is
 * selected. All of the work happens in the constructor, and which path runs depends on two feature
 * flags. When usage statistics are present, "restoreTimeRange" is on and "restoreNoMMCounters" is
 * off, the SMS, MMS and RCS per-period counts are grouped by range type and wrapped into buckets.
 * A longer range is kept only if its count differs from "all". When "restoreNoMMCounters" is on,
 * buckets are built without counts, and longer ranges are offered by comparing the last message
 * date with each bucket's since() date. Any other case leaves the list empty with nothing
 * selected.
 */
package com.minonia.android.features.restore

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary
import com.minonia.mobilecomponents.android.messageminder.model.UsageCount
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreStats
import com.minonia.android.features.restore.RestoreTimeRangeType
import com.minonia.android.features.restore.model.MediaRestoreScanState
import java.util.Date
import javax.inject.Provider

class RestoreTimeRangePlanner(
    private val log: Logger2,
    private val rcsFeatureVerifier: RcsFeatureChecker,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    val messageStore: CountSummary?,
    val messageSource: UsageStatistics?,
    val restoreModel: MediaRestoreScanState?
) {
    /**
     * Ordered from the shortest range to the longest, with "all" always last when the list is
     * filled; it is filled only in init.
     */
    val buckets: ArrayList<RestoreBucket> = ArrayList()
    /**
     * -1 means no selection; both building paths set 1, which is the three-months bucket because
     * month sits at index 0.
     */
    var selectedIndex = -1

    init {
        // The counters path runs only when all three hold: messageSource is non-null,
        // "restoreNoMMCounters" is off and "restoreTimeRange" is on. For example, with
        // "restoreTimeRange" off and "restoreNoMMCounters" off, control falls to the else branch
        // and ends with selectedIndex = -1.
        if (messageSource != null && !featureManagerProvider.get().let {
                it.isFeatureEnabled("restoreNoMMCounters") || !it.isFeatureEnabled("restoreTimeRange")
            }
        ) {

            // A range with no matching period entry in a list gets null stats for that message
            // type in createBucket.
            val smsStats = buildStatsMap(messageSource.smsList)
            val mmsStats = buildStatsMap(messageSource.mmsList)
            val rcsStats = buildStatsMap(messageSource.rcsList)

            val all = createBucket(
                RestoreTimeRangeType.ALL,
                smsStats[RestoreTimeRangeType.ALL],
                mmsStats[RestoreTimeRangeType.ALL],
                rcsStats[RestoreTimeRangeType.ALL]
            )
            val sixMonths = createBucket(
                RestoreTimeRangeType.SIX_MONTHS,
                smsStats[RestoreTimeRangeType.SIX_MONTHS],
                mmsStats[RestoreTimeRangeType.SIX_MONTHS],
                rcsStats[RestoreTimeRangeType.SIX_MONTHS]
            )
            val year = createBucket(
                RestoreTimeRangeType.YEAR,
                smsStats[RestoreTimeRangeType.YEAR],
                mmsStats[RestoreTimeRangeType.YEAR],
                rcsStats[RestoreTimeRangeType.YEAR]
            )
            val twoYears = createBucket(
                RestoreTimeRangeType.TWO_YEARS,
                smsStats[RestoreTimeRangeType.TWO_YEARS],
                mmsStats[RestoreTimeRangeType.TWO_YEARS],
                rcsStats[RestoreTimeRangeType.TWO_YEARS]
            )
            val threeMonths = createBucket(
                RestoreTimeRangeType.THREE_MONTHS,
                smsStats[RestoreTimeRangeType.THREE_MONTHS],
                mmsStats[RestoreTimeRangeType.THREE_MONTHS],
                rcsStats[RestoreTimeRangeType.THREE_MONTHS]
            )
            val month = createBucket(
                RestoreTimeRangeType.MONTH,
                smsStats[RestoreTimeRangeType.MONTH],
                mmsStats[RestoreTimeRangeType.MONTH],
                rcsStats[RestoreTimeRangeType.MONTH]
            )

            // Month and three months are always offered in this path, whatever their counts.
            buckets.add(month)
            buckets.add(threeMonths)
            threeMonths.count()
            all.count()

            // Longer ranges are only offered when they differ from "all"
            if (sixMonths.count() != all.count()) {
                // Example: with sixMonths counting 120 and all counting 120, this bucket is left
                // out, because picking it would restore the same set as "all".
                buckets.add(sixMonths)
            }
            if (year.count() != all.count()) {
                buckets.add(year)
            }
            if (twoYears.count() != all.count()) {
                buckets.add(twoYears)
            }
            buckets.add(all)
            // Three months is the default choice, at index 1.
            selectedIndex = 1


        } else {
            // This point is also reached when messageSource is null; messageEndDate is then null,
            // so only month, three months and all are added.
            if (featureManagerProvider.get().isFeatureEnabled("restoreNoMMCounters")) {
                val all = createBucket(RestoreTimeRangeType.ALL, null, null, null)
                val messageEndDate = messageSource?.date
                // Only the "all" bucket is given the last message date.
                all.setRestoredDate(messageSource?.date)
                val threeMonths =
                    createBucket(RestoreTimeRangeType.THREE_MONTHS, null, null, null)
                val sixMonths = createBucket(RestoreTimeRangeType.SIX_MONTHS, null, null, null)
                val year = createBucket(RestoreTimeRangeType.YEAR, null, null, null)
                val twoYears = createBucket(RestoreTimeRangeType.TWO_YEARS, null, null, null)
                val month = createBucket(RestoreTimeRangeType.MONTH, null, null, null)

                buckets.add(month)
                buckets.add(threeMonths)
                // Each longer range is added only when the last message date is earlier than the
                // start of the next shorter range. For example, six months is offered only if the
                // last message is older than threeMonths.since().
                if (messageEndDate != null && threeMonths.since() != null && messageEndDate < threeMonths.since()!!) {
                    buckets.add(sixMonths)
                }
                if (messageEndDate != null && sixMonths.since() != null && messageEndDate < sixMonths.since()!!) {
                    buckets.add(year)
                }
                if (messageEndDate != null && year.since() != null && messageEndDate < year.since()!!) {
                    buckets.add(twoYears)
                }
                buckets.add(all)
                selectedIndex = 1
            } else {
                // No buckets exist here, so selectedBucket returns null and time range selection
                // reports disabled.
                selectedIndex = -1
            }
        }
    }

    val lastMessageDate: Date?
        get() = messageSource?.date

    val selectedBucket: RestoreBucket?
        get() = if (hasSelectedBucket) buckets[selectedIndex] else null

    val hasSelectedBucket: Boolean
        get() = (selectedIndex >= 0) && (selectedIndex < buckets.size)

    /** Selects the bucket at [index], as picked in the time range list. */
    fun selectTimeRange(index: Int) {
        // No range check is made; an index outside buckets makes hasSelectedBucket false rather
        // than failing here.
        selectedIndex = index
    }

    /** A time range can be chosen only when ranges were built and one of them is selected. */
    val isTimeRangeSelectionEnabled: Boolean
        get() = hasSelectedBucket

    /**
     * Sorts each usage entry into a range type by its period value. 0 maps to ALL, and the other
     * values are matched against RestoreBucket.periodOf for each type. Entries whose period
     * matches none of these are dropped. If two entries share a period, the later one overwrites
     * the earlier.
     */
    private fun buildStatsMap(list: List<UsageCount>): HashMap<RestoreTimeRangeType, RestoreStats> {
        val map = HashMap<RestoreTimeRangeType, RestoreStats>()
        val periodMonth: Int = RestoreBucket.periodOf(RestoreTimeRangeType.MONTH)
        val period3Months: Int = RestoreBucket.periodOf(RestoreTimeRangeType.THREE_MONTHS)
        val period6Months: Int = RestoreBucket.periodOf(RestoreTimeRangeType.SIX_MONTHS)
        val periodYear: Int = RestoreBucket.periodOf(RestoreTimeRangeType.YEAR)
        val period2Years: Int = RestoreBucket.periodOf(RestoreTimeRangeType.TWO_YEARS)
        for (stats in list) {
            val period: Int = stats.period
            val countLong: Long = stats.count
            val bytesLong: Long = stats.bytes

            log.debug(
                "g",
                "MessageStats period: %d, count: %d, bytes: %d",
                period,
                countLong,
                bytesLong,
            )

            // The same stats object goes into exactly one map slot, the one chosen by the first
            // matching branch of the when.
            val temp = RestoreStats(countLong, bytesLong)
            when {
                period == 0 -> {
                    map[RestoreTimeRangeType.ALL] = temp
                }

                period == periodMonth -> {
                    map[RestoreTimeRangeType.MONTH] = temp
                }

                period == period3Months -> {
                    map[RestoreTimeRangeType.THREE_MONTHS] = temp
                }

                period == period6Months -> {
                    map[RestoreTimeRangeType.SIX_MONTHS] = temp
                }

                period == periodYear -> {
                    map[RestoreTimeRangeType.YEAR] = temp
                }

                period == period2Years -> {
                    map[RestoreTimeRangeType.TWO_YEARS] = temp
                }
            }
        }
        return map
    }

    /**
     * Every bucket gets the same RCS feature checker, so all ranges decide RCS handling the same
     * way.
     */
    private fun createBucket(
        type: RestoreTimeRangeType,
        smsStats: RestoreStats?,
        mmsStats: RestoreStats?,
        rcsStats: RestoreStats?
    ): RestoreBucket {
        return RestoreBucket(type, smsStats, mmsStats, rcsStats, rcsFeatureVerifier)
    }

    interface RestoreTimeRangeListener : RestoreMessageMinderFactory
}
