/*
 * Stand-in for the ZenKey sign-in SDK (com.talbetia.zenkey.sdk), which no registry here serves.
 * A plain stand-in holding what it is given. Only the constructor the project's files call.
 */
package com.talbetia.zenkey.sdk.internal.security

import java.security.MessageDigest
import java.security.cert.CertificateFactory

class CertificateChecker(val certificateFactory: CertificateFactory, val sha256MessageDigest: MessageDigest?)
