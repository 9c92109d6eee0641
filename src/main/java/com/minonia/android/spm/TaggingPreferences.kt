/*
 * Keeps the tagging enrollment state in a private SharedPreferences file, reading each flag fresh
 * on every call and caching the withdrawal and enrollment times in fields at construction.
 * saveEnrollment is the main writer: it copies the flags from an EnrollmentStatusResponse and
 * updates both the stored times and the cached fields. isEligible then works from the cached
 * withdrawal time, while isWithdrawalExpired works from the stored last-check stamp that
 * resetPreferences writes. Until a new instance is built, clearPreferences wipes storage but
 * leaves the cached dates as they were.
 */
package com.minonia.android.spm

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import java.util.Date
import java.util.concurrent.TimeUnit

internal class TaggingPreferences(private val context: Context) : SpmPreferences {

    /**
     * A getter, not a stored value, so the preferences file is looked up again on every access.
     */
    private val sharedPreference: SharedPreferences
        get() = context.getSharedPreferences(SPM_TAGGING_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Date of the last withdrawal, used by [isEligible].
     */
    private var withdrawalDate: Date?

    private var enrollmentDate: Date

    /**
     * Reads each stored value once when the preferences are created.
     */
    init {
        isEnrolled()
        isSyncPending()
        isLabelDetectionEnabled()
        isTaggingEnabled()

        val withdrawalPreference = sharedPreference
        // When no withdrawal time is stored, the field starts at Date(0L). isEligible then adds 24
        // hours to the epoch and returns true.
        withdrawalDate = if (withdrawalPreference.contains(WITHDRAWAL_PREFERENCE_KEY)) {
            withdrawalPreference.getLong(WITHDRAWAL_PREFERENCE_KEY, 0L).let(::Date)
        } else {
            Date(0L)
        }

        val enrollmentPreference = sharedPreference
        enrollmentDate = if (enrollmentPreference.contains(ENROLLMENT_PREFERENCE_KEY)) {
            enrollmentPreference.getLong(ENROLLMENT_PREFERENCE_KEY, 0L).let(::Date)
        } else {
            Date(0L)
        }
    }

    override fun isEnrolled(): Boolean {
        val getter = sharedPreference
        return getter.getBoolean(STATUS_ENROLLED, false)
    }

    override fun isSyncPending(): Boolean {
        val sharedPreference = sharedPreference
        return sharedPreference.getBoolean(STATUS_DECLINED, false)
    }

    override fun isLabelDetectionEnabled(): Boolean {
        val sharedPreference = sharedPreference
        return sharedPreference.getBoolean(ENROLLMENT_ELIGIBLE, false)
    }

    override fun isTaggingEnabled(): Boolean {
        val sharedPreference = sharedPreference
        return sharedPreference.getBoolean(ENROLLMENT_LABEL_ENABLED, false)
    }

    /**
     * timeOut is in seconds. With timeOut 3600 and a last-check stamp of 1000 ms, this is true
     * once the clock passes 3601000 ms. With no stamp stored, lastCheckDate is 0, so any positive
     * clock exceeding timeOut seconds counts as expired.
     */
    override fun isWithdrawalExpired(timeOut: Long): Boolean {
        val sharedPreference = sharedPreference
        val lastCheckDate = sharedPreference.getLong(LAST_CHECK_DATE, 0L).let(::Date)

        val withDrawExpired = TimeUnit.SECONDS.toMillis(timeOut) + lastCheckDate.time

        return withDrawExpired < System.currentTimeMillis()
    }

    /**
     * Despite the name, it only stamps the current time as the last check that isWithdrawalExpired
     * measures from.
     */
    override fun resetPreferences() {
        val sharedPreference = sharedPreference
        sharedPreference.edit {
            putLong(LAST_CHECK_DATE, System.currentTimeMillis())
        }
    }

    override fun clearEnrollment() {
        val enrollment = sharedPreference
        enrollment.edit {
            // Writes the same key that setOptedOut writes and that isSyncPending reads.
            putBoolean(STATUS_DECLINED, true)
        }
    }

    /**
     * The opt-out is the declined flag clearEnrollment sets.
     */
    override fun setOptedOut(optedOut: Boolean) {
        val sharedPreference = sharedPreference
        sharedPreference.edit {
            putBoolean(STATUS_DECLINED, optedOut)
        }
    }

    override fun markSyncComplete() {
        val sharedPreference = sharedPreference
        sharedPreference.edit {
            putBoolean(STATUS_ENROLLED, true)
        }
    }

    override fun isEligible(): Boolean {
        val saveWithdrawalDate = withdrawalDate
        val now = System.currentTimeMillis()

        if (saveWithdrawalDate != null) {
            // Eligible again once 24 hours have passed since the withdrawal.
            val withDrawExpired = TimeUnit.HOURS.toMillis(24) + saveWithdrawalDate.time

            return withDrawExpired < now
        }

        return true
    }

    override fun saveEnrollment(enrollment: EnrollmentStatusResponse) {
        val sharedPreference = sharedPreference
        // All puts are applied together when the edit block ends. Keys whose time is null in the
        // response keep their earlier stored values.
        sharedPreference.edit {
            putBoolean(STATUS_ENROLLED, enrollment.isEnrolled)
            putBoolean(ENROLLMENT_ELIGIBLE, enrollment.isEligible)
            putBoolean(ENROLLMENT_LABEL_ENABLED, enrollment.isLabelDetectionEnabled)

            val enrollmentTime = enrollment.enrollmentTime
            if (enrollmentTime != null) {
                // The response times are epoch-millisecond strings, converted by parseDateToMillis
                // before storing.
                val millis = parseDateToMillis(enrollmentTime)

                putLong(ENROLLMENT_PREFERENCE_KEY, millis)
                val date = Date(millis)

                enrollmentDate = date
            }

            val withdrawalDate = enrollment.withdrawalTime
            if (withdrawalDate != null) {
                val millis = parseDateToMillis(withdrawalDate)

                putLong(WITHDRAWAL_PREFERENCE_KEY, millis)
                val date = Date(millis)

                // Updates the cached field that isEligible reads, so eligibility changes without
                // rebuilding the object.
                saveWithdrawalDate(date)
            }
        }
    }

    private fun saveWithdrawalDate(date: Date) {
        withdrawalDate = date
    }

    override fun clearPreferences() {
        sharedPreference.edit { clear() }
    }

    companion object {
        private const val SPM_TAGGING_SHARED_PREFERENCE_NAME =
            "com.minonia.android.tagging.spm.tagging.model.prefs"

        private const val LAST_CHECK_DATE = "lastCheckDate"
        private const val STATUS_ENROLLED = "enrolled"
        private const val STATUS_DECLINED = "declined"
        private const val ENROLLMENT_ELIGIBLE = "eligible"
        private const val ENROLLMENT_LABEL_ENABLED = "labelEnabled"
        private const val ENROLLMENT_PREFERENCE_KEY = "enrollmentTime"
        private const val WITHDRAWAL_PREFERENCE_KEY = "withdrawalTime"

        @JvmStatic
        fun parseDateToMillis(stringDate: String): Long {
            // An empty string maps to 0, and "1000" maps to 1000. Any non-numeric text makes
            // toLong throw NumberFormatException, which escapes to saveEnrollment's caller.
            val epoch = if (stringDate.isNotEmpty()) {
                stringDate.toLong()
            } else {
                0L
            }

            return Date(epoch).time
        }
    }
}
