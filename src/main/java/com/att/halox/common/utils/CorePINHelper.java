/*
 * Checks and stores per-user PINs through SPHelper, falling back to a shared-preferences file
 * named by spKey whose values are decrypted with HaloXRSA. A single instance is kept in a static
 * field. Stored PIN strings may hold comma-separated parts, and only the first part is compared.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.rsa.HaloXRSA;
import com.att.halox.common.rsa.HaloXSecurityAgent;
import com.att.halox.common.utils.inits.PinInitializer;

public class CorePINHelper implements PinInitializer {
	private static CorePINHelper pinHelper;
	private final SPHelper sharedPreferences;
	private final HaloXRSA haloXRSA;
	private Context context;
	private final String spKey;

	private CorePINHelper(Context context, String spKey) {
		this.sharedPreferences = new SPHelper(context, spKey);
		this.haloXRSA = HaloXSecurityAgent.getHaloXRSAInstance(context);
		this.context = context;
		this.spKey = spKey;
	}

	/**
	 * Later calls return the first instance and ignore their own context and spKey.
	 */
	public static CorePINHelper getInstance(Context context, String spKey) {
		if (pinHelper == null) {
			pinHelper = new CorePINHelper(context, spKey);
		}
		return pinHelper;
	}

	@Override
	public boolean doesPINExistForUserKey(String userKey) {
		String pin = sharedPreferences.getFNUserPin(userKey) ;
		// An empty SPHelper value is not final: the PIN still counts as existing if the raw
		// preference file holds a non-empty value for userKey.
		if(pin.equals("")) {
			String string = context.getSharedPreferences(spKey, Context.MODE_PRIVATE).getString(userKey, "");
			if (string.equals(""))
				return false;
			else
				return true;
		}

		return true;

	}

	@Override
	public boolean doesPINMatchForUserKey(String userKey, String matchPin) {
		String fnuserStr = sharedPreferences.getFNUserPin(userKey);
		if(matchPin.equals("")){
			return false;
		} else{
			if(fnuserStr!=null){
				if(!fnuserStr.isEmpty())
				{
					// Only the part before the first comma is the PIN, so a stored "1234,x"
					// matches "1234".
					String fnusers[] = fnuserStr.split(",");
					String pin = fnusers[0];
					return matchPin.equals(pin);
				}
				else
				{
					// Fallback path: reads the encrypted value from the spKey file and decrypts
					// it. If decryption yields null, the method returns false.
					String fnuserPinEnc = context.getSharedPreferences(spKey, Context.MODE_PRIVATE).getString(userKey, "");
					fnuserStr = haloXRSA.decrypt(fnuserPinEnc, context);
					if (fnuserStr != null) {
						String fnusers[] = fnuserStr.split(",");
						String pin = fnusers[0];
						return matchPin.equals(pin);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isStringAllowed(String s) {
		// Returns true when any three consecutive characters are equal, rise by one, or fall by
		// one. For example "7789" hits 7-8-9, "1112" hits 1-1-1, and "1357" gives false. Strings
		// shorter than three characters skip the loop and give false.
		for (int index = 0; index < s.length() - 2; index++) {
			if (Character.getNumericValue(s.charAt(index)) == Character.getNumericValue(s.charAt(index + 1) - 1) &&
					Character.getNumericValue(s.charAt(index + 1)) == Character.getNumericValue(s.charAt(index + 2) - 1)) {
				return true;
			} else if (s.charAt(index) == s.charAt(index + 1) && s.charAt(index + 1) == s.charAt(index + 2))
				return true;
			else if (s.charAt(index) == (s.charAt(index + 1) + 1) && s.charAt(index + 1) == (s.charAt(index + 2) + 1))
				return true;
		}
		return false;
	}

	@Override
	public void setNewPINForUserKey(String userKey, String pin) {
		sharedPreferences.saveFNUserPin(userKey, pin);
	}

	@Override
	public void setupPINForNewUser(String userKey, String pin) {
		//Store userkey and pin in shared preferences
		sharedPreferences.saveFNUserPin(userKey,pin);
	}
}
