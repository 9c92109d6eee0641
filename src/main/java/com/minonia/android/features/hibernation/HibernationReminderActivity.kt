package com.minonia.android.features.hibernation

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Window
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import javax.inject.Inject
import javax.inject.Provider
import kotlin.Pair

/**
 * This activity shows the hibernation reminder preview.
 * It is responsible for
 * -> Show the preview to the user.
 * -> Pass information to the AnalyticsService.
 */
class HibernationReminderActivity :
  HibernationReminderPreviewComposable() {
  /**
   * A companion that represents static fields for that class.
   */
  companion object {
    private val LOG_TAG = "HibernationReminderActivity"
    private const val OPTION = "Option"
  }

  /**
   * This variable represents the logger for that instance of activity.
   * @see [Logger2]
   */
  @Inject
  lateinit var log: Logger2

  /**
   * This variable represents the hibernation manager for that instance of activity.
   * It is responsible for the hibernation operations.
   * @see [HibernationManager]
   */
  @Inject
  lateinit var hibernationHelper: HibernationManager

  /**
   * This variable represents the feature manager for that instance of activity.
   * It is responsible to get the features state.
   * @see [FeatureConfig]
   */
  @Inject
  lateinit var featureManagerProvider: Provider<FeatureConfig>

  /**
   * This variable represents the notification manager for that instance of activity.
   * It is responsible for the notification operations.
   * @see [NotificationManager]
   */
  @Inject
  lateinit var notificationManager: NotificationManager

  /**
   * It is responsible for the analytics operations.
   * @see [AnalyticsService]
   */
  @Inject
  lateinit var analyticsService: AnalyticsService

  override fun onCreate(savedInstanceState: Bundle?) {
    superOnCreate(savedInstanceState)
    // Injection must run before the first use of any injected field below, so it comes right after
    // the platform onCreate and before the notification is cancelled.
    ManageStorageUtils.injectActivity(this)
    // Removes the reminder notification with this id, which is shared with the constant at the
    // bottom of the file.
    notificationManager.cancel(HIBERNATION_NOTIFICATION_ID)
    // A window feature has to be requested before content is set, so this stays ahead of
    // setComposableContent.
    this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    setComposableContent(createAnnotatedString())

    analyticsService.tagEvent(
      "Disable Hibernation Notification",
      mapOf(Pair(OPTION, "Take Action")),
    )
    analyticsService.setUserSegment(R.string.screen_disable_hibernation_preview_screen)
  }

  fun superOnCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  private val START_MARKER = "##"

  /**
   * Builds a text in which the part between the two markers is bold and the markers are removed.
   */
  internal fun spannedString(regularText: String, startMarkerStart: Int, startMarkerEnd: Int, lastMarkerStart: Int, lastMarkerEnd: Int): SpannedString {
    // The markers are dropped by copying only the text around them. For "Tap ##Settings## now" the
    // arguments are 4, 6, 14, 16 and the result is "Tap Settings now" with characters 4 to 12
    // bold.
    return SpannableStringBuilder().run {
      append(regularText.substring(0, startMarkerStart))
      val boldSpan = StyleSpan(Typeface.BOLD)
      // The bold range starts at the builder's current length, not at the marker index, because
      // the leading marker is never appended.
      val boldStart = length
      append(regularText.substring(startMarkerEnd, lastMarkerStart))
      // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range bold and text inserted
      // at its end plain.
      setSpan(boldSpan, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      append(regularText.substring(lastMarkerEnd))
      // Wraps the builder's content in an immutable SpannedString.
      SpannedString(this)
    }
  }

  fun createAnnotatedString(): CharSequence {
    val regularText = getString(R.string.hibernation_reminder_info_text)
    val startMarkerStart: Int = regularText.indexOf(START_MARKER)
    val lastMarkerStart = regularText.lastIndexOf(START_MARKER)
    val lastMarkerEnd = lastMarkerStart + START_MARKER.length
    val startMarkerEnd = startMarkerStart + START_MARKER.length
    val boldStart = startMarkerStart
    // Works out to the same index as lastMarkerStart, so it marks where the bold text ends.
    val boldEnd = lastMarkerEnd - START_MARKER.length

    // Without a marker, or when the last marker sits at index 0, the string resource is shown
    // unchanged with no bold part.
    return if (boldStart < 0 || lastMarkerEnd <= START_MARKER.length) {
      regularText
    } else {
      spannedString(regularText, startMarkerStart, startMarkerEnd, boldEnd, lastMarkerEnd)
    }
  }

  override fun onButtonClicked(showButton: Boolean) {
    if (showButton) {
      onGoToSettingsButtonClicked()
    } else {
      onNotNowButtonClicked()
    }
  }

  /**
   * This method is responsible to handle the go to settings button click.
   * It will take the user to the UnusedAppRestrictions settings,
   * schedule the reminder, tag that event to the Analytics
   * and close the screen.
   */
  fun onGoToSettingsButtonClicked() {
    log.debug(LOG_TAG, " Go To Settings button clicked")
    hibernationHelper.openUnusedAppRestrictions(context = this)
    // The reminder is scheduled or cancelled after the settings screen is opened, before this
    // screen closes.
    setNotificationAlarm()
    
    analyticsService.tagEvent(
      "Disable Hibernation Preview",
      mapOf(Pair(OPTION, "Go To Settings")),
    )
    finish()
  }

  /**
   * This method is responsible to handle the not now button click.
   * It will schedule the reminder, tag that event to the Analytics
   * and close the screen.
   */
  fun onNotNowButtonClicked() {
    log.debug(LOG_TAG, " Not Now button clicked")
    setNotificationAlarm()
    analyticsService.tagEvent(
      "Disable Hibernation Preview",
      mapOf(Pair(OPTION, "Not Now")),
    )
    finish()
  }

  /* The reminder alarm is also set when the user leaves with the back button. */
  override fun onBackPressed() {
    // Runs before the platform back handling, which may finish the activity.
    setNotificationAlarm()
    superOnBackPressed()
  }

  internal fun superOnBackPressed() {
    super.onBackPressed()
  }

  private fun setNotificationAlarm() {
    hibernationHelper.scheduleOrCancelReminder()
  }
}

internal const val HIBERNATION_NOTIFICATION_ID: Int = 6567684
