/*
 * Final class with no fields or methods; only the implicit constructor exists.
 */
package com.minonia.mobilecomponents.android.authentication.ssoapi;

public final class SsoHelper {}
