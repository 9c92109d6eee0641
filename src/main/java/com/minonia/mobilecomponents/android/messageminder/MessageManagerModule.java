/*
 * Holds a message store, a mapping store and two integer providers given at construction, and
 * hands each back unchanged through a getter, so one object can carry these dependencies to their
 * users.
 */
package com.minonia.mobilecomponents.android.messageminder;

public final class MessageManagerModule
{
    private final javax.inject.Provider<Integer> countProvider;
    private final javax.inject.Provider<Integer> limitProvider;
    private final MessageStore messageStore;
    private final MessageStateStore store;

    public MessageManagerModule(MessageStore messagestore, MessageStateStore messagestatestore, javax.inject.Provider<Integer> countProvider, javax.inject.Provider<Integer> limitProvider)
    {
        messageStore = messagestore;
        store = messagestatestore;
        this.countProvider = countProvider;
        this.limitProvider = limitProvider;
    }

    /**
     * Returns the MessageStore under its MessageStoreApi type.
     */
    public final MessageStoreApi getConfig()
    {
        return messageStore;
    }

    public final javax.inject.Provider<Integer> getCountProvider()
    {
        return countProvider;
    }

    public final javax.inject.Provider<Integer> getLimitProvider()
    {
        return limitProvider;
    }

    public final MessageStateStore getStore()
    {
        return store;
    }
}
