package com.att.astb.lib.login;

import android.content.Context;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;

/**
 * the singleton class for the API development for Customized Logout
 */
public class CustomizedLogout {

	/**
	 * Single shared instance, created lazily on first valid call; not synchronized, so concurrent
	 * first calls may each construct one.
	 */
	private static CustomizedLogout customizedLogout;

	public void initiateUserLogout(final Context context, String encryptedUserId)
			throws Exception {

		this.initiateUserLogout(context, encryptedUserId, null);

	}
	/**
	 * Rejects a null Context and a null, empty or whitespace-only user id before logging out only
	 * that user.
	 */
	public void initiateUserLogout(final Context context, String encyptedUserId,
			ShapeSecurity shapeSecurity) throws Exception {
		if (context == null) {
			throw new Exception(
					"the Context is null ,please give a proper value..");
		}
		// The null check comes after equals on the empty string, which is null-safe, so a null id
		// still reaches the throw rather than failing on trim.
		if ("".equals(encyptedUserId) || encyptedUserId == null
				|| "".equals(encyptedUserId.trim())) {

			throw new Exception(
					"user id is null ,please give a proper value..");
		}
		SystemUtil.logoutUser(encyptedUserId, shapeSecurity);
	}

	public void initiateUserLogout(final Context context) throws Exception {

			this.initiateUserLogout(context, (ShapeSecurity) null);

	}

	/**
	 * Logs out every user; only the Context is checked, and shapeSecurity may be null.
	 */
	public void initiateUserLogout(final Context context, ShapeSecurity shapeSecurity) throws Exception {
		if (context == null) {
			throw new Exception(
					"the Context is null ,please give a proper value..");
		}
		SystemUtil.logoutAllUsers(shapeSecurity);
	}

	/**
	 * Any env other than exactly "CT" sets the environment to "prod"; matching is case-sensitive,
	 * so "ct" or "PROD" also end as "prod".
	 */
	private CustomizedLogout(final Context context, String env) {
		if ("".equals(env) || env == null) {
			VariableKeeper.environment = "prod";
		}
		if ("prod".equals(env)) {
			VariableKeeper.environment = "prod";
		} else if ("CT".equals(env)) {
			VariableKeeper.environment = "CT";
		} else {
			VariableKeeper.environment = "prod";
		}
	}

	/**
	 * 
	 * @param context
	 *            : the Context sent from the calling UI
	 * @param env
	 *            : PROD - Production , CT- SIT /CT: default is for the
	 *            Production.
	 * @return instance of the CustomizedLogout, or null if the context or
	 *         env is missing
	 */
	public static CustomizedLogout getCustomizedLogoutInstance(
			final Context context, String env) {

		// Returns null without touching the shared instance when the Context or env is missing.
		if (context == null || "".equals(env) || env == null) {

			return null;
		}

		// Later calls return the first instance and ignore their env, so the environment is fixed
		// by the first successful call.
		if (customizedLogout == null) {
			customizedLogout = new CustomizedLogout(context, env);
		}
		return customizedLogout;
	}
}
