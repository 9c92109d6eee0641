/*
 * Adapts one object to several roles: it reformats section titles between two date patterns, turns
 * notifier registration results into calls on a NotifierRegister, encodes a ContactAccount with a
 * WbxmlWriter, and builds a playlist removal task and a PWA JavaScript bridge. Both fields are
 * typed Any, and each method casts them to the type it needs. So the constructor and the arguments
 * used decide which methods can run. NotifierRegistrarFactory passes a Logger2 and a
 * NotifierRegister, the pair that onSuccess and onError expect.
 */
package com.minonia.android.features.notifier

import android.content.Context
import android.text.TextUtils
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.analytics.service.localytics.ProviderSwitch
import com.minonia.android.features.sectiontitle.SectionTitleFormatter
import com.minonia.android.remotenotificationapi.RegistrationStatus
import com.minonia.android.remotenotificationapi.RemoteNotificationCallback
import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsRemoveTask
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import com.minonia.mobilecomponents.android.pwalauncher.js.PwaJsInterface
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaModel
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView
import com.minonia.nab.vox.sync.config.CoreConfig
import com.minonia.nab.vox.sync.engine.parser.WbxmlWriter
import com.minonia.nab.vox.sync.tools.account.ContactAccount
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Serves as both a registration callback and a section title formatter, although each role needs
 * different objects in the two fields.
 */
class NotifierRegistrar : RemoteNotificationCallback<RegistrationResponseModel>, SectionTitleFormatter {

    /**
     * Four methods cast this to Logger2, createPlaylistTask casts it to SwitchingProvider, and
     * createPwaBridge casts it to a dagger Provider that yields the Logger2.
     */
    private val logger: Any
    /**
     * Cast to Context in formatTitle, to NotifierRegister in both callbacks, to ContactAccount in
     * encodeAccount, to ProviderSwitch in createPlaylistTask and to a dagger Provider yielding
     * Gson in createPwaBridge.
     */
    private val contextOrCallback: Any

    constructor(context: Context, logger: Logger2) {
        this.logger = logger
        this.contextOrCallback = context
    }

    /**
     * Accepts any pair, as needed by createPlaylistTask, createPwaBridge and encodeAccount, whose
     * fields are neither a Context nor a NotifierRegister.
     */
    constructor(logger: Any, contextOrCallback: Any) {
        this.logger = logger
        this.contextOrCallback = contextOrCallback
    }

    /**
     * Pairs a logger with the register that onSuccess and onError report to.
     */
    constructor(logger: Logger2, callback: NotifierRegister) {
        this.logger = logger
        this.contextOrCallback = callback
    }

    /**
     * Parses the title with the month-year pattern resource and formats the date with the
     * year-month pattern resource. The title comes back unchanged if it or the first pattern is
     * empty, if parsing throws, if the date is null or if the second pattern is empty.
     */
    override fun formatTitle(title: String): String {
        var formattedTitle = title
        val context = contextOrCallback as Context
        val theDateFormat = context.getString(R.string.section_date_format_mm_yyyy)
        if (title.isNotEmpty() && theDateFormat.isNotEmpty()) {
            // SimpleDateFormat uses the default locale, and parse reads from the start of the
            // title, throwing ParseException when no date can be read there.
            val formatter = SimpleDateFormat(theDateFormat)
            try {
                val parsedDate = formatter.parse(title)
                val localDateFormat = context.getString(R.string.section_date_format_yyyy_mm)
                if (parsedDate != null && localDateFormat.isNotEmpty()) {
                    formattedTitle = SimpleDateFormat(localDateFormat).format(parsedDate)
                }
            } catch (e: ParseException) {
                (logger as Logger2).e("e", "Exception in getLocalisedDateFormat()", e)
            }
        }
        return formattedTitle
    }

    /**
     * Only a SUCCESS status marks the register as registered; a null response or any other status
     * resets its registration flag.
     */
    override fun onSuccess(res: RegistrationResponseModel?) {
        val response = res as RegistrationResponseModel?
        (logger as Logger2).d("e", "notifier register onSuccess(): $response")
        if (response?.status == RegistrationStatus.SUCCESS) {
            (contextOrCallback as NotifierRegister).markRegistered()
        } else {
            (contextOrCallback as NotifierRegister).resetRegistrationFlag()
        }
    }

    /**
     * The throwable is only logged. A SENDER_ID_BLACKLISTED response with a non-empty newSenderId
     * re-registers with that sender, while a blank sender id, a null response or any other status
     * resets the registration flag.
     */
    override fun onError(e: Throwable, res: Any?) {
        val response = res as RegistrationResponseModel?
        (logger as Logger2).d("e", "notifier register onFailure()", e)
        when {
            response?.status == RegistrationStatus.SENDER_ID_BLACKLISTED -> {
                val newSenderId = response?.newSenderId
                if (newSenderId != null && newSenderId.isNotEmpty()) {
                    (contextOrCallback as NotifierRegister).registerForNewSender(
                        newSenderId
                    )
                } else {
                    (contextOrCallback as NotifierRegister).resetRegistrationFlag()
                }
            }
            else -> (contextOrCallback as NotifierRegister).resetRegistrationFlag()
        }
    }

    /**
     * Requires contextOrCallback to be a ContactAccount and the logger a Logger2. The context
     * argument is only read for the default account type. The writer gets a header, one start tag,
     * three string tags, an end and a page restore, in that order, and the method returns what
     * takeBytes yields.
     */
    fun encodeAccount(context: Context): ByteArray {
        val defaultAccountType = context.getString(R.string.nab_sync_def_account_type)
        val log = logger as Logger2
        val writer = WbxmlWriter(log, 50)
        writer.writeHeader(
            16,
            4625,
            false
        )
        writer.writeStartTag(260)

        val account = contextOrCallback as ContactAccount
        // A var, because the check below may replace it. A null type reaches writeStringTag as
        // null.
        var accountType: String? = account.type
        @Suppress("UNUSED_VARIABLE")
        val productName = CoreConfig.productName

        log.i("NabCoreServices", "BSyncAccountObjectEncoder - encode itemType = $accountType")
        // A non-empty type equal to the default type (case-insensitive), or any type on an empty
        // account, is sent as "com.minonia"; an empty or null type is written unchanged.
        if (!TextUtils.isEmpty(accountType) &&
            (accountType.equals(defaultAccountType, true) || account.isEmpty())
        ) {
            log.i("NabCoreServices", "BSyncAccountObjectEncoder - encode change itemType = com.minonia")
            accountType = "com.minonia"
        }

        // account type, name and read-only flag ("1" read-only, "2" writable)
        writer.writeStringTag(261, accountType)
        writer.writeStringTag(262, account.name)
        writer.writeStringTag(263, if (account.readOnly) "1" else "2")
        writer.writeEnd()
        writer.restorePage()
        return writer.takeBytes()
    }

    /**
     * Takes a PlaylistApiRequestBuilder from the ProviderSwitch in contextOrCallback and hands it,
     * with the logger cast to SwitchingProvider, to a new PlaylistPathsRemoveTask that this method
     * returns without calling.
     */
    fun createPlaylistTask(
        localPaths: List<String>,
        playlist: Playlist,
        playlistUtil: PlaylistUtil
    ): PlaylistPathsRemoveTask {
        val builder = (contextOrCallback as ProviderSwitch)
            .get() as PlaylistApiRequestBuilder

        return PlaylistPathsRemoveTask(
            logger as SwitchingProvider<*>,
            builder, localPaths, playlist, playlistUtil
        )
    }

    /**
     * Both fields must be dagger Providers. get() is called on each once per bridge, so each
     * bridge gets whatever Logger2 and Gson the providers return at that moment.
     */
    fun createPwaBridge(
        viewModel: PwaView,
        context: PwaModel
    ): PwaJsInterface {
        val log = (logger as dagger.internal.Provider<*>).get() as Logger2
        val gson = (contextOrCallback as dagger.internal.Provider<*>).get() as Gson

        return PwaJsInterface(log, gson, viewModel, context)
    }

}
