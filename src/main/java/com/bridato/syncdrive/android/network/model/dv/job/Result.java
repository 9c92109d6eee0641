package com.bridato.syncdrive.android.network.model.dv.job;

import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Contains final paths of uploaded files.
 */
@Root(name = "result")
public class Result {
    /**
     * Final paths of uploaded files.
     */
    @Element(name = "files")
    Files files;

    /**
     * The files element is required, so a parsed result without it fails to deserialize; this is
     * non-null after a successful parse.
     */
    public Files getFiles() {
        return files;
    }
}
