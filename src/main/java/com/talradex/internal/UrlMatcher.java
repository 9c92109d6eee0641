package com.talradex.internal;

/**
 * A debug record for a handler, posted with its text, level, text provider, detail and the time it
 * was queued.
 */
final class UrlMatcher {

    /** The handler a record is about. */
    public interface getSharedInstance {
    }

    private final getSharedInstance handler;
    private final String text;
    private final MatchesConfigMatches.AGState state;
    private final MatchesConfigMatches.values provider;
    private final String detail;
    private final long time;

    UrlMatcher(getSharedInstance handler, String text, MatchesConfigMatches.AGState state,
            MatchesConfigMatches.values provider, String detail, long time) {
        this.handler = handler;
        this.text = text;
        this.state = state;
        this.provider = provider;
        this.detail = detail;
        this.time = time;
    }

    @Override
    public String toString() {
        return time + " " + state + " " + handler + " " + text + " " + detail;
    }
}
