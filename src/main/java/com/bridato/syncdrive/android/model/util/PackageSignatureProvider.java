/*
 * Reads the signing certificate bytes of the app's own package once and caches them in
 * signatureBytes for later calls. When the lookup fails or yields no signature, the field stays
 * null, so null is returned and the next call tries the lookup again.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.minonia.android.util.Logger2;

public class PackageSignatureProvider {

	private byte[] signatureBytes;
	private final Context context;
	private final Logger2 logger;

	public PackageSignatureProvider(Context context, Logger2 logger) {
		this.context = context;
		this.logger = logger;
	}

	@SuppressLint("PackageManagerGetSignatures")
	public byte[] getAppSignature() {
		if (signatureBytes == null) {
			try {
				PackageInfo info =
						context.getPackageManager().getPackageInfo(context.getPackageName(),
								PackageManager.GET_SIGNATURES);
				if (info != null) {
					Signature[] signature = info.signatures;
					if (signature != null && signature.length > 0) {
						// Only the first signature is kept, and every later call returns this same
						// array rather than a copy.
						signatureBytes = signature[0].toByteArray();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				logger.error("u0", "Invalid package name", e, new Object[0]);
			}
		}
		return signatureBytes;
	}
}
