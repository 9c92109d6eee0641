/*
 * A job that generates a TOTP code from a TotpBean through TOTPHelper and reports the code to the
 * TotpListener. HaloXCommonPlatform.getTOTP registers it for MK_HALOE.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.TotpBean;
import com.att.halox.common.core.TotpListener;
import com.att.halox.common.rsa.Base32;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

final class TotpGenerateTask implements com.dalvarel.MyConveyor.core.Job {
	private final TotpBean totpBean;
	private final TotpListener totpListener;

	TotpGenerateTask(final TotpBean totpBean, final TotpListener totpListener) {
		this.totpBean = totpBean;
		this.totpListener = totpListener;
	}

	@Override
	public final void execute() {
		// Base32 decoding, missing-algorithm and bad-key errors are each logged and then passed to
		// onFailure. Any other exception is not caught here, and the listener gets neither
		// callback.
		try {
			totpListener.onSuccess(TOTPHelper.generateOTP(totpBean));
		} catch (Base32.DecodingException decodingException) {
			HaloXCommonCore.yeslog.error(Base32.DecodingException.class.getName() + decodingException.getMessage());
			totpListener.onFailure(decodingException);
		} catch (NoSuchAlgorithmException nsae) {
			HaloXCommonCore.yeslog.error("NoSuchAlgorithmException:===<" + nsae.getMessage());
			totpListener.onFailure(nsae);
		} catch (InvalidKeyException ike) {
			HaloXCommonCore.yeslog.error("InvalidKeyException:===<" + ike.getMessage());
			totpListener.onFailure(ike);
		}
	}
}
