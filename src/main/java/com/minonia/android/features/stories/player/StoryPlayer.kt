/*
 * Sorts a selection of description items into those a story can use and those it rejects, warns
 * about the rejected ones, then builds and launches a story from the rest. filterUnsupportedItems
 * adds its rejections to the four counter fields, then posts a UiActionRunnable, shows a warning
 * through showWarningDialog, or builds the story at once. onUnsupportedDialogDismissed runs
 * PlayStoryTask, which calls buildAndPlayStory and then dismisses the progress dialog kept in
 * dialog. playStory launches the story and logs analytics by screen name. The counters persist
 * across calls until showUnsupportedDialog or showNonMp4Dialog clears them.
 */
package com.minonia.android.features.stories.player

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.text.s
import androidx.fragment.app.FragmentActivity

import com.att.astb.lib.login.UiActionRunnable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesDialogListener
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.stories.StoriesLauncher
import com.minonia.android.features.stories.builder.StoryBuilder
import com.minonia.android.stories.api.StoriesFeature
import com.minonia.android.stories.api.dto.MediaStoryGenerationType
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory.TransparentProgressDialog
import com.minonia.mockable.android.text.TextWrapper

import java.io.IOException

@Suppress("LongParameterList")
class StoryPlayer(
    private val log: Logger2,
    private val dialogFactory: DialogFactory,
    private val storyPlayerBuilder: StoryBuilder,
    private val storiesFeatureFlag: StoriesFeature,
    private val playStoryUtil: StoriesLauncher,
    private val analyticsService: AnalyticsService,
    textUtils: TextWrapper,
    private val itemsValidator: StoryPlayerFilter,
    private val contextPool: DispatcherProvider,
) {

    /**
     * Number of DocumentDescriptionItem entries seen by filterUnsupportedItems; it grows with each
     * call until a dialog method sets it back to zero.
     */
    private var documentCount = 0

    /**
     * Count of PictureDescriptionItem entries that itemsValidator rejected; a local copy shadows
     * it inside the document branch of filterUnsupportedItems.
     */
    private var photoCount = 0

    /**
     * Count of MovieDescriptionItem entries that itemsValidator rejected, read together with
     * photoCount to choose which warning text applies.
     */
    private var videoCount = 0

    /**
     * Sum of rejected documents, photos and videos; showUnsupportedDialog reads it to choose a
     * singular or plural title.
     */
    private var unsupportedCount = 0

    /**
     * Progress dialog created by onUnsupportedDialogDismissed and dismissed by
     * PlayStoryTask.onPostExecute; a later call replaces it, so each task dismisses whichever
     * dialog the field holds when it finishes.
     */
    var dialog: TransparentProgressDialog? = null
        private set

    /**
     * How long the story shows an item that brings no duration of its own, in milliseconds.
     */
    val defaultDuration: Long
        get() = DEFAULT_ITEM_DURATION_MS

    /**
     * Inner class so that onPostExecute can reach the outer dialogFactory and the current dialog
     * field; items holds only the accepted subset, not the whole selection.
     */
    inner class PlayStoryTask(
        contextPool: DispatcherProvider,
        private val items: ArrayList<DescriptionItem>,
        private val activity: Activity?,
        private val bundle: Bundle?,
        private val screenName: String?,
        private val fileActionListener: ActionListener,
    ) : BackgroundTask<Unit>(contextPool) {

        override fun doInBackground() = buildAndPlayStory(
            activity,
            bundle,
            fileActionListener,
            screenName,
            items,
        )

        override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)
            // Runs after buildAndPlayStory returns, including when it returned early because the
            // activity was finishing or no story was built.
            dialogFactory.dismissDialog(activity, dialog)
        }
    }

    /**
     * Shows a plain OK alert with no message and no click listener, then clears all four counters
     * so the next filtering pass starts from zero.
     */
    fun showUnsupportedDialog(activity: Activity) {
        // Two or more rejected items select the plural title; one or zero select the single-item
        // title.
        val title = if (unsupportedCount > 1) {
            activity.getString(R.string.warning_create_story_multiple_unsupported_file_head)
        } else {
            activity.getString(R.string.create_story_unsupported_title)
        }

        @Suppress("DEPRECATION")
        val alertDialog = DialogFactory.createAlertDialog(
            activity,
            title,
            null,
            activity.getString(R.string.okay),
            null,
        )
        alertDialog.setOwnerActivity(activity)
        dialogFactory.dismissOnUiThread(activity, alertDialog)
        // setAllCaps(false) keeps the button label in the case the string resource gives it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setAllCaps(false)

        unsupportedCount = 0
        documentCount = 0
        videoCount = 0
        photoCount = 0
    }

    /**
     * Handles the end of the rejection warning: closes that dialog, then plays the accepted items
     * if any remain, and otherwise posts a UiActionRunnable to the UI thread instead of building a
     * story.
     */
    fun onUnsupportedDialogDismissed(
        filteredUnsupportedItems: ArrayList<DescriptionItem>,
        activity: Activity?,
        bundle: Bundle?,
        screenName: String?,
        fileActionListener: ActionListener,
        dialogInterface: DialogInterface,
    ) {
        dialogInterface.dismiss()
        if (filteredUnsupportedItems.isNotEmpty()) {
            @Suppress("DEPRECATION")
            dialog = DialogFactory.createTransparentProgressDialog(activity, null)
            // Non-cancelable, so the back button cannot remove the progress indicator while the
            // story is being built.
            dialog?.setCancelable(false)
            dialogFactory.dismissOnUiThread(activity, dialog)

            // The task reads the dialog field in onPostExecute, so the field has to be assigned
            // before execute is called.
            PlayStoryTask(
                contextPool,
                filteredUnsupportedItems,
                activity,
                bundle,
                screenName,
                fileActionListener,
            ).execute()
        } else {
            // With a null activity the safe call skips this step and nothing is posted.
            activity?.runOnUiThread(
                UiActionRunnable(
                    3,
                    this,
                    activity,
                ),
            )
        }
    }

    /**
     * Warns that too many items are selected; the OK button's listener is a
     * StoryDialogClickListener built from these arguments. Unlike the other dialog methods, this
     * one leaves the counters untouched.
     */
    fun showMaxItemsDialog(
        activity: FragmentActivity,
        screenName: String?,
        fragmentData: AbstractDataFragment<*>,
    ) {
        val message = activity.getString(R.string.max_items_selected)
        val clickListener: DialogInterface.OnClickListener =
            StoryDialogClickListener(this, activity, screenName, fragmentData)

        @Suppress("DEPRECATION")
        val alertDialog: AlertDialog = DialogFactory.createAlertDialog(
            activity,
            activity.getString(R.string.warning_max_items_Selected),
            message,
            activity.getString(R.string.okay),
            clickListener,
        )
        alertDialog.setOwnerActivity(activity)
        dialogFactory.dismissOnUiThread(activity, alertDialog)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setAllCaps(false)
    }

    /**
     * Two-button warning shown for every partly rejected selection, with Continue and Cancel texts
     * and both listeners passed to the factory. It resets the counters because its callers have
     * already formatted them into the message.
     */
    fun showNonMp4Dialog(
        activity: Activity,
        message: String?,
        clickListener: DialogInterface.OnClickListener,
        dataClassesListener: SelectDataClassesDialogListener,
    ) {
        val title = activity.getString(R.string.warning_supporting_nonmp4_file_head)
        val positiveButtonText = activity.getString(R.string.continue_button_text)
        val negativeButtonText = activity.getString(R.string.cancel_button)
        @Suppress("DEPRECATION")
        val alertDialog =
            DialogFactory.createAlertDialogWithTwoButtons(
                activity,
                title,
                message,
                positiveButtonText,
                negativeButtonText,
                clickListener,
                dataClassesListener,
            )
        alertDialog.setOwnerActivity(activity)
        dialogFactory.dismissOnUiThread(activity, alertDialog)

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setAllCaps(false)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setAllCaps(false)

        unsupportedCount = 0
        documentCount = 0
        videoCount = 0
        photoCount = 0
    }

    /**
     * Shared by the photo-only and video-only cases. When the rejected count equals the selection
     * size, nothing is left to play and a UiActionRunnable is posted. Otherwise the message is
     * formatted with the selection size and the rejected count: 4 items with 1 rejected video give
     * the arguments (4, 1).
     */
    private fun showCountWarning(
        count: Int,
        messageId: Int,
        items: ArrayList<DescriptionItem>,
        filteredUnsupportedItems: ArrayList<DescriptionItem>,
        bundle: Bundle?,
        screenName: String?,
        fileActionListener: ActionListener,
        activity: Activity?
    ) =
        if (count == items.size) {
            activity?.runOnUiThread(
                UiActionRunnable(
                    3,
                    this,
                    activity,
                ),
            )
        } else {
            activity?.let {
                showWarningDialog(
                    it.getString(
                        messageId,
                        items.size,
                        count,
                    ),
                    filteredUnsupportedItems,
                    activity,
                    bundle,
                    screenName,
                    fileActionListener
                )
            }
        }

    /**
     * Builds a story from descItems and plays it on the given activity. Both
     * PlayStoryTask.doInBackground and filterUnsupportedItems call it, the second when nothing was
     * rejected, so it runs on whichever thread its caller uses.
     */
    fun buildAndPlayStory(
        activity: Activity?,
        bundle: Bundle?,
        fileActionListener: ActionListener,
        screenName: String?,
        descItems: ArrayList<DescriptionItem>,
    ) {
        // A finishing activity is about to close, so no story is built for it; this early return
        // also skips the generation session.
        if (activity == null || activity.isFinishing) {
            return
        }

        val storyGenerationType: MediaStoryGenerationType = MediaStoryGenerationType.ENHANCED

        // A null result means no story is played and no session is recorded.
        val story = storyPlayerBuilder.buildStory(3, descItems)
        if (story != null) {
            val analyticsDataEventModuleTitleModuleKey: String? = getPageName(screenName, bundle)
            // Without a page name the story still plays, but no generation session is set.
            if (analyticsDataEventModuleTitleModuleKey != null) {
                storiesFeatureFlag.setStoryGenerationSession(
                    storyGenerationType,
                    analyticsDataEventModuleTitleModuleKey,
                )
            }
            playStory(story, activity, screenName, fileActionListener)
        }
    }

    /**
     * Turns the screen name into the session key. For the specific-scenes screen it is the
     * bundle's group_description_item_key string, which is null when the bundle or the key is
     * absent. Any other non-null name is returned unchanged, so GALLERY stays GALLERY.
     */
    private fun getPageName(screenName: String?, bundle: Bundle?): String? {
        if (screenName != null) {
            return when (screenName) {
                "TYPE_STORY_WITH_SPECIFIC_SCENES" -> {
                    bundle?.getString("group_description_item_key")
                }
                else -> {
                    screenName
                }
            }
        }
        return null
    }

    /**
     * Classifies items in order: nulls are skipped, documents count as rejected before
     * itemsValidator is consulted, accepted items go to filteredUnsupportedItems, and rejected
     * movies and pictures raise their counters. An item of any other type that the validator
     * rejects is dropped without being counted. An empty list or a null activity does nothing.
     */
    fun filterUnsupportedItems(
        activity: Activity?,
        bundle: Bundle?,
        fileActionListener: ActionListener,
        screenName: String?,
        items: ArrayList<DescriptionItem>,
    ) {
        val filteredUnsupportedItems = ArrayList<DescriptionItem>()
        if (items.isNotEmpty() && activity != null) {
            items.forEach { descriptionItem ->
                when {
                    // null entries coming from Java callers are skipped
                    descriptionItem == null -> Unit

                    descriptionItem is DocumentDescriptionItem -> {
                        documentCount++
                        unsupportedCount++
                    }

                    itemsValidator.accepts(descriptionItem) -> {
                        filteredUnsupportedItems.add(descriptionItem)
                    }

                    descriptionItem is MovieDescriptionItem -> {
                        videoCount++
                        unsupportedCount++
                    }

                    descriptionItem is PictureDescriptionItem -> {
                        photoCount++
                        unsupportedCount++
                    }
                }
            }
            // The accepted subset is handed to the validator before any dialog is chosen.
            itemsValidator.setItems(filteredUnsupportedItems)
            // Any document takes precedence over the photo and video cases, and this block always
            // returns. Example: 5 items with 1 document, 3 accepted pictures and 1 rejected movie
            // give counts of 1 document, 0 photos and 1 video, so the document-and-video text is
            // formatted with (5, 1, 1).
            if (documentCount > 0) {
                val totalSelected = items.size
                val documentSize = documentCount
                // These local copies shadow the fields for the rest of this block.
                val photoCount = photoCount
                val videoCount = videoCount
                // If no item was accepted, there is nothing to play, so a UiActionRunnable is
                // posted in place of a warning.
                if (filteredUnsupportedItems.isEmpty()) {
                    activity.runOnUiThread(UiActionRunnable(3, this, activity))
                } else if (documentSize > 0 && photoCount > 0 && videoCount > 0) {
                    val popoverText =
                        activity.getString(
                            R.string.warning_supporting_document_photo_video_unSupported_file_body,
                            totalSelected,
                            documentSize,
                            photoCount,
                            videoCount,
                        )
                    showWarningDialog(
                        popoverText,
                        filteredUnsupportedItems,
                        activity,
                        bundle,
                        screenName,
                        fileActionListener,
                    )
                } else if (documentSize > 0 && photoCount > 0) {
                    val popoverText =
                        activity.getString(
                            R.string.warning_supporting_document_photo_unSupported_file_body,
                            totalSelected,
                            documentSize,
                            photoCount,
                        )
                    showWarningDialog(
                        popoverText,
                        filteredUnsupportedItems,
                        activity,
                        bundle,
                        screenName,
                        fileActionListener,
                    )
                } else if (documentSize > 0 && videoCount > 0) {
                    val popoverText =
                        activity.getString(
                            R.string.warning_supporting_document_video_unSupported_file_body,
                            totalSelected,
                            documentSize,
                            videoCount,
                        )
                    showWarningDialog(
                        popoverText,
                        filteredUnsupportedItems,
                        activity,
                        bundle,
                        screenName,
                        fileActionListener,
                    )
                } else if (documentSize > 0) {
                    val popoverText =
                        activity.getString(
                            R.string.warning_supporting_document_file_body,
                            totalSelected,
                            documentSize,
                        )
                    showWarningDialog(
                        popoverText,
                        filteredUnsupportedItems,
                        activity,
                        bundle,
                        screenName,
                        fileActionListener,
                    )
                }
                return
            }
            // Without documents, rejected photos and videos together use the combined text,
            // formatted with the selection size, the photo count and the video count.
            if (videoCount > 0 && photoCount > 0) {
                if (filteredUnsupportedItems.isEmpty()) {
                    val cancelRunnable = UiActionRunnable(3, this, activity)
                    activity.runOnUiThread(cancelRunnable)
                } else {
                    val popoverText = activity.getString(R.string.warning_supporting_nonmp4_file_body, items.size, photoCount, videoCount)
                    showWarningDialog(popoverText, filteredUnsupportedItems, activity, bundle, screenName, fileActionListener)
                }
            } else if (photoCount > 0) {
                showCountWarning(
                    photoCount,
                    R.string.warning_supporting_photo_file_body,
                    items,
                    filteredUnsupportedItems,
                    bundle,
                    screenName,
                    fileActionListener,
                    activity,
                )
            } else if (videoCount > 0) {
                showCountWarning(
                    videoCount,
                    R.string.warning_supporting_video_file_body,
                    items,
                    filteredUnsupportedItems,
                    bundle,
                    screenName,
                    fileActionListener,
                    activity,
                )
            } else {
                // Nothing was rejected, so the story is built at once on the caller's thread, with
                // no warning dialog.
                buildAndPlayStory(
                    activity,
                    bundle,
                    fileActionListener,
                    screenName,
                    filteredUnsupportedItems,
                )
            }
        }
    }

    /**
     * Launches the story, and logs the slideshow source only if launchStories returns without
     * throwing. A null activity or a null story does nothing. An IOException is logged with the
     * story as the format argument and is not rethrown.
     */
    fun playStory(
        story: s?,
        activity: Activity?,
        screenName: String?,
        fileActionListener: ActionListener,
    ) {
        if (activity == null) return
        try {
            if (story != null) {
                playStoryUtil.launchStories(story, activity, fileActionListener)
                trackSlideshowSource(activity, screenName)
            }
        } catch (e: IOException) {
            log.error(
                this::class.java.simpleName,
                "ERROR playing story: %s",
                e,
                story,
            )
        }
    }

    /**
     * Builds the listeners on the calling thread and shows the warning on the UI thread, so
     * callers may reach it from a background thread. The UnsupportedItemsDialogClickListener
     * carries the accepted items and the play arguments for use after the dialog closes.
     */
    fun showWarningDialog(
        popoverText: String?,
        filteredUnsupportedItems: ArrayList<DescriptionItem>,
        activity: Activity?,
        bundle: Bundle?,
        screenName: String?,
        fileActionListener: ActionListener,
    ) {
        activity?.let {
            val clickListener: DialogInterface.OnClickListener =
                UnsupportedItemsDialogClickListener(
                    filteredUnsupportedItems,
                    this,
                    activity,
                    bundle,
                    screenName,
                    fileActionListener,
                )
            val dataClassesListener =
                SelectDataClassesDialogListener(1)
            it.runOnUiThread {
                showNonMp4Dialog(
                    activity,
                    popoverText,
                    clickListener,
                    dataClassesListener,
                )
            }
        }
    }

    /**
     * Logs the slideshow-started event with a single attribute, Source, set to the resolved text
     * of the screen string resource.
     */
    fun trackSlideshowStarted(context: Activity, @StringRes screen: Int) {
        val attributes = androidx.collection.ArrayMap<String, String>()
        attributes.put("Source", context.getString(screen))
        analyticsService.logEventWithAttributes(R.string.event_slideshow_started, attributes)
    }

    /**
     * Both album names share the albums label, and the stories and specific-scenes names share the
     * stories label; a null or unknown name falls through to the gallery detail label.
     */
    fun trackSlideshowSource(context: Activity, screenName: String?) {
        when (screenName) {
            "GALLERY_STORIES" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_stories)

            "GALLERY_FAVORITES" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_favorites)

            "GALLERY" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_all)

            "GALLERY_WITH_SPECIFIC_ALBUM" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_albums)

            "GALLERY_ALBUMS" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_albums)

            "TYPE_STORY_WITH_SPECIFIC_SCENES" ->
                trackSlideshowStarted(context, R.string.screen_photos_and_videos_stories)

            else ->
                trackSlideshowStarted(context, R.string.screen_gallery_detail)
        }
    }

    companion object {
        /**
         * Backs defaultDuration: 5_000L milliseconds is five seconds per item.
         */
        private const val DEFAULT_ITEM_DURATION_MS = 5_000L
    }
}
