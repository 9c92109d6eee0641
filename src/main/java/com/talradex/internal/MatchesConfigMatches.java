package com.talradex.internal;

/**
 * Levels of the records that {@link KernelPayloadInstance} posts, and the provider of a record's text.
 */
public final class MatchesConfigMatches {

    private MatchesConfigMatches() {
    }

    /**
     * Record levels, in the order compared against the threshold: a record whose level compares
     * above the threshold is dropped.
     */
    public enum AGState {
        getSharedInstance,
        values
    }

    /** Supplies the text of a record. */
    public interface values {

        String getSharedInstance();
    }
}
