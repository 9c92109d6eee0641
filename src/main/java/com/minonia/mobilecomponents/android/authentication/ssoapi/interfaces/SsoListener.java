/*
 * Interface declaring no methods, implemented by SsoListenerWrapper.
 */
package com.minonia.mobilecomponents.android.authentication.ssoapi.interfaces;

public interface SsoListener {}
