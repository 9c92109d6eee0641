/*
 * Binds a job result element that wraps one files child, which Job reads to get its file nodes.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;

@JacksonXmlRootElement(localName = "result")
public class Result {

    @JacksonXmlProperty(localName = "files")
    Files files;

    public Files getFiles() {
        return files;
    }

}
