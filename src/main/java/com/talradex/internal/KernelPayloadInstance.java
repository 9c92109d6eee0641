/*
 * Queues records for a handler obtained from MatchesConfig.m_(), each one sent as the obj of a new
 * Message. Most entry points compare the record's AGState with a threshold held in a static field
 * and drop the record when its state compares greater. Otherwise they wrap the data with the
 * current time in a MatchConfigMatch or UrlMatcher. The threshold is replaced through the public
 * getSharedInstance(AGState) and read through the synchronized private getSharedInstance().
 */
package com.talradex.internal;

import android.os.Message;

import androidx.annotation.NonNull;

import com.talradex.BuildConfig;

public final class KernelPayloadInstance {
    // Rolling counters that drive the parity checks in every method.
    private static int APIGuard = 1;
    /**
     * This is the current threshold, which getSharedInstance(AGState) replaces.
     */
    private static MatchesConfigMatches.AGState getSharedInstance = MatchesConfigMatches.AGState.getSharedInstance;
    private static int values;

    static {
        int i = APIGuard + 11;
        values = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Records text with a provider that returns an empty string, then goes through the core
     * dispatch.
     */
    public static void AGState(MatchesConfigMatches.AGState state, String text) {
        int i = APIGuard + 41;
        values = i % 128;
        if (i % 2 != 0) {
            state.compareTo(getSharedInstance());
            throw null;
        }
        if (state.compareTo(getSharedInstance()) > 0) {
            int i1 = values + 49;
            APIGuard = i1 % 128;
            if (i1 % 2 == 0) {
                int unused = 60 / 0;
            }
            return;
        }
        values(state, new MatchesConfigMatches.values() {
            private static int valueOf;
            private static int values = 1;

            @Override
            public final String getSharedInstance() {
                values = (valueOf + 125) % 128;
                return "";
            }
        }, text);
    }

    private static synchronized MatchesConfigMatches.AGState getSharedInstance() {
        int i = APIGuard;
        int i1 = i + 117;
        values = i1 % 128;
        if (i1 % 2 == 0) {
            MatchesConfigMatches.AGState current = getSharedInstance;
            i += 91;
            values = i % 128;
            if (i % 2 == 0) {
                return current;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The key, negated key and timestamp are ignored, and only args is forwarded to the private
     * overload.
     */
    public static Object values(Object[] args, int key, int negatedKey, int timestamp) {
        return values(args);
    }

    /**
     * Replaces the threshold; a null newState leaves the current one in place.
     */
    public static synchronized void getSharedInstance(@NonNull MatchesConfigMatches.AGState newState) {
        int counter = values;
        int i = counter + 59;
        APIGuard = i % 128;
        if (i % 2 != 0) {
            if (newState == null) {
                return;
            }
            getSharedInstance = newState;
            counter += 13;
            APIGuard = counter % 128;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Core dispatch: a MatchConfigMatch holding state, provider, text and the current time in
     * milliseconds is sent as a new Message.
     */
    public static void values(MatchesConfigMatches.AGState state, MatchesConfigMatches.values provider, String text) {
        values = (APIGuard + 37) % 128;
        if (state.compareTo(getSharedInstance()) > 0) {
            return;
        }
        Message message = new Message();
        message.obj = new MatchConfigMatch(state, provider, text, System.currentTimeMillis());
        MatchesConfig.m_().sendMessage(message);
        APIGuard = (values + 33) % 128;
    }

    /**
     * Works the same as the three-argument form with null text; the threshold is checked here and
     * again there.
     */
    public static void AGState(MatchesConfigMatches.AGState state, MatchesConfigMatches.values provider) {
        values = (APIGuard + 65) % 128;
        if (state.compareTo(getSharedInstance()) > 0) {
            return;
        }
        values(state, provider, null);
        values = (APIGuard + 89) % 128;
    }

    /**
     * Packs handler, text and detail into an array, and values(Object[]) unpacks them in that same
     * order.
     */
    public static void getSharedInstance(@NonNull UrlMatcher.getSharedInstance handler, @NonNull String text,
            @NonNull String detail) {
        values(new Object[]{handler, text, detail}, 1493740671, -1493740671, (int) System.currentTimeMillis());
    }

    /**
     * This variant carries a second string, detail, in place of a provider.
     */
    public static void values(MatchesConfigMatches.AGState state, String text, String detail) {
        int i = values + 11;
        APIGuard = i % 128;
        if (i % 2 == 0) {
            state.compareTo(getSharedInstance());
            throw null;
        }
        if (state.compareTo(getSharedInstance()) > 0) {
            APIGuard = (values + 75) % 128;
            return;
        }
        Message message = new Message();
        message.obj = new MatchConfigMatch(state, text, detail, System.currentTimeMillis());
        MatchesConfig.m_().sendMessage(message);
        int i1 = APIGuard + 105;
        values = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Does not check the threshold. When BuildConfig.values is true it queues a UrlMatcher at the
     * AGState.values level with a provider that returns text; otherwise it sends nothing. The
     * result is null.
     */
    private static Object values(Object[] args) {
        UrlMatcher.getSharedInstance handler = (UrlMatcher.getSharedInstance) args[0];
        String text = (String) args[1];
        String detail = (String) args[2];
        int i = values + 15;
        APIGuard = i % 128;
        if (i % 2 == 0) {
            BuildConfig.values.getClass();
            throw null;
        }
        if (BuildConfig.values) {
            UrlMatcher matcher = new UrlMatcher(handler, text, MatchesConfigMatches.AGState.values,
                    new MatchesConfigMatches.values() {
                        @Override
                        public final String getSharedInstance() {
                            return text;
                        }
                    }, detail, System.currentTimeMillis());
            Message message = new Message();
            message.obj = matcher;
            MatchesConfig.m_().sendMessage(message);
            APIGuard = (values + 117) % 128;
        }
        return null;
    }
}
