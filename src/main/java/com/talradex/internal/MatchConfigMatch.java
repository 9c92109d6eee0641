/*
 * Keeps one record and renders it as a single line, with its parts separated by single spaces. The
 * fields are fixed at construction. One constructor takes a provider and no detail; the other
 * takes a detail and no provider.
 */
package com.talradex.internal;

/**
 * A record posted with a level, its text (given directly or by a provider), a detail and the time
 * it was queued.
 */
final class MatchConfigMatch {

    private final MatchesConfigMatches.AGState state;
    private final MatchesConfigMatches.values provider;
    private final String text;
    private final String detail;
    private final long time;

    MatchConfigMatch(MatchesConfigMatches.AGState state, MatchesConfigMatches.values provider, String text,
            long time) {
        this.state = state;
        this.provider = provider;
        this.text = text;
        this.detail = null;
        this.time = time;
    }

    MatchConfigMatch(MatchesConfigMatches.AGState state, String text, String detail, long time) {
        this.state = state;
        this.provider = null;
        this.text = text;
        this.detail = detail;
        this.time = time;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped, so time 1000, level values and text "a" with no provider or
        // detail give "1000 values a".
        sb.append(time).append(' ').append(state);
        if (provider != null) {
            // The provider is asked only here, so the line holds its text at formatting time
            // rather than at queue time.
            sb.append(' ').append(provider.getSharedInstance());
        }
        if (text != null) {
            sb.append(' ').append(text);
        }
        if (detail != null) {
            sb.append(' ').append(detail);
        }
        return sb.toString();
    }
}
