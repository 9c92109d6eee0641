package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Default extension lists, written without leading dots and in lower case.
 */
public class FileExtensions {
    @SerializedName("documentExtensions")
    private String[] documentExtensions =
            new String[]{"doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"};
    @SerializedName("audioExtensions")
    private String[] audioExtensions = new String[]{"aiff", "aif", "aifc", "m4a", "flac", "mp3",
            "mp2", "oga", "ogx", "ogg", "spx", "wav", "wma", "dcf"};

    /**
     * The accessor names read Extenions, but the JSON key stays audioExtensions through the
     * annotation.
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
     * Concatenates the arrays directly, so the output shows array identity strings, not their
     * contents.
     */
    public String toString() {
        return "FileExtensions [documentExtensions = " + this.documentExtensions
                + ", audioExtenions = " + this.audioExtensions + "]";
    }
}
