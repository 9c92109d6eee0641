/*
 * Final implementation of SsoListener that adds no members, since the interface declares none.
 */
package com.minonia.mobilecomponents.android.authentication.wrapperclasses;

import com.minonia.mobilecomponents.android.authentication.ssoapi.interfaces.SsoListener;

public final class SsoListenerWrapper implements SsoListener {}
