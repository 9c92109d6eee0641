package com.minonia.mobilecomponents.android.messageminder;

/**
 * The store that MessageMinderManager is built with; the clientsync ServiceFactory resolves it from
 * its first provider.
 */
public final class MessageMinderStore {
}
