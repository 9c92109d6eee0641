/*
 * Connects the album-handler screen to its model and turns dialog input into an outcome. attach
 * stores the view, builds the model from the launch intent, links the model back to this
 * controller, then sets up the confirm button and shows the naming dialog. On confirm the input is
 * validated: invalid text shows a warning, while valid text either opens a content picker for
 * group-query actions or closes the screen with a payload. Picker results come back through the
 * model, which calls onContentPicked on success or showCreateFailure otherwise, and each path
 * closes the view.
 */
package com.minonia.android.features.albumhandler

import android.content.Intent
import com.minonia.android.features.albumhandler.model.AlbumHandlerModel
import com.minonia.android.features.albumhandler.model.AlbumHandlerModel.AlbumHandlerModelFactory
import com.minonia.android.features.albumhandler.model.contentpicker.ContentPickerResult
import com.minonia.android.features.albumhandler.model.payload.AlbumAction
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload
import com.minonia.android.features.albumhandler.model.payload.ContentPickerResponse
import com.minonia.android.features.albumhandler.model.validation.ValidationResult
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.android.features.albumhandler.view.AlbumHandlerClickListener
import com.minonia.android.features.albumhandler.view.ContentPickerType

class AlbumHandlerController(
    private val albumHandlerModelFactory: AlbumHandlerModelFactory
) : AlbumHandlerClickListener {

    /**
     * Null until attach runs, and every handler returns early or does nothing while it is null.
     */
    private var view: AlbumHandlerActivity? = null
    /**
     * Set only in attach, so any method here that reads model throws
     * UninitializedPropertyAccessException if attach has not run.
     */
    lateinit var model: AlbumHandlerModel

    override fun onCancel() {
        view?.close(null)
    }

    override fun onConfirm() {
        val view = view ?: return
        val inputText = view.getInputText() ?: return
        // validateInput returns null when the model has no validator for its action, which lands
        // in the empty else branch and leaves the dialog open.
        when (val result = model.validateInput(inputText)) {
            is ValidationResult.Valid -> {
                val newName = result.message
                val action = model.action
                when (action) {
                    is AlbumAction.GroupQueryAction -> {
                        // Maps the query type to a picker kind, for example "PLAYLISTS" gives
                        // SONGS, and any other string throws.
                        val type = when (action.groupQueryType) {
                            "COLLECTIONS" -> ContentPickerType.VIDEOS
                            "PICTURE_ALBUMS" -> ContentPickerType.PICTURES
                            "PLAYLISTS" -> ContentPickerType.SONGS
                            "GALLERY_ALBUMS" -> ContentPickerType.GALLERIES
                            else -> {
                                throw IllegalArgumentException()
                            }
                        }
                        // The dialog stays open here, and the picker result reaches
                        // onContentPicked later through the model's onActivityResult.
                        view.showContentPicker(newName, type)
                    }
                    else -> {
                        // A null action also reaches this branch and then throws
                        // UnsupportedOperationException in the inner else.
                        val payload = when (action) {
                            is AlbumAction.AlbumDialogAction -> {
                                AlbumPayload.AlbumPayloadWithName(action, newName)
                            }
                            is AlbumAction.CurrentNameAction -> {
                                AlbumPayload.AlbumPayloadRename(action, newName)
                            }
                            else -> {
                                throw UnsupportedOperationException()
                            }
                        }
                        view.close(payload)
                    }
                }
            }
            is ValidationResult.Invalid -> {
                view.showWarningMessage(result.errorCode)
            }
            else -> {
                // no validator for this action
            }
        }
    }

    /**
     * Called by the model when picking fails or is cancelled, and getCreateFailureMessage casts
     * the action to GroupQueryAction.
     */
    fun showCreateFailure() {
        view?.apply {
            showErrorMessage(model.getCreateFailureMessage())
            close(null)
        }
    }

    /**
     * Reads the input text again instead of reusing the validated name, and closes only when both
     * the text and the action are non-null, otherwise the screen stays open.
     */
    fun onContentPicked(contentPickerResult: ContentPickerResult) {
        val albumHandlerView = view ?: return
        val inputText = albumHandlerView.getInputText()
        val albumHandlerAction = model.action

        if (inputText != null && albumHandlerAction != null) {
            albumHandlerView.close(
                AlbumPayload.AlbumPayloadWithData(
                    action = albumHandlerAction,
                    data = ContentPickerResponse(
                        groupQueryType = contentPickerResult.groupQueryType,
                        name = inputText,
                        filePaths = contentPickerResult.filePaths
                    )
                )
            )
        }
    }

    fun showChoosingDialog() {
        view?.showChoosingDialog(model.title, model.getInputHint())
    }

    fun attach(view: AlbumHandlerActivity, intent: Intent) {
        this.view = view
        // The back-reference must be set before the model can deliver picker results, because
        // onActivityResult does nothing while controller is null.
        this.model = albumHandlerModelFactory.create(intent).apply {
            controller = this@AlbumHandlerController
        }

        view.apply {
            setOnClickHandler(model.getConfirmButtonText(), this@AlbumHandlerController)
            showChoosingDialog(model.title, model.getInputHint())
        }
    }
}
