/*
 * Checks that a Job parsed from XML by XmlResponseBodyConverter, using the shared XML mapper,
 * keeps its values through Java serialization. A running job keeps its uid and the text of its
 * link element. A failed job keeps its uid and its nested error's code attribute and message.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import static org.junit.Assert.assertEquals;

import com.minonia.android.network.utils.NetworkUtils;
import com.minonia.mobilecomponents.android.dvapi.helpers.XmlResponseBodyConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

/** A job read from the server, with its link or its error, can be kept as a serialized value. */
public class JobTest {

    /**
     * Parses the XML into a Job, writes it with ObjectOutputStream into memory and reads it back.
     * A field that is not serializable, in the Job or in its error, would make writeObject throw
     * NotSerializableException here.
     */
    private static Job serializedCopy(String xml) throws Exception {
        Job job = new XmlResponseBodyConverter(NetworkUtils.getXmlMapper())
                .convert(ResponseBody.create(MediaType.parse("application/xml"), xml), Job.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(job);
        }
        // The returned Job is a new copy read back from the bytes, so the assertions test what
        // serialization kept, not the parsed object.
        return (Job) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void aJobWithALinkOrAnErrorIsSerialized() throws Exception {
        // the link element is read into the link string
        Job running = serializedCopy("<job><uid>job-6</uid><status>running</status>"
                + "<link rel=\"self\">https://dv.example/jobs/job-6</link></job>");
        assertEquals("job-6", running.getUid());
        assertEquals("https://dv.example/jobs/job-6", running.getLink());

        Job failed = serializedCopy("<job><uid>job-7</uid><status>error</status>"
                + "<error code=\"4001\"><message>Copy failed</message></error></job>");
        assertEquals("job-7", failed.getUid());
        // The error is read through its field, and its code attribute 4001 comes back as the
        // String "4001".
        assertEquals("4001", failed.error.getCode());
        assertEquals("Copy failed", failed.error.getMessage());
    }
}
