/*
 * Bundles a Context, a user id and a ScrollView set in the constructor, with no setters, so they
 * are only read back.
 */
package com.att.astb.lib.login;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class LoginViewHolder {
	private Context context;
	private String userId;	
	private ScrollView scrollView;
	
	public LoginViewHolder(Context context, String userId, 
			                ScrollView scrollView){
		this.context = context;
		this.userId = userId;		
		this.scrollView = scrollView;
	}
	
	public final Context getContext(){
		return this.context;
	}
	
	public final String getUserId(){
		return this.userId;
	}
		
	/**
	 * Returns the ScrollView typed as a plain View, so callers that need scrolling methods must
	 * cast it.
	 */
	public final View getScrollView(){
		return this.scrollView;		
	}
}
