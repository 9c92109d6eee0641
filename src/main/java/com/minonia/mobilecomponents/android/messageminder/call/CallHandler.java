package com.minonia.mobilecomponents.android.messageminder.call;

/**
 * The call handler that MessageMinderManager is built with; the clientsync ServiceFactory resolves
 * it from its fourth provider.
 */
public final class CallHandler {
}
