package com.minonia.mobilecomponents.android.messageminder.restore;

import com.minonia.android.features.restore.RestoreTimeRangeType;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One restore time range (the last month, three months, ... or all messages) with the SMS, MMS
 * and RCS statistics the cloud reported for it. A range is counted in months back from today;
 * the same month count is the period the message usage statistics are requested and reported
 * with, 0 standing for all messages.
 */
public class RestoreBucket {

    private final RestoreTimeRangeType timeRangeType;

    private final RestoreStats smsStats;

    private final RestoreStats mmsStats;

    private final RestoreStats rcsStats;

    private final RcsFeatureChecker rcsFeatureChecker;

    private Date restoredDate;

    /** Messages the restore of this range has counted as restored so far (MessageRestoreTask). */
    private final AtomicInteger restoredCount = new AtomicInteger();

    /** Messages the server has handed to the restore of this range so far (MessageManagerImpl.updateExtra). */
    private final AtomicInteger totalCount = new AtomicInteger();

    public RestoreBucket(RestoreTimeRangeType timeRangeType, RestoreStats smsStats, RestoreStats mmsStats,
                         RestoreStats rcsStats, RcsFeatureChecker rcsFeatureChecker) {
        this.timeRangeType = timeRangeType;
        this.smsStats = smsStats;
        this.mmsStats = mmsStats;
        this.rcsStats = rcsStats;
        this.rcsFeatureChecker = rcsFeatureChecker;
    }

    /** Number of months the range reaches back; 0 for all messages. */
    public static int rangeOf(RestoreTimeRangeType type) {
        switch (type) {
            case MONTH:
                return 1;
            case THREE_MONTHS:
                return 3;
            case SIX_MONTHS:
                return 6;
            case YEAR:
                return 12;
            case TWO_YEARS:
                return 24;
            case ALL:
            default:
                return 0;
        }
    }

    /** The period the usage statistics report this range under. */
    public static int periodOf(RestoreTimeRangeType type) {
        return rangeOf(type);
    }

    public RestoreTimeRangeType getTimeRangeType() {
        return timeRangeType;
    }

    public RestoreStats getSmsStats() {
        return smsStats;
    }

    public RestoreStats getMmsStats() {
        return mmsStats;
    }

    public RestoreStats getRcsStats() {
        return rcsStats;
    }

    /** SMS and MMS messages in the range, and RCS messages when they are enabled. */
    public long getMessageCount() {
        long count = 0;
        if (smsStats != null) {
            count += smsStats.getCount();
        }
        if (mmsStats != null) {
            count += mmsStats.getCount();
        }
        if (rcsStats != null && rcsFeatureChecker != null && rcsFeatureChecker.isRcsMessagesEnabled()) {
            count += rcsStats.getCount();
        }
        return count;
    }

    public long count() {
        return getMessageCount();
    }

    /** Start of the range, or null when it covers all messages. */
    public Date since() {
        int months = rangeOf(timeRangeType);
        if (months == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTime();
    }

    /** Date of the latest message restored so far. */
    public Date getRestoredDate() {
        return restoredDate;
    }

    public void setRestoredDate(Date restoredDate) {
        this.restoredDate = restoredDate;
    }

    public int getRestoredCount() {
        return restoredCount.get();
    }

    /** Counts one more message restored; the producer and consumer threads both reach it. */
    public void addRestored() {
        restoredCount.incrementAndGet();
    }

    public int getTotalCount() {
        return totalCount.get();
    }

    /** Adds the messages of one fetched page to the total. */
    public void addToTotal(int count) {
        totalCount.addAndGet(count);
    }
}
