/*
 * Splits a string into tokens at each dot that is not directly preceded by a backslash, as an
 * Enumeration whose position lives in tokenStart and tokenEnd. hasMoreElements does the advancing,
 * so each call moves to the next token; it must run once before each nextElement, while nextToken
 * does both steps in one call.
 */
package com.minonia.nab.vox.sync.pim;

import com.minonia.android.util.Logger2;

import java.util.Enumeration;

public final class DotTokenizer implements Enumeration {
    private String source;
    protected Logger2 logger;
    private int tokenStart;
    private int tokenEnd;

    public DotTokenizer(String source, Logger2 logger) {
        this.logger = logger;
        this.source = source;
        tokenStart = 0;
        tokenEnd = -1;
    }

    /**
     * Counts by running hasMoreElements to the end, then rewinds to the start, so calling it
     * mid-scan restarts the iteration.
     */
    public final int countTokens() {
        int i = 0;
        while (hasMoreElements()) {
            i++;
        }
        tokenStart = 0;
        tokenEnd = -1;
        return i;
    }

    public final String nextToken() {
        String s = null;
        if (hasMoreElements()) {
            // An empty token, as between two adjacent dots or before a leading dot, yields null
            // rather than an empty string.
            if (tokenStart != tokenEnd) {
                s = source.substring(tokenStart, tokenEnd);
            }
        }
        return s;
    }

    @Override
    public final boolean hasMoreElements() {
        if (tokenEnd < source.length()) {
            if (tokenEnd != -1) {
                tokenStart = tokenEnd + 1;
            }
            tokenEnd = source.indexOf(".", tokenStart);
            // a dot preceded by a backslash is skipped and the search goes on after it
            while ((tokenEnd > 0) && (source.charAt(tokenEnd - 1) == '\\')) {
                // The backslash stays in the token, so "a\.b.c" gives "a\.b" and then "c".
                tokenEnd = source.indexOf(".", tokenEnd + 1);
            }
            if (tokenEnd != -1) {
                return true;
            }
            // After a trailing dot tokenStart equals the length, so no empty last token is
            // reported: "a." yields only "a".
            if (tokenStart != source.length()) {
                tokenEnd = source.length();
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object nextElement() {
        String text = source;
        int start = tokenStart;
        int end = tokenEnd;
        if (start == end) {
            return null;
        }
        return text.substring(start, end);
    }
}
