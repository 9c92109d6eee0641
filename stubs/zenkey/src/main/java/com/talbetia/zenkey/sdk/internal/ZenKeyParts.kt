/*
 * Stand-in for the ZenKey sign-in SDK (com.talbetia.zenkey.sdk), which no registry here serves.
 * A plain stand-in: there is no ZenKey service behind it; these hold what they are given and
 * offer no sign-in (signed out / unavailable). Only the constructors the project's files call.
 */
package com.talbetia.zenkey.sdk.internal

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.talbetia.zenkey.sdk.internal.security.CertificateChecker

/** Would discover the carrier's ZenKey endpoints for the client id; the stand-in finds none. */
class DiscoveryService(val clientId: String)

/** Device details for the SDK's requests. */
class DeviceInfoProvider(val context: Context)

/** Would check a package's signing certificates; the stand-in verifies nothing. */
class PackageSignatureVerifier(val packageManager: PackageManager, val certificateChecker: CertificateChecker)

/** Builds the SDK's API requests from the device info and the signature verifier. */
class ApiRequestFactory(val deviceInfoProvider: DeviceInfoProvider, val packageSignatureVerifier: PackageSignatureVerifier)

/** Session ids for authorization requests. */
class SessionIdGenerator

/** The ZenKey client the start-up provider builds; in the stand-in it offers no sign-in. */
class ZenKeyClient(
    val discoveryService: DiscoveryService,
    val apiRequestFactory: ApiRequestFactory,
    val telephonyManager: TelephonyManager,
    val sessionIdGenerator: SessionIdGenerator
)
