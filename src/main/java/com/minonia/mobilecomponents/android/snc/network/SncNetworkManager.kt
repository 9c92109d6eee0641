/*
 * Downloads the SNC configuration for a SncConfigSource in stages over a Retrofit SncApi.
 * downloadSncConfig fetches and parses the top-level SncConfig. downloadSignatures fetches the
 * signature list and then, through loadCertificates, one public key per file key.
 * fetchConfigurationFiles downloads each listed file, has ConfigVerifier check it against that
 * signature holder, and stores it with its version in SncConfigStore. Requests are built by the
 * injected NetworkManager and run synchronously with execute(), so the caller's thread blocks, and
 * every failure surfaces as SncException; file failures go through markFailedFiles, which sets the
 * code and the keys still missing before throwing.
 */
package com.minonia.mobilecomponents.android.snc.network

import android.content.Context
import com.minonia.android.network.NetworkManager
import com.minonia.android.network.dagger.NetworkApiProvider
import com.minonia.android.network.exceptions.OperationException
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.SncConfigSource
import com.minonia.mobilecomponents.android.snc.model.SignatureResponseHolder
import com.minonia.mobilecomponents.android.snc.model.Signatures
import com.minonia.mobilecomponents.android.snc.model.SncConfig
import com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore
import com.minonia.mockable.android.os.MessageWrapper
import com.minonia.mockable.android.text.TextWrapper
import java.io.IOException
import javax.inject.Provider
import retrofit2.Response

class SncNetworkManager constructor(
    context: Context,
    private val log: Logger2,
    private val textUtils: TextWrapper,
    looperUtils: MessageWrapper,
    private val sncConfigApiProvider: NetworkApiProvider,
    private val sncConfigStore: SncConfigStore,
    private val configVerifier: ConfigVerifier,
    sncRequestHeaderBuilder: SncNetworkUtils,
    private val sncConfigUtils: SuspendedFileLookup,
    private val networkManagerProvider: Provider<NetworkManager>
) {

    /**
     * Resolves the API from the provider on every access and casts it, so a provider returning
     * anything other than SncApi throws ClassCastException here.
     */
    val api: SncApi get() = sncConfigApiProvider.get() as SncApi

    /**
     * Runs synchronously: builds the config request from the source's base URL and config name,
     * executes it and parses the response stream through SncConfigStore; an empty base URL, a
     * failed call or an unsuccessful HTTP status all end in SncException.
     */
    @Throws(SncException::class)
    fun downloadSncConfig(
        protocolMask: Int,
        sncConfigurable: SncConfigSource
    ): SncConfig {
        log.b(TAG, "> downloadSNCConfigFile (meaning SncConfig)")
        val baseUrl = sncConfigurable.getBaseUrl()
        // An empty base URL fails here, before any request is built or sent.
        if (textUtils.isEmpty(baseUrl))
            throw SncException("err_url", "Can not download local SNC config: base url is empty")
        val sncRequestHeader = networkManagerProvider.get().buildNetworkRequest(
            METADATA_CONFIG
            , baseUrl
            , sncConfigurable.getConfigName()
            , protocolMask
        )

        log.b(TAG, "downloadSNCConfigFile: url: %s", sncRequestHeader.url)
        val fileCall = api.getFile(sncRequestHeader.url, sncRequestHeader.headers, sncRequestHeader.queryParameters)

        log.b(TAG, "------- requesting sncconfig using GET -------")

        // An IOException whose cause is an OperationException with code 54 or 56 becomes
        // err_io_snc_pin, and code 57 keeps its numeric code; any other cause, or any other
        // OperationException code, falls through to the generic err_io.
        val  response = try {
            fileCall.execute()
        } catch (e: IOException) {
            log.a(TAG, "IOException caught when fileCall.execute(), throwing SncException", e)
            val cause = e.cause
            if (cause is OperationException) {
                when (cause.code) {
                    54, 56 ->
                        throw SncException("err_io_snc_pin", cause.message, e)
                    57 ->
                        throw SncException(57, cause.message)
                }
            }
            throw SncException("err_io", e.message, e)
        }
        // A null response or a non-2xx status is reported as err_generic without reading the body.
        if (response == null || !response.isSuccessful) {
            throw SncException("err_generic", "downloadSNCConfigFile Response is unsuccessful")
        }
        log.b(TAG, "------- response with sncconfig returned - HTTP_CODE_OK -------")
        val inputStream = sncConfigUtils.getResponseStream(response)

        return sncConfigStore.parseSncConfig(inputStream)
    }

    /**
     * For each file key of the source, downloads the file only when the SncConfig version is
     * higher than the version stored for that base URL and key, so unchanged files are skipped.
     * The signature holder must come from downloadSignatures with its public keys loaded, because
     * each body is verified before it is stored. The first failure throws from markFailedFiles and
     * ends the loop, leaving files stored earlier in the loop in place.
     */
    fun fetchConfigurationFiles(
        config: SncConfig,
        signatureResponseHolder: SignatureResponseHolder,
        sncConfigurable: SncConfigSource
    ) {
        val configUrlMap = config.getConfigUrlMap()
        for (fileKey in sncConfigurable.getFileKeys()) {
            // A key absent from the config's URL map fails the whole call at once, even when its
            // stored version is already current.
            if (!configUrlMap.containsKey(fileKey)) {
                val msg = "Can not download $fileKey: url is empty"
                markFailedFiles(
                    fileKey, sncConfigurable, SncException("err_url", msg)
                )
            }
            if (config.getVersion() > sncConfigStore.getConfigVersion(sncConfigurable.getBaseUrl(), fileKey)) {
                try {
                    val url = configUrlMap[fileKey]
                    val sncRequestHeader = networkManagerProvider.get().buildNetworkRequest(
                        METADATA_CONFIG_FILE
                        , url
                        , sncConfigurable
                    )

                    log.b(TAG, "fetchConfigurationFiles: url: %s", sncRequestHeader.url)
                    val fileCall = api.getFile(sncRequestHeader.url, sncRequestHeader.headers, sncRequestHeader.queryParameters)
                    log.b(TAG, "------ requesting: %s : %s", fileKey, url)
                    val response = fileCall.execute()
                    log.b(TAG, " SNC_Conf JSON : $fileKey : $url")
                    // markFailedFiles throws, so the verification below runs only for a successful
                    // response that has a body.
                    if (response == null || !response.isSuccessful || response.body() == null) {
                        markFailedFiles(
                            fileKey, sncConfigurable, SncException(response.code(), response.message())
                        )
                    }
                    // The body is checked by ConfigVerifier against the downloaded signatures; the
                    // !! turns a null result into a NullPointerException, which the generic catch
                    // below wraps as err_<fileKey>.
                    val bytes = configVerifier.verifyConfigData(
                        signatureResponseHolder, sncConfigUtils.getResponseStream(response), fileKey
                    )!!
                    log.b(TAG, " SNC_Conf : Stored : " + String(bytes))
                    // Content is stored before the version, so the version only advances once the
                    // file itself is saved; a failure between the two keeps the old version and
                    // the file is fetched again on the next run.
                    sncConfigStore.putConfigPref(sncConfigurable.getBaseUrl(), fileKey, String(bytes))
                    sncConfigStore.setConfigVersion(config.getVersion(), sncConfigurable.getBaseUrl(), fileKey)
                } catch (e: SncException) {
                    // Already marked by markFailedFiles above; any other SNC error is marked here.
                    if (e.failedFileKeys != null) {
                        throw e
                    }
                    markFailedFiles(
                        fileKey, sncConfigurable, SncException(String.format("err_%s", fileKey), e.message, e)
                    )
                } catch (e: IOException) {
                    // Network and stream errors get the code err_io_<fileKey>; for a key named x
                    // that is err_io_x.
                    markFailedFiles(
                        fileKey, sncConfigurable, SncException(String.format("err_io_%s", fileKey), e.message, e)
                    )
                } catch (e: Exception) {
                    markFailedFiles(
                        fileKey, sncConfigurable, SncException(String.format("err_%s", fileKey), e.message, e)
                    )
                }
            }
        }
    }

    /**
     * Builds the signature holder: verification is required only if the source is enabled, the
     * signature URL must be non-null, and after the list is fetched each file key's public key is
     * loaded into the same holder. Failures use numeric code 55.
     */
    @Throws(SncException::class)
    fun downloadSignatures(
        signatureUrl: String?,
        sncConfigurable: SncConfigSource
    ): SignatureResponseHolder {
        val holder = SignatureResponseHolder()
        holder.isSignatureVerificationRequired = sncConfigurable.isEnabled()
        holder.signatureUrl = signatureUrl
        // The lambda throws SncException itself, so a null URL never reaches requireNotNull's
        // IllegalArgumentException.
        val url = requireNotNull(holder.signatureUrl) {
            throw SncException(55, "[signatureinfo] signature info url not present")
        }
        val apiCall = api.fetchSignatures(url)

        log.b(TAG, "Download signature started")
        try {
            val  response: Response<Signatures> = apiCall.execute()
            val signatures = response.body()
            if (response.isSuccessful && signatures != null) {
                holder.signatures = signatures
                log.b(TAG, "Download signature success %s", holder.signatures.toString())
                loadCertificates(holder, sncConfigurable)
            } else {
                throw SncException(55, "[signatureinfo] signature request failed")
            }
        } catch (e: IOException) {
            // Transport errors and runtime errors raised while handling the response are reported
            // as the same code 55 failure.
            throw SncException(55, "[signatureinfo] signature request failed")
        } catch (npe: RuntimeException) {
            throw SncException(55, "[signatureinfo] signature request failed")
        }
        return holder
    }

    /**
     * Sets the error code and the keys still to fetch, then always throws. With keys [a, b, c] and
     * failing b, index 1 gives err_partial_config and failedFileKeys [b, c]. Failing a (index 0)
     * gives err_config_outdated if any key already has stored config, otherwise the code stays as
     * passed, and failedFileKeys [a, b, c]. A name not in the list follows the same stored-config
     * check and lists only itself.
     */
    fun markFailedFiles(fileName : String, sncConfigurable: SncConfigSource, exception: SncException): Nothing {
        val fileKeys = ArrayList<String>()
        fileKeys.addAll(sncConfigurable.getFileKeys())
        val index = fileKeys.indexOf(fileName)
        if (index > 0) {
            exception.code = "err_partial_config"
        } else if (fileKeys.any { sncConfigStore.hasConfig(sncConfigurable.getBaseUrl(), it) }) {
            exception.code = "err_config_outdated"
        }
        // subList is a view over the local copy made above, not over the source's own key list.
        exception.failedFileKeys = if (fileKeys.isEmpty() || index < 0) listOf(fileName) else fileKeys.subList(index, fileKeys.size)
        throw exception
    }

    /**
     * Downloads the public key for each file key into the holder, one synchronous call per key.
     * The first missing URL, missing body or unsuccessful response aborts with code 55 and a read
     * error with 552, leaving keys loaded so far in the holder.
     */
    @Throws(SncException::class)
    fun loadCertificates(
        holder: SignatureResponseHolder,
        sncConfigurable: SncConfigSource
    ) {
        for (fileKey in sncConfigurable.getFileKeys()) {
            val url = holder.getPublicKeyUrl(fileKey)
            requireNotNull(url) { throw SncException(55, "[Certificate] loadCertificate url is null") }

            log.b(TAG, "Public key url :: %s", url)
            val call = api.downloadFile(url)

            try {
                val response = call.execute()
                val body = response.body()
                // The body is checked before the status, so an unsuccessful response without a
                // body also ends here with the same code.
                requireNotNull(body) { throw SncException(55, "[Certificate] loadCertificate is null") }
                if (response != null && response.isSuccessful) {
                    holder.setPublicKey(fileKey, body.bytes())
                    log.b(TAG, "Download Certificate   success %s", fileKey)
                } else {
                    throw SncException(55, "[Certificate] loadCertificate is null")
                }
            } catch (e: IOException) {
                throw SncException(552, "Error reading from network")
            }
        }
    }

    private companion object {
        const val TAG = "SncNetworkManager"
        /**
         * Request kinds handed to NetworkManager.buildNetworkRequest; the top-level config request
         * and the per-file requests use different values.
         */
        const val METADATA_CONFIG = 268435456
        const val METADATA_CONFIG_FILE = 268435457
    }

}
