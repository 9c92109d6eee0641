package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.userLogonInfo;

import java.util.List;

/**
 * call back which gets the list of users 
 */
 public interface FetchListOfUsersListener {
	/**
	 * Receives the user list after sanitizing, as passed by FetchUsersRunnable.
	 */
	void onResponse(List<userLogonInfo> sanitizedUsersList);
}
