/*
 * Activity that hosts the album-name dialog and acts as the view for AlbumHandlerController.
 * onCreate builds an AlertDialog from the newalbum layout and then attaches the presenter with the
 * launch intent. From then on the presenter drives the screen through the view methods: it sets
 * the button labels and click handler, reads the trimmed input, and shows warnings, toasts or a
 * content picker. Results from started activities come back through onActivityResult. The warning
 * request reopens the choosing dialog, and every other request goes to the presenter's model.
 * close dismisses the dialog and, when it gets a payload, returns it with RESULT_OK before
 * finishing.
 */
package com.minonia.android.features.albumhandler.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity
import com.bridato.syncdrive.android.ui.gui.helpers.GuiHelper
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload.AlbumPayloadWithData
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload.AlbumPayloadWithName
import com.minonia.android.features.albumhandler.AlbumHandlerController
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastMaker
import com.minonia.mockable.providers.MockableProviders

class AlbumHandlerActivity : BaseDialogActivity(), AlbumHandlerView {
    /**
     * Null until onCreate finds it in the inflated layout, so every use goes through a safe call.
     */
    private var newAlbumEdit: EditText? = null
    private var alertDialog: AlertDialog? = null
    /**
     * These lateinit collaborators must be assigned before use; reading one unassigned throws
     * UninitializedPropertyAccessException, and onCreate already needs presenter.
     */
    lateinit var androidClassesProvider: MockableProviders
    lateinit var contentPickerLauncher: GuiHelper
    lateinit var dialogFactory: DialogFactory
    lateinit var intentFactory: IntentFactory
    lateinit var presenter: AlbumHandlerController
    lateinit var toastFactory: ToastMaker
    /**
     * True from showWarningMessage until the warning's result reaches onActivityResult.
     */
    internal var warningMessageDisplayed = false

   @SuppressLint("InflateParams")
	public override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // Calls go through superOnCreate so tests can replace the base onCreate. If the inherited
        // exited flag is set afterwards, no dialog is built and the presenter is never attached.
        superOnCreate(savedInstanceState)
        if (exited) {
            return
        }

        setContentView(R.layout.transparent_activity)
        val inflater = layoutInflater
        // Inflated with no parent because the view belongs to the dialog, not the activity root;
        // this is why InflateParams is suppressed.
        val view = inflater.inflate(
            R.layout.newalbum,
            null
        ) // Inflate the layout for this dialog
        alertDialog = createAlertDialog(view)
        newAlbumEdit = view.findViewById<View>(R.id.new_album_edit) as EditText
        val intent = intent
        // Attached last so that the presenter's callbacks find alertDialog and newAlbumEdit
        // already set.
        presenter.attach(this, intent)
    }

    private fun createAlertDialog(view: View): AlertDialog {
        val alertDialogBuilder = DialogFactory.createCompatBuilder(this)
        alertDialogBuilder.setView(view)
        val alertDialog = alertDialogBuilder.create()
        // Outside touches are ignored, but a back press still cancels and reaches the cancel
        // listener set in setOnClickHandler.
        alertDialog.setCanceledOnTouchOutside(false)
        // Asks for the soft keyboard whenever the dialog window takes focus, so typing can start
        // at once.
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return alertDialog
    }

    override fun getInputText(): String {
        // Surrounding whitespace is dropped, so "  Trip " is read as "Trip".
        return newAlbumEdit?.text.toString().trim()
    }

    override fun showWarningMessage(messageResId: Int) {
        warningMessageDisplayed = true
        val intent = Intent(this, WarningActivity::class.java)
        val arguments = Bundle()
        arguments.putInt("TITLE", R.string.warning)
        arguments.putInt("BODY", messageResId)
        intent.putExtras(arguments)
        // The request code lets onActivityResult tell the warning apart from picker results.
        startActivityForResult(intent, REQUEST_CODE_WARNING)
        // The name dialog is dismissed while the warning shows; the warning's
        // result comes back through onActivityResult.
        dialogFactory.dismissOnUiThread(this, alertDialog)
    }

    override fun showChoosingDialog(title: String, hint: String) {
        alertDialog?.setTitle(title)
        newAlbumEdit?.hint = hint
        newAlbumEdit?.requestFocus()
        alertDialog?.setOwnerActivity(this)
        // Only the title, hint, focus and owner are set here; the buttons come from
        // setOnClickHandler.
        dialogFactory.postDismissOnUiThread(this, alertDialog)
    }

    override fun showErrorMessage(message: String) {
        toastFactory.makeToastFromText(Toast.LENGTH_SHORT, message).show()
    }

    override fun setOnClickHandler(
        positiveButtonText: String,
        handler: AlbumHandlerClickListener
    ) {
        // The Cancel button and a dialog cancel both report handler.onCancel, and only the
        // positive button reports onConfirm.
        alertDialog?.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which ->
                onCancelClick(handler, dialog, which)
            }
        )
        alertDialog?.setButton(
            AlertDialog.BUTTON_POSITIVE, positiveButtonText,
            DialogInterface.OnClickListener { dialog, which ->
                onConfirmClick(handler, dialog, which)
            }
        )
        alertDialog?.setOnCancelListener {
            handler.onCancel()
        }
    }

    private fun onCancelClick(handler: AlbumHandlerClickListener, dialog: DialogInterface?, which: Int) {
        handler.onCancel()
    }

    private fun onConfirmClick(handler: AlbumHandlerClickListener, dialog: DialogInterface?, which: Int) {
        handler.onConfirm()
    }

    override fun showContentPicker(
        name: String,
        type: ContentPickerType
    ) {
        // Each picker is started with this activity as its caller, so its result also returns
        // through onActivityResult; any other type does nothing.
        when (type) {
            ContentPickerType.SONGS -> PickerSongsActivity.showSongsPicker(
                this,
                name
            )
            ContentPickerType.PICTURES -> PickerGridActivity.showPicturesPicker(
                this,
                name
            )
            ContentPickerType.VIDEOS -> PickerGridActivity.showVideosPicker(
                this,
                name
            )
            ContentPickerType.GALLERIES -> PickerGridActivity.showGalleryPicker(
                this,
                name
            )
            else -> {}
        }
    }

    override fun close(payload: AlbumPayload?) {
        // With a null payload no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        dialogFactory.dismissOnUiThread(this, alertDialog)
        if (payload != null) {
            val result = Intent()
            result.putExtra(PARAM_RESPONSE, payload)
            // Legacy extras are added next to the parcelable payload for readers that look up
            // plain keys.
            setContentPickerLegacyResponse(payload, result)
            setResult(Activity.RESULT_OK, result)
        }
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        super.onActivityResult(requestCode, resultCode, data)
        // Clearing the flag before asking the presenter again lets the name dialog come back after
        // the warning is closed.
        if (requestCode == REQUEST_CODE_WARNING) {
            warningMessageDisplayed = false
            presenter.showChoosingDialog()
        } else {
            // Results from the content pickers are handed to the model with their result code and
            // data unchanged.
            presenter.model.onActivityResult(resultCode, data)
        }
    }

    private fun setContentPickerLegacyResponse(
        payload: AlbumPayload,
        result: Intent
    ) {
        // A payload with data adds the name, the file paths as an array and the group query type;
        // a payload with a name adds only the name; any other kind adds nothing here.
        if (payload is AlbumPayloadWithData) {
            val contentPickerResponse = payload.data
            result.putExtra("playlist_name", contentPickerResponse.name)
            result.putExtra("repos_path", contentPickerResponse.filePaths.toTypedArray())
            result.putExtra(GROUP_QUERY_TYPE, contentPickerResponse.groupQueryType)
        } else if (payload is AlbumPayloadWithName) {
            val response = payload.name
            result.putExtra("playlist_name", response)
        }
    }

    @VisibleForTesting
	internal fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * These are intent extra keys that callers share with this activity; PARAM_RESPONSE
         * carries the parcelable payload.
         */
        const val PARAM_RESPONSE = "album_handler_result"
        const val PARAM_ACTION = "album_handler_action"
        const val PARAM_TITLE = "album_handler_title"
        const val REQUEST_CODE_WARNING = 100
        const val GROUP_QUERY_TYPE = "group_query_type"

        /**
         * A click on the album dialog for click listeners that hold the handler: the positive
         * button confirms, any other button cancels.
         */
        @JvmStatic
        fun onDialogClick(handler: AlbumHandlerClickListener, dialog: DialogInterface?, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                handler.onConfirm()
            } else {
                handler.onCancel()
            }
        }

        @JvmStatic
        fun extractResponseFromActivityResult(data: Intent): AlbumPayload? {
            // The safe cast yields null when the extra is missing or is not an AlbumPayload.
            return data.getParcelableExtra<Parcelable>(PARAM_RESPONSE) as? AlbumPayload
        }
    }
}
