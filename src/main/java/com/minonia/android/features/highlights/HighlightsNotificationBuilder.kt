/*
 * Builds the Android notifications for highlights, flashback and moment-in-time stories by
 * overriding hooks of UploadProgressNotificationBuilder. buildChannel sets up a badged,
 * high-importance channel, and getDefaultText and getTitle supply per-id text, with no title for
 * the story ids. customizeNotification maps each id to a URL prefix, a story path segment, two
 * action ids and an intent extra name. populateNotification turns those values and the custom
 * parameters into a deep-link content intent, an optional big-picture image and a delete intent.
 */
package com.minonia.android.features.highlights

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.att.personalcloud.R
import com.minonia.android.features.stories.model.StoryDescriptionItem
import com.minonia.android.notification.NotificationIntentFactory
import com.minonia.android.notification.UploadProgressNotificationBuilder
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.notification.buildservice.NotificationChannelBuilder
import com.minonia.android.notification.channel.NotificationChannelImpl
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.SdkVersion

class HighlightsNotificationBuilder(
    private val log: Logger2,
    context: Context,
    intentFactory: IntentFactory,
    pendingIntentFactory: AppWrapper,
    build: SdkVersion,
    private val externalAuthorityUri: String,
    private val pushNotificationBuildHelper: NotificationIntentFactory,
    private val bundleFactory: BundleWrapper
) :
    UploadProgressNotificationBuilder(context, intentFactory, pendingIntentFactory, build) {

    companion object {
        private val TAG = HighlightsNotificationBuilder::class.simpleName
    }

    override fun buildChannel(builder: NotificationChannelBuilder): NotificationChannelImpl {
        builder.setChannelName(context.getString(R.string.channel_name_memories))
        builder.setDescription(context.getString(R.string.channel_desc_memories))
        builder.enableShowBadge()
        // Make sure it displays as a HEADS-UP notification
        builder.setImportance(NotificationManager.IMPORTANCE_HIGH)
        return builder.build()
    }

    /**
     * Returns the highlight text for 7415040 and 7415043 and the flashback text for 7415296 and
     * 7415300. Any other id, including 7415301, gets an empty string.
     */
    override fun getDefaultText(cloudAppNotifyId: Int): CharSequence {
        var result: CharSequence = ""
        when (cloudAppNotifyId) {
            7415040,
            7415043 -> {
                result = context.getText(R.string.notification_new_highlight)
            }
            7415296,
            7415300 -> {
                result = context.getText(R.string.notification_new_flashback)
            }
        }
        return result
    }

    /**
     * The five listed ids get a null title; every other id defers to the parent builder.
     */
    override fun getTitle(cloudAppNotifyId: Int): CharSequence? {
        var result: CharSequence? = null
        when (cloudAppNotifyId) {
            7415040,
            7415043,
            7415296,
            7415300,
            7415301 -> {
                // There's no title for notifications: Do nothing
            }
            else -> result = super.getTitle(cloudAppNotifyId)
        }
        return result
    }

    override fun customizeNotification(
        builder: NotificationBuilder,
        cloudAppNotifyId: Int,
        contentTxt: CharSequence,
        vararg customParams: Any
    ) {

        log.debug(
            TAG,
            "setCustomAndDynamicFields: notificationBuilder=$builder, " +
                "cloudAppNotifyId=$cloudAppNotifyId, " +
                "contentTxt=$contentTxt, customParams=$customParams"
        )

        // Ids other than the three handled here get no content intent, auto-cancel or delete
        // intent from this method.
        when (cloudAppNotifyId) {
            7415040 -> {
                log.debug(TAG, "cloudAppNotifyId=CNID_ACCOUNT_LEVEL_MEDIA_HIGHLIGHTS=$cloudAppNotifyId")
                populateNotification(
                    customParams,
                    builder,
                    contentTxt,
                    "gallery/highlights",
                    "/highlightDetail/",
                    7415041,
                    7415042,
                    "stories_notification_tag"
                )
            }

            7415296 -> {
                log.debug(TAG, "cloudAppNotifyId=CNID_ACCOUNT_LEVEL_MEDIA_FLASHBACK=$cloudAppNotifyId")
                populateNotification(
                    customParams,
                    builder,
                    contentTxt,
                    "gallery/flashbacks",
                    "/flashbackDetail/",
                    7415297,
                    7415298,
                    "flashback_notification_tag"
                )
            }

            7415301 -> {
                log.debug(TAG, "cloudAppNotifyId=CNID_ACCOUNT_LEVEL_MOMENT_IN_TIME=$cloudAppNotifyId")
                // Here the story segment is "ml" with no slash, and the show action id is the
                // notify id itself.
                populateNotification(
                    customParams,
                    builder,
                    contentTxt,
                    "pwa/genius/",
                    "ml",
                    7415301,
                    7415302,
                    "flashback_notification_tag"
                )
            }
        }
    }

    /**
     * customParams is read by position: [0] content text, [1] title, [2] a StoryDescriptionItem
     * and, optionally, [3] a Bitmap. requestCode is used as the name of a boolean intent extra,
     * not as a pending-intent request code.
     */
    private fun populateNotification(
        customParams: Array<out Any>?,
        builder: NotificationBuilder,
        defaultNotificationText: CharSequence,
        urlPathPrefix: String,
        storyPathPrefix: String,
        showActionId: Int,
        deleteActionId: Int,
        requestCode: String
    ) {
        val notificationIntent = pushNotificationBuildHelper.createDeepLinkIntent()
        // The deep link starts as the authority plus the prefix. With a story item a highlight
        // becomes externalAuthorityUri + "gallery/highlights" + "/highlightDetail/" + the story
        // id.
        var url = externalAuthorityUri + urlPathPrefix
        val bundle = bundleFactory.createBundle()

        // Two or fewer params, or none at all, mean no story: the intent gets only the flag extra
        // and the URL stays at the list prefix. isNullOrEmpty also covers a null array, which the
        // size check alone would not.
        if (customParams.isNullOrEmpty() || customParams.size <= 2) {
            notificationIntent.putExtra(requestCode, true)
        } else {
            // Values that are not strings become empty strings, so the title or text is not set
            // later.
            val contentTxt = customParams[0] as? String ?: ""
            val contentTitle = customParams[1] as? String ?: ""
            // BigPictureStyle
            if (customParams[2] is StoryDescriptionItem) {
                val storyDescriptionItem = customParams[2] as StoryDescriptionItem
                url += storyPathPrefix + storyDescriptionItem.getStoryId()
                val storyAnalytics = hashMapOf("Source" to "Notification")
                storyAnalytics["Type"] = storyDescriptionItem.getStoryTemplate()
                notificationIntent.putExtra("Story Analytics", storyAnalytics)
                notificationIntent.putExtra("Verbiage", storyDescriptionItem.getTemplateTitle())
                notificationIntent.putExtra("Type", storyDescriptionItem.getStoryTemplate())
                // Genius style, hero content token and repository are attached only when the style
                // is a non-empty string.
                if (storyDescriptionItem.getStoryGeniusStyle()?.isNotEmpty() == true) {
                    notificationIntent.putExtra(
                        "genius_style",
                        storyDescriptionItem.getStoryGeniusStyle()
                    )
                    notificationIntent.putExtra(
                        "content_token",
                        storyDescriptionItem.getHeroItem()?.contentToken
                    )
                    notificationIntent.putExtra("repository", storyDescriptionItem.getStoryRepo())
                }
                // The delete intent's bundle gets the same verbiage and type as the content
                // intent, so a dismissal carries the story's template data.
                bundle.putString("Verbiage", storyDescriptionItem.getTemplateTitle())
                bundle.putString("Type", storyDescriptionItem.getStoryTemplate())

                if (contentTitle.isNotEmpty()) {
                    builder.setContentTitle(contentTitle)
                }
                if (contentTxt.isNotEmpty()) {
                    builder.setContentText(contentTxt)
                }

                // Set the image
                if (customParams.size > 3) {
                    val image = customParams[3]
                    if (image is Bitmap) {
                        builder.setLargeIcon(image)
                        builder.setBigPictureWithLargeIcon(defaultNotificationText, image)
                    }
                }
            }
        }
        // The data URI is set after all branches, so the intent carries the final, possibly
        // story-specific URL.
        notificationIntent.setData(Uri.parse(url))
        // createPendingIntent takes PendingIntent flags: an earlier pending intent for the same id
        // is cancelled and the new one is immutable.
        builder.setContentIntent(
            createPendingIntent(
                showActionId,
                1,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Clicking the notification should auto-clear it
        builder.setAutoCancel(true)
        // Be able to track if notification has been dismissed
        builder.setDeleteIntent(createActivityIntent(deleteActionId, bundle))
    }
}
