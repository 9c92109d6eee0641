/*
 * Reads the title and action from the launch intent and derives the dialog's text from them: the
 * hint, the confirm label and the failure message. Each value depends on the action's subtype and,
 * for group queries, on groupQueryType. Validation goes to a validator that ValidatorModule picks
 * for the action. Picker results from onActivityResult go back to the controller that attach
 * stored in controller.
 */
package com.minonia.android.features.albumhandler.model

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.features.albumhandler.AlbumHandlerController
import com.minonia.android.features.albumhandler.model.contentpicker.ContentPickerResult
import com.minonia.android.features.albumhandler.model.payload.AlbumAction
import com.minonia.android.features.albumhandler.model.payload.AlbumType
import com.minonia.android.features.albumhandler.model.validation.ValidationResult
import com.minonia.android.features.albumhandler.model.validation.ValidatorModule
import java.util.Locale

class AlbumHandlerModel(
    intent: Intent,
    private val resources: Resources,
    private val inputValidatorProvider: ValidatorModule
) {

    /**
     * Assigned by AlbumHandlerController.attach, and onActivityResult ignores results while it is
     * null.
     */
    var controller: AlbumHandlerController? = null

    /**
     * This is null when the extra is missing or is not an AlbumAction. The when blocks
     * below then fall back to "" or to their generic branch.
     */
    val action = intent.extras?.getParcelableCompat("album_handler_action", AlbumAction::class.java) as? AlbumAction
    /**
     * A missing title becomes an empty string.
     */
    val title = intent.getStringExtra("album_handler_title").orEmpty()

    fun validateInput(input: String): ValidationResult? {
        return inputValidatorProvider.createValidator(action)?.validate(input)
    }

    fun getCreateFailureMessage(): String {
        // Throws if the action is not a GroupQueryAction, null included; PICTURE_ALBUMS and
        // GALLERY_ALBUMS both take the generic album message.
        action as AlbumAction.GroupQueryAction
        return when (action.groupQueryType) {
            "COLLECTIONS" -> resources.getString(R.string.create_empty_video_playlist_failed)
            "PLAYLISTS" -> resources.getString(R.string.create_empty_music_playlist_failed)
            else -> resources.getString(R.string.create_empty_album_failed)
        }
    }

    fun getInputHint(): String {
        return when (action) {
            is AlbumAction.AlbumDialogAction -> {
                // A non-empty defaultName wins, so an empty defaultName with MUSIC gives the
                // playlist subtitle as the hint.
                action.defaultName.takeIf { it.isNotEmpty() } ?: when (action.albumType) {
                    AlbumType.IMAGES -> resources.getString(R.string.album_name_hint)
                    AlbumType.MUSIC -> resources.getString(R.string.sub_title_playlist)
                }
            }
            is AlbumAction.CurrentNameAction -> resources.getString(R.string.album_name_hint)
            is AlbumAction.GroupQueryAction -> when (action.groupQueryType) {
                "PLAYLISTS" -> resources.getString(R.string.sub_title_playlist)
                else -> resources.getString(R.string.album_name_hint)
            }
            else -> ""
        }
    }

    fun getConfirmButtonText(): String {
        return when (action) {
            is AlbumAction.AlbumDialogAction -> action.positiveButtonText
            is AlbumAction.CurrentNameAction -> resources.getString(R.string.ok)
            is AlbumAction.GroupQueryAction -> when (action.groupQueryType) {
                "COLLECTIONS" -> resources.getString(R.string.add_videos)
                "PLAYLISTS" -> resources.getString(R.string.add_songs)
                else -> resources.getString(R.string.add_gallery_content).uppercase(Locale.ROOT)
            }
            else -> ""
        }
    }

    @Suppress("ComplexMethod")
    fun onActivityResult(resultCode: Int, data: Intent?) {
        controller?.apply {
            // The picked paths arrive as a string array extra, and a missing intent or extra
            // yields null.
            val items = data?.getStringArrayExtra("repos_path")

            // A cancelled pick or missing paths both end in the failure message and a close with
            // no payload.
            if (resultCode == Activity.RESULT_OK && items != null) {
                // Throws if the action is not a GroupQueryAction, and toSet drops duplicate paths.
                val groupQueryType = (action as AlbumAction.GroupQueryAction).groupQueryType
                onContentPicked(
                    contentPickerResult = ContentPickerResult(
                        groupQueryType = groupQueryType,
                        filePaths = items.toSet()
                    )
                )
            } else {
                showCreateFailure()
            }
        }
    }

    /**
     * Lets the controller build a model from the launch intent alone, while the implementation
     * supplies the resources and validator module.
     */
    interface AlbumHandlerModelFactory {
        fun create(intent: Intent): AlbumHandlerModel
    }
}
