package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.userLogonInfo;

/**
 * This interface is used to get the details of a logged in user
 */
 public interface FetchUserInfoListener {

	/**
	 * Called with the details of one logged-in user.
	 */
	public void onSucess(userLogonInfo userLogonInfo);

}
