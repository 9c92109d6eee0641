/*
 * Interface with no methods; implementing it requires nothing.
 */
package com.minonia.mobilecomponents.android.authentication.ssoapi.api;

public interface SsoApi {}
