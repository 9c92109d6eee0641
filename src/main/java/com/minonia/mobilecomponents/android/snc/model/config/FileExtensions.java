/*
 * Keeps the lists of document and audio file extensions, written without a leading dot. Gson
 * replaces either list from the documentExtensions or audioExtensions key.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FileExtensions {
    @SerializedName("documentExtensions")
    private String[] documentExtensions =
            new String[]{"doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"};
    @SerializedName("audioExtensions")
    private String[] audioExtensions = new String[]{"aiff", "aif", "aifc", "m4a", "flac", "mp3",
            "mp2", "oga", "ogx", "ogg", "spx", "wav", "wma", "dcf"};

    /**
     * Gson maps the "audioExtensions" field, so the accessor spelling plays no part in parsing.
     * Returns the stored array, not a copy.
     */
    public String[] getAudioExtenions() {
        return this.audioExtensions;
    }

    public String[] getDocumentExtensions() {
        return this.documentExtensions;
    }

    public void setAudioExtenions(String[] audioExtensions) {
        this.audioExtensions = audioExtensions;
    }

    public void setDocumentExtensions(String[] documentExtensions) {
        this.documentExtensions = documentExtensions;
    }

    /**
     * Formats the arrays with Arrays.toString, so the output shows their contents.
     */
    public String toString() {
        // Labels the audio list audioExtenions, matching the accessors rather than the JSON key.
        return "FileExtensions [documentExtensions = " + Arrays.toString(this.documentExtensions)
                + ", audioExtenions = " + Arrays.toString(this.audioExtensions) + "]";
    }
}
