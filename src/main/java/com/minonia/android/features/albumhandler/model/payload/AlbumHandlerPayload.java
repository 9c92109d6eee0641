package com.minonia.android.features.albumhandler.model.payload;

import java.io.Serializable;

/**
 * What the album handler screen is asked and what it answers.
 */
public interface AlbumHandlerPayload extends Serializable {

    /** The answer of the album handler screen: the album name entered. */
    class Result implements AlbumHandlerPayload {
        private final String name;

        public Result(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
