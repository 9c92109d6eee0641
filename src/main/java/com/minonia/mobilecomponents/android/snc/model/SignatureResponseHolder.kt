/*
 * Keeps signature entries and public keys for checking files by name. File-name lookups scan the
 * signatures list, while public keys live in a separate map keyed by string.
 */
package com.minonia.mobilecomponents.android.snc.model

/**
 * This class  provides generic signature response holder.
 *
 */

class SignatureResponseHolder {

    var signatures: Signatures? = null
    var isSignatureVerificationRequired = false
    var signatureUrl: String? = null
    private val publicKeyMap: MutableMap<String, ByteArray> = HashMap()

    // Returns the last signature entry whose file name matches
    private fun getSignature(fileName: String): Signature? {
        var signature: Signature? = null
        // Requires signatures and its signature list to be set before any file-name lookup.
        for (element in signatures!!.signature!!) {
            if (element!!.filename != null && fileName == element.filename) {
                signature = element
            }
        }
        return signature
    }

    fun getPublicKey(key: String): ByteArray? {
        return publicKeyMap[key]
    }

    fun setPublicKey(key: String, publicKey: ByteArray) {
        publicKeyMap[key] = publicKey
    }

    fun getSignatureValue(fileName: String): String {
        val signature = getSignature(fileName)
        // When no entry matches, callers get the literal "invalid" rather than null.
        return if (signature != null) signature.value else "invalid"
    }

    fun getPublicKeyUrl(fileName: String): String? {
        val signature = getSignature(fileName)
        // Null when no entry matches or the entry has no publickey.
        return signature?.publickey
    }
}
