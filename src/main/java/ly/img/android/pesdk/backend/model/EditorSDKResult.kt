package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils
import kotlin.reflect.KProperty
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * All data an app received from a prior activity
 *
 * @constructor reads all needed data from an intent
 * @param intent the result intent
 *
 * @throws NotAnImglyResultException if the intent is not an EditorSDKResult intent
 */
class EditorSDKResult(private val intent: Intent) {

    /**
     * The extra keys are the enum names, so results written by the Builder can be read back by
     * another EditorSDKResult from the same intent.
     */
    private val productKey = Extra.PRODUCT
    private val sourceUriKey = Extra.SOURCE_URI
    private val resultUriKey = Extra.RESULT_URI
    private val resultStatusKey = Extra.RESULT_STATUS
    private val settingsListKey = Extra.SETTINGS_LIST

    /**
     * The available [SettingsList] or null if nothing is available
     */
    var settingsList: SettingsList? by settingsListKey

    /**
     * Absolute URI of the source image or null if nothing is available
     */
    var sourceUri: Uri? by sourceUriKey

    /**
     * Absolute URI of the result image or null if nothing is available
     */
    var resultUri: Uri? by resultUriKey

    /**
     * [Status] of the result
     */
    var resultStatus: Status by resultStatusKey


    private val _resultIsDifferentThanSource by lazy { resultUri != sourceUri }

    var product: IMGLYProduct? by productKey

    /**
     * Exposes the raw extra names as static fields for callers that read the intent extras
     * directly.
     */
    object ExtraNames {
        @JvmField
        val sourceUriName = Extra.SOURCE_URI.name
        @JvmField
        val resultUriName = Extra.RESULT_URI.name
        @JvmField
        val settingsListName = Extra.SETTINGS_LIST.name
    }


    private enum class Extra {
        RESULT_STATUS, SETTINGS_LIST, SOURCE_URI, RESULT_URI, PRODUCT;

        /**
         * Defaults to the constant's name. Changing it changes which intent extra every delegated
         * property reads and writes.
         */
        var id: String = name

        /**
         * The reified type of the delegated property picks the typed accessor, so a property's
         * declared type must match the type that was stored under the key.
         */
        inline operator fun <reified T> getValue(thisRef: EditorSDKResult, property: KProperty<*>): T = SncNetworkUtils.getIntentExtra(thisRef.intent, id, T::class) as T
        inline operator fun <reified T> setValue(thisRef: EditorSDKResult, property: KProperty<*>, value: T) = SncNetworkUtils.putIntentExtra(thisRef.intent, id, T::class, value)
    }

    /**
     * The status of the activity. The status of the result can be one of the following.
     */
    enum class Status {
        /**
         * The editor has been canceled.
         */
        CANCELED,
        /**
         * The editor has been canceled by the system.
         */
        CANCELED_BY_SYSTEM,
        /**
         * The editor has finished without an export.
         */
        DONE_WITHOUT_EXPORT,
        /**
         * Export has been started but no result has been received, yet.
         */
        EXPORT_STARTED,
        /**
         * The editor is done and the result has been exported. See [EditorSDKResult.resultUri]
         */
        EXPORT_DONE
    }

    init {
        // Intents without this flag are rejected here. The Builder sets it before it constructs
        // its result.
        if (!intent.getBooleanExtra("IS_IMGLY_RESULT", false)) {
            throw NotAnImglyResultException()
        }
    }

    /**
     * This builder is used to prepare the intent for a finishing activity.
     *
     * @param status the status of the activity
     */
    class Builder internal constructor(val status: Status) {
        /**
         * Declaration order matters. This intent and the flag below must exist before the result
         * is constructed, because the constructor checks for the flag.
         */
        val intent: Intent = Intent()

        init {
            // must be set before the result is created, otherwise it rejects the intent
            intent.putExtra("IS_IMGLY_RESULT", true)
        }

        val result: EditorSDKResult = EditorSDKResult(intent)

        init {
            // The status is always written, so a built result never lacks a status.
            result.resultStatus = status
        }

        /**
         * Set the product for the transport
         * @param product the product instance
         */
        fun setProduct(product: IMGLYProduct?) {
            result.product = product
        }

        /**
         * Set the result uri for the transport
         * @param uri the result uri, ignored if null
         */
        fun setResultUri(uri: Uri?) {
            // A null uri leaves any previously set value in place.
            uri?.let { result.resultUri = it }
        }

        /**
         * Set the settings list for the transport
         * @param settingsList the settings list
         */
        fun setSettingsList(settingsList: SettingsList?) {
            result.settingsList = settingsList
        }

        /**
         * Set the source uri for the transport
         * @param uri the source uri, ignored if null
         */
        fun setSourceUri(uri: Uri?) {
            uri?.let { result.sourceUri = it }
        }
    }

    class NotAnImglyResultException : RuntimeException("This intent is not an EditorSDKResult.")
}
