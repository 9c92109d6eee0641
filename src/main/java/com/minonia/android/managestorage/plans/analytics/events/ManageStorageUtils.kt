/*
 * Combines a plan analytics screen name with a companion of unrelated static helpers: Android
 * dependency injection entry points, byte and segment utilities, search section labels, a
 * cursor-to-ClientSyncFolderItem mapper, and a compact date formatter and parser. The companion
 * holds two pieces of mutable state: the rolling counter behind getProvisioningProvider and a
 * lateinit ViewInjector, which setInjector must fill before any of the three view injection
 * methods runs. The component injectors each resolve the Application, require it to implement
 * HasAndroidInjector and pass it to injectWith. When dateOnly is false, formatDate writes a
 * 16-character string, and 16 is the one length that parseDate reads in GMT.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.minonia.android.managestorage.plans.analytics.events

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.database.Cursor
import com.att.personalcloud.R
import com.minonia.android.common.injection.InjectableComponent
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsBase
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView
import com.minonia.mobilecomponents.android.common.ux.di.ViewInjector
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle
import dagger.android.HasAndroidInjector
import okio.SegmentedByteString
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.text.NumberFormat
import java.util.TimeZone

/**
 * Analytics object with no parameters. Its analytics role is to supply a screen name resource
 * through the PlanAnalyticsBase contract.
 */
class ManageStorageUtils : PlanAnalyticsBase {

    override fun getNameResId(): Int {
        return R.string.screen_provisioning_new_offers_screen
    }

    /** The default locale's number format, for the counts shown in status texts. */
    fun getNumberInstance(): NumberFormat = NumberFormat.getNumberInstance()

    companion object {
        // Holds the last value returned by getProvisioningProvider. It starts at 0 and lives as
        // long as the class is loaded.
        private var PROVISIONING_PROVIDER = 0
        // Assigned only through setInjector. Reading it earlier throws
        // UninitializedPropertyAccessException, so setInjector must run before injectTextView,
        // injectDialogButtons or injectDialogTitle.
        private lateinit var commonUxCustomComponentsInjector: ViewInjector

        @JvmStatic
        fun getProvisioningProvider(): Int {
            // Increments first and then wraps modulo 8. Successive calls return 1, 2, up to 7,
            // then 0, then 1 again, so the very first call returns 1.
            PROVISIONING_PROVIDER = (PROVISIONING_PROVIDER + 1) % 8
            return PROVISIONING_PROVIDER
        }

        @JvmStatic
        fun setInjector(commonUxCustomComponentsInjector: ViewInjector) {
            this.commonUxCustomComponentsInjector = commonUxCustomComponentsInjector
        }


        @JvmStatic
        fun injectActivity(activity: Activity) {
            ImageEditorUtils.checkNotNullWithMessage(activity, "activity")
            var application = activity.getApplication()
            // The application must implement HasAndroidInjector. Otherwise the RuntimeException
            // names both the concrete application class and the required interface.
            if (application is HasAndroidInjector) {
                injectWith(activity, application as HasAndroidInjector)
            } else {
                throw RuntimeException(application.javaClass.getCanonicalName() + " does not implement " + HasAndroidInjector::class.java.canonicalName)
            }
        }

        @JvmStatic
        fun injectService(service: Service) {
            // Same routing as injectActivity, but the service's application is used directly, with
            // no argument check first.
            var application: Application = service.getApplication()
            if (application is HasAndroidInjector) {
                injectWith(service, application as HasAndroidInjector)
            } else {
                throw RuntimeException(application.javaClass.getCanonicalName() + " does not implement " + HasAndroidInjector::class.java.canonicalName)
            }
        }

        @JvmStatic
        fun injectReceiver(receiver: BroadcastReceiver, context: Context) {
            ImageEditorUtils.checkNotNullWithMessage(context, "context")
            // The application context is cast to Application before the interface check. If it is
            // not an Application, the call fails here with ClassCastException rather than with the
            // RuntimeException below.
            var application: Application = context.getApplicationContext() as Application
            if (application is HasAndroidInjector) {
                injectWith(receiver, application as HasAndroidInjector)
            } else {
                throw RuntimeException(application.javaClass.getCanonicalName() + " does not implement " + HasAndroidInjector::class.java.canonicalName)
            }
        }

        @JvmStatic
        fun injectComponent(component: InjectableComponent) {
            // The component contributes only its context. The same application lookup and
            // HasAndroidInjector requirement as in injectReceiver apply.
            var application: Application = component.getContext().getApplicationContext() as Application
            if (application is HasAndroidInjector) {
                injectWith(component, application as HasAndroidInjector)
            } else {
                throw RuntimeException(application.javaClass.getCanonicalName() + " does not implement " + HasAndroidInjector::class.java.canonicalName)
            }
        }

        @JvmStatic
        fun injectTextView(view: FontTextView) {
            // These three view methods delegate to the injector stored by setInjector and do not
            // go through HasAndroidInjector at all.
            commonUxCustomComponentsInjector.injectFontTextView(view)
        }
        @JvmStatic
        fun injectDialogButtons(view: DialogButtons) {
            commonUxCustomComponentsInjector.injectDialogButtons(view)
        }
        @JvmStatic
        fun injectDialogTitle(view: DialogTitle) {
            commonUxCustomComponentsInjector.injectDialogTitle(view)
        }

        private fun injectWith(target: Any, hasAndroidInjector: HasAndroidInjector) {
            // The injector is fetched from the application on every call, with nothing cached
            // here. It is checked, with the application class formatted into the message, before
            // inject fills the target.
            val injector = hasAndroidInjector.androidInjector()
            ImageEditorUtils.checkNotNullWithTemplate(injector, "%s.androidInjector() returned null", hasAndroidInjector.javaClass)
            injector.inject(target)
        }

        /**
         * Binary search in the segment directory for the segment that holds [pos].
         */
        @JvmStatic
        internal fun segmentIndex(segmentedByteString: SegmentedByteString, pos: Int): Int {
            // Directory entries are read as ascending cumulative end offsets, one per segment, so
            // the search looks for pos + 1. Example: directory 3, 7, 10 with pos 3 gives key 4.
            // Mid 1 (7) is too large and mid 0 (3) is too small, so the loop exits with low 1. The
            // method returns 1, the segment covering bytes 3 to 6.
            val directory = segmentedByteString.directory
            var low = 0
            val key = pos + 1
            var high: Int = segmentedByteString.segments.size - 1
            while (low <= high) {
                // ushr binds more loosely than +, so the sum is shifted unsigned. This keeps the
                // midpoint correct even if low + high exceeds Int.MAX_VALUE.
                val mid = low + high ushr 1
                if (directory[mid] < key) {
                    low = mid + 1
                } else {
                    // This branch is reached only when directory[mid] >= key, so it is an exact
                    // match: pos is the last byte of segment mid.
                    if (directory[mid] <= key) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            // Not found: convert the negative insertion point back to an index.
            return (-low - 1).inv()
        }

        @JvmStatic
        fun byteToHex(value: Byte): String {
            val hexDigits: CharArray = "0123456789abcdef".toCharArray()
            // value.toInt() sign-extends negative bytes, so each nibble is masked with 15 before
            // indexing the lowercase digit table. Example: byte -1 gives 15 for both nibbles,
            // producing ff; byte 0x3A gives 3a.
            val chars = charArrayOf(hexDigits[(value.toInt() shr 4) and 15], hexDigits[value.toInt() and 15])
            return String(chars)
        }

        @JvmStatic
        fun mapTypeToCode(type: Long): Int {
            // Only types 1 to 4 map to a nonzero code. Every other value, including 0 and
            // negatives, yields 0.
            return when (type) {
                1L -> 4
                2L -> 8
                3L -> 6
                4L -> 5
                else -> 0
            }
        }

        @JvmStatic
        fun buildSectionsLabel(sectionType: Int, sections: MutableList<Section>, type: Long, hasDateRange: Boolean): String {
            var label: String
            // Only section types 1, 3 and 4 are handled. Any other value throws
            // UnsupportedOperationException, so a new section type needs its own branch here.
            when (sectionType) {
                1 -> {
                    // Type 1 ignores type, sections and hasDateRange entirely.
                    label = "Thing"
                }
                3 -> {
                    label = getTypeName(type)
                    if (hasDateRange) {
                        label = label + ",Date Range"
                    }
                }
                4 -> {
                    // With no sections, the label falls back to the single type name, just as for
                    // section type 3.
                    if (sections.isEmpty()) {
                        label = getTypeName(type)
                    } else {
                        val builder = StringBuilder()
                        val seenNames = HashSet<String>()
                        for (section in sections) {
                            // Each section's timestamp is passed through getTypeName, so any
                            // timestamp outside 0 to 4 produces Thing.
                            val typeName: String = getTypeName(section.timestamp)
                            val lowerCaseName = typeName.lowercase(Locale.getDefault())
                            // Names are compared case-insensitively in the default locale but
                            // appended in their original case, keeping first-seen order. Example:
                            // sections with timestamps 1, 1, 4 give Music,File.
                            if (!seenNames.contains(lowerCaseName)) {
                                seenNames.add(typeName.lowercase(Locale.getDefault()))
                                if (builder.length > 0) {
                                    builder.append(",")
                                }
                                builder.append(typeName)
                            }
                        }
                        label = builder.toString()
                    }
                    // The suffix is appended after deduplication, so it never takes part in the
                    // name comparison.
                    if (hasDateRange) {
                        label = label + ",Date Range"
                    }
                }
                else -> {
                    throw UnsupportedOperationException("Not defined yet")
                }
            }
            return label
        }

        @JvmStatic
        fun getTypeName(type: Long): String {
            val typeName: String
            // Both 0 and any unmatched value yield Thing, so the result is never empty.
            when (type) {
                0L -> {
                    typeName = "Thing"
                }
                1L -> {
                    typeName = "Music"
                }
                2L -> {
                    typeName = "Photo Album"
                }
                3L -> {
                    typeName = "Music Playlist"
                }
                4L -> {
                    typeName = "File"
                }
                else -> {
                    typeName = "Thing"
                }

            }
            return typeName
        }

        @JvmStatic
        fun cursorToItem(cursor: Cursor): ClientSyncFolderItem {
            // getNullableLong returns null only for column index -1. With these fixed indexes, id
            // and size come straight from Cursor.getLong.
            val id: Long = getNullableLong(cursor, 0) ?: -1L
            val repository = cursor.getString(5)
            val parentPath = cursor.getString(2)
            val name = cursor.getString(3)
            val extension = cursor.getString(4)
            val contentToken = cursor.getString(6)
            val checksum = cursor.getString(7)
            val size: Long = getNullableLong(cursor, 20) ?: 0L

            val width = cursor.getString(12)
            val height = cursor.getString(13)
            val mimeType = cursor.getString(8)
            // Both dates are read as epoch milliseconds.
            val dateCreated = Date(cursor.getLong(9))
            val dateTaken = Date(cursor.getLong(10))
            // Only the integer value 1 in column 11 counts as a favorite.
            val favorite = cursor.getInt(11) == 1
            val album = cursor.getString(14)
            val artist = cursor.getString(15)
            val title = cursor.getString(16)
            val track = cursor.getString(17)
            val genre = cursor.getString(18)
            val duration: Long? = getNullableLong(cursor, 19)
            val contentPermissions = cursor.getString(21)
            val contentPermissionsDetail = cursor.getString(22)
            val latitude = cursor.getDouble(25)
            val longitude = cursor.getDouble(26)
            val smartAlbumId = cursor.getString(23)
            val mediaOrientation = cursor.getInt(24)
            val reverseGeo = cursor.getString(27)
            val imageInfo = cursor.getString(28)
            val localFilePath = cursor.getString(29)
            // The test is inverted: the row is a container whenever column 1 holds anything other
            // than 1.
            val isContainer = cursor.getInt(1) != 1
            val nodeId = cursor.getString(30)
            var nodeIdOrEmpty = nodeId
            // ClientSyncFolderItem receives an empty string rather than null when column 30 is
            // NULL.
            if (nodeId == null) {
                nodeIdOrEmpty = ""
            }

            // name, repository and parentPath are asserted non-null, so a row with NULL in column
            // 3, 5 or 2 throws NullPointerException here. Every other text column may stay null.
            return ClientSyncFolderItem(
                    id,
                    name!!,
                    repository!!,
                    parentPath!!,
                    extension,
                    contentToken,
                    checksum,
                    size,
                    width,
                    height,
                    mimeType,
                    dateCreated,
                    dateTaken,
                    favorite,
                    album,
                    artist,
                    title,
                    track,
                    genre,
                    duration,
                    contentPermissions,
                    contentPermissionsDetail,
                    latitude,
                    longitude,
                    smartAlbumId,
                    mediaOrientation,
                    reverseGeo,
                    imageInfo,
                    localFilePath = localFilePath,
                    isContainer = isContainer,
                    nodeId = nodeIdOrEmpty
            )
        }

        @JvmStatic
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            var index = 0

            // No bounds checks are made. Both offsets plus byteCount must fit inside their arrays,
            // or an ArrayIndexOutOfBoundsException escapes. A byteCount of 0 or less returns true
            // without reading anything.
            while(index < byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }

                ++index
            }

            return true
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // The infix or binds tighter than <, and the bitwise or is negative whenever either
            // operand is, because the sign bit survives. The other two tests reject an offset past
            // the end and a count longer than the bytes left. Example: size 10, offset 4 and
            // byteCount 7 fail because 10 - 4 < 7.
            if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun getNullableLong(cursor: Cursor, columnIndex: Int): Long? {
            // Returns null only for column index -1. Any other index goes to Cursor.getLong.
            return if (columnIndex != -1) cursor.getLong(columnIndex) else null
        }

        @JvmStatic
        fun formatDate(timeMillis: Long, useGmt: Boolean, dateOnly: Boolean): String {
            // Writes the year, then two-digit month and day. Unless dateOnly is set, it continues
            // with T, hour, minute, second and a trailing Z, giving yyyyMMdd or yyyyMMddTHHmmssZ
            // for four-digit years.
            val calendar = Calendar.getInstance()
            val builder = StringBuilder(17)
            val fields = intArrayOf(Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
            // The first two entries of fields are month and day, so dateOnly stops after them.
            var fieldCount = 2
            if (!dateOnly) {
                fieldCount = 5
            }

            if (useGmt) {
                // Without useGmt, the calendar keeps the default time zone.
                calendar.setTimeZone(TimeZone.getTimeZone("GMT"))
            }

            calendar.setTimeInMillis(timeMillis)
            // The year is written without padding.
            builder.append(Integer.toString(calendar.get(Calendar.YEAR)))
            var index = 0

            while (true) {
                if (index >= fieldCount) {
                    if (!dateOnly) {
                        builder.append("Z")
                    }

                    return builder.toString()
                }

                val fieldValue = calendar.get(fields[index]).toLong()
                var value = fieldValue
                if (index == 0) {
                    // Calendar.MONTH is zero-based, so only the first field is shifted up by one.
                    value = fieldValue + 1L
                }

                val text = Integer.toString(value.toInt())
                // Single digits are padded, so every field after the year is exactly two
                // characters.
                if (text.length == 1) {
                    builder.append("0")
                }

                builder.append(text)
                if (index == 1 && !dateOnly) {
                    builder.append("T")
                }

                ++index
            }
        }

        @JvmStatic
        fun parseDate(value: String?): Date {
            val calendar: Calendar
            if (value != null) {
                // Only a 16-character value is read in GMT, matching the form formatDate writes
                // when dateOnly is false. All other lengths use the default time zone.
                if (value.length == 16) {
                    calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                } else {
                    calendar = Calendar.getInstance()
                }

                // A dash selects the separated layout yyyy-MM-dd, with the time read at positions
                // 11, 14 and 17. Otherwise the compact yyyyMMdd layout is used, with the time at
                // positions 9, 11 and 13.
                if (value.contains("-")) {
                    // Lengths other than those listed leave the calendar at the current time.
                    // Non-digit text at a read position throws NumberFormatException.
                    when (value.length) {
                        10 -> {
                            calendar.set(Calendar.YEAR, Integer.valueOf(value.substring(0, 4)))
                            calendar.set(Calendar.MONTH, Integer.valueOf(value.substring(5, 7)) - 1)
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(value.substring(8, 10)))
                            calendar.set(Calendar.HOUR_OF_DAY, 0)
                            calendar.set(Calendar.MINUTE, 0)
                            calendar.set(Calendar.SECOND, 0)
                            calendar.set(Calendar.MILLISECOND, 0)
                        }
                        19, 20 -> {
                            calendar.set(Calendar.YEAR, Integer.valueOf(value.substring(0, 4)))
                            calendar.set(Calendar.MONTH, Integer.valueOf(value.substring(5, 7)) - 1)
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(value.substring(8, 10)))
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(value.substring(11, 13)))
                            calendar.set(Calendar.MINUTE, Integer.valueOf(value.substring(14, 16)))
                            calendar.set(Calendar.SECOND, Integer.valueOf(value.substring(17, 19)))
                            calendar.set(Calendar.MILLISECOND, 0)
                        }
                    }
                } else {
                    // Length 15 is the compact form without the trailing character, and 16
                    // includes it. Neither position 8 nor that trailing character is parsed.
                    when (value.length) {
                        8 -> {
                            calendar.set(Calendar.YEAR, Integer.valueOf(value.substring(0, 4)))
                            calendar.set(Calendar.MONTH, Integer.valueOf(value.substring(4, 6)) - 1)
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(value.substring(6, 8)))
                            calendar.set(Calendar.HOUR_OF_DAY, 0)
                            calendar.set(Calendar.MINUTE, 0)
                            calendar.set(Calendar.SECOND, 0)
                            calendar.set(Calendar.MILLISECOND, 0)
                        }
                        15, 16 -> {
                            calendar.set(Calendar.YEAR, Integer.valueOf(value.substring(0, 4)))
                            calendar.set(Calendar.MONTH, Integer.valueOf(value.substring(4, 6)) - 1)
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(value.substring(6, 8)))
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(value.substring(9, 11)))
                            calendar.set(Calendar.MINUTE, Integer.valueOf(value.substring(11, 13)))
                            calendar.set(Calendar.SECOND, Integer.valueOf(value.substring(13, 15)))
                            calendar.set(Calendar.MILLISECOND, 0)
                        }
                    }
                }
            } else {
                // A null value yields the current time.
                calendar = Calendar.getInstance()
            }

            return calendar.getTime()
        }
    }

}
