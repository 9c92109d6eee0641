/*
 * Keeps two lists of file-name extensions, one for documents and one for audio, read from JSON by
 * Gson, with defaults used when a key is missing.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FileExtensions
{
    @SerializedName("documentExtensions")
    private String[] documentExtensions = {"doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"};

    @SerializedName("audioExtensions")
    private String[] audioExtensions = {"aiff", "aif", "aifc", "m4a", "flac", "mp3", "mp2", "ogv", "oga", "ogx", "ogg",
            "spx", "wav", "wma", "dcf"};

    /**
     * This getter and its setter, both spelled Extenions, read and write the audioExtensions
     * field, and the getter returns the array itself, so edits to it change this object.
     */
    public String[] getAudioExtenions() {
        return audioExtensions;
    }

    /**
     * @return <code>String[]</code>
     */
    public String[] getDocumentExtensions() {
        return documentExtensions;
    }

    public void setAudioExtenions(String[] value) {
        audioExtensions = value;
    }

    /**
     * @param value <code>String[]</code>
     */
    public void setDocumentExtensions(String[] value) {
        documentExtensions = value;
    }

    @Override
    public String toString() {
        // Arrays are formatted with Arrays.toString, so this prints their contents.
        return "FileExtensions [documentExtensions = " + Arrays.toString(documentExtensions) + ", audioExtenions = "
                + Arrays.toString(audioExtensions) + "]";
    }
}
