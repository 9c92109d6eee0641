/*
 * Keeps the automatic trash cleaning opt-in flag and its opt-in time string in the private
 * "GeneralPref" shared preferences, and asks the remote callback for the account's cleaning status
 * before turning the feature on. enableAutoTrash answers at once when the stored flag is already
 * set. Otherwise it wraps this model and the caller's callback in an AutoTrashCleaningHolder and
 * sends a status request with the account name, user id and headers from the settings object.
 * updateOptInSettings decides the outcome from a status value: report success, send a settings
 * request whose listener gets the callback, or report failure.
 */
package com.minonia.android.trash.model

import android.annotation.SuppressLint
import android.content.Context
import com.minonia.android.trash.interfaces.TrashModelCallback
import com.minonia.android.trash.interfaces.TrashSettings
import com.minonia.android.trash.ui.presenter.TrashCanPresenter.TrashOptInCallback
import com.minonia.android.util.Logger2
import java.util.Date

internal class AutoTrashCleaningModelImpl(
    private val autoTrashCleaningApi: TrashModelCallback,
    private val context: Context,
    val log: Logger2,
    private val trashCanConfiguration: TrashSettings
) : AutoTrashCleaningModel {

    /**
     * Resolved lazily, so building the model does not open the preferences file; the first call
     * that needs a stored value opens it.
     */
    private val prefs by lazy {
        context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE)
    }

    /**
     * Returns false when the flag was never saved, and logs the value on each read.
     */
    override fun isEnabled(): Boolean =
        prefs.getBoolean("AutoTrashEmpty_Is_Opted_In", false).also {
            log.debug("AutoTrashCleaningModelImpl", "Is AutoTrash Empty opted In : $it ")
        }

    /**
     * Stores the opt-in status and the opt-in date time in the shared preferences.
     */
    fun saveOptInStatus(optedIn: Boolean, optedInDateTime: String?) {
        // Both values go through one editor, so a single apply writes them together. apply updates
        // the in-memory preferences at once and writes to disk in the background. A null date
        // string removes the stored key, so getOptedInDate then returns null.
        val editor = prefs.edit()
        editor.putString("AutoTrashEmpty_Opted_In_DateTime", optedInDateTime)
        editor.putBoolean("AutoTrashEmpty_Is_Opted_In", optedIn)
        editor.apply()
    }

    /**
     * Provide the date when the user opted-in to use Automatic Trash Cleaning.
     */
    @SuppressLint("SimpleDateFormat")
    override fun getOptedInDate(): Date? {
        // Parsing is left to the settings object; this method only adds the null check and a log
        // line.
        val optInDate = prefs.getString("AutoTrashEmpty_Opted_In_DateTime", null)
        var result: Date? = null
        if (optInDate != null) {
            result = trashCanConfiguration.getOptedInDate(optInDate)
            log.debug("AutoTrashCleaningModelImpl", "OptedIn Date : $result")
        }
        return result
    }

    /**
     * Method to enable AutoTrashCleaning.
     *
     * @param callback     to call once optIn settings are updated.
     */
    override fun enableAutoTrash(callback: TrashOptInCallback?) {
        // An opt-in that is already stored reports success without any network request.
        if (isEnabled) {
            callback?.onOptInResult(true)
        } else {
            // The holder carries both this model and the caller's callback through the
            // asynchronous status request.
            val holder = AutoTrashCleaningHolder(this, callback)
            with(trashCanConfiguration) {
                autoTrashCleaningApi.getAutoTrashCleaningStatus(
                    accountName,
                    userId,
                    getHeaders(),
                    GetUserProfileListener(this@AutoTrashCleaningModelImpl, holder)
                )
            }
        }
    }

    /**
     * With status true, success is reported and nothing else happens. With status false, the
     * settings object decides. If cleaning is enabled and isOptedIn is set, a request goes to
     * "<accountName>/settings" and AutoTrashOptInListener gets the callback. For example, enabled
     * true and isOptedIn false reports true straight away.
     */
    fun updateOptInSettings(status: Boolean, callback: TrashOptInCallback?) {
        if (status) {
            // AutoTrash Is ON
            callback?.onOptInResult(true)
        } else {

            // AutoTrash Is OFF
            if (trashCanConfiguration.isAutoTrashCleaningEnabled) {
                if (trashCanConfiguration.isOptedIn) {
                    autoTrashCleaningApi.enableAutoTrashCleaning(
                        "${trashCanConfiguration.accountName}/settings",
                        trashCanConfiguration.userId,
                        trashCanConfiguration.getHeaders(),
                        AutoTrashOptInListener(
                            this@AutoTrashCleaningModelImpl,
                            callback
                        )
                    )
                } else {
                    // No settings request is needed, so success is reported straight away.
                    callback?.onOptInResult(true)
                }
            } else {
                // Failure is reported only when the settings object has automatic trash cleaning
                // turned off.
                callback?.onOptInResult(false)
            }
        }
    }
}
