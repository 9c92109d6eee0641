/*
 * Persists the selected XEnv as its string value in a private SharedPreferences file, and reads it
 * back through XEnv.fromValue.
 */
package com.att.halox.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.halox.common.beans.XEnv;

public class XEnvManager {
	private static final String XEnvFileTag = "XEnvTagHaloX";
	private static final String XEnvItemTag = "XEnvItemTag";
	public static void SaveUpdateCurrentXEnv(Context context, XEnv xenv) {
		// A null context or environment writes nothing; apply updates the preferences in memory
		// and writes to disk asynchronously.
		if (context != null && xenv != null) {
			SharedPreferences.Editor sharedRefreshTokenPrefs = context.getSharedPreferences(XEnvFileTag, Context.MODE_PRIVATE).edit();
			sharedRefreshTokenPrefs.putString(XEnvItemTag, xenv.getValue());
			sharedRefreshTokenPrefs.apply();
		}
	}
	public static XEnv getCurrentXEnv(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(XEnvFileTag, Context.MODE_PRIVATE);
		String xenv = sharedPreferences.getString(XEnvItemTag, null);
		// A missing or empty stored value yields null, as a null context does.
		if (com.dalvarel.itool.StringUtils.isEmpty(xenv)) {
			return null;
		}
		return XEnv.fromValue(xenv);
	}
}
