/*
 * Builds the SDK's shared objects when initialize runs: a certificate checker, a discovery
 * service, and a client wired to device info, package-signature checks, telephony and session IDs.
 * The results are kept in companion fields, and discoveryService is lateinit, so reading it before
 * initialize throws.
 */
package com.talbetia.zenkey.sdk.internal

import android.content.Context
import android.telephony.TelephonyManager
import com.talbetia.zenkey.sdk.internal.security.CertificateChecker
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory

class DefaultContentProvider : SdkInitializerBase() {
    companion object {
        /**
         * Volatile makes values written by initialize visible to other threads.
         */
        @Volatile
        lateinit var discoveryService: DiscoveryService
        @JvmField
        @Volatile
        var client: ZenKeyClient? = null
    }

    override fun initialize(context: Context, clientId: String) {
        val certificateFactory = CertificateFactory.getInstance("X509")
        // The checker is created without a digest when SHA-256 is unavailable
        val sha256MessageDigest = try {
            MessageDigest.getInstance("SHA-256")
        } catch (error: NoSuchAlgorithmException) {
            null
        }
        val certificateChecker = CertificateChecker(certificateFactory, sha256MessageDigest)

        discoveryService = DiscoveryService(clientId)
        // Each initialize call replaces any earlier client.
        client = ZenKeyClient(
                discoveryService,
                ApiRequestFactory(
                        DeviceInfoProvider(context),
                        PackageSignatureVerifier(context.packageManager, certificateChecker)
                ),
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
                SessionIdGenerator()
        )
    }
}
