package com.att.astb.lib.comm.util.handler;

/**
 * Told when the client app's own button on the sign-in screen is pressed.
 */
public interface ConfigButtonClickListener {

}
