/*
 * Static helpers shared by the network layer: retry backoff timing, a null-or-empty string test,
 * and a lazily built XML mapper and Jackson converter factory. The two lazy getters are
 * synchronized on the class, so concurrent first calls create a single instance. The converter
 * factory is built on top of the shared mapper.
 */
package com.minonia.android.network.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlFactory;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.util.Random;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

import retrofit2.converter.jackson.JacksonConverterFactory;

public final class NetworkUtils {

    public static final int DEFAULT_VALUE = 0;

    private static final Random random = new Random();

    private static JacksonConverterFactory jacksonConverterFactory;

    private static XmlMapper xmlMapper;

    /**
     * Truncates connectTimeout to whole thousands, doubles it for each retry and adds 0 to 1000 of
     * jitter: connectTimeout 5000 with retries 2 gives 5 * 4 * 1000 = 20000 plus up to 1000, so
     * 20000 to 21000; a value below 1000 yields only the jitter.
     */
    public static long computeBackoffDelay(int retries, long connectTimeout) {
        return ((connectTimeout / 1000) * ((Double) Math.pow(2.0d, retries)).intValue()) * 1000
                + random.nextInt(1001);
    }

    public static synchronized JacksonConverterFactory getJacksonConverterFactory() {
        if (jacksonConverterFactory == null) {
            jacksonConverterFactory = JacksonConverterFactory.create(getXmlMapper());
        }
        return jacksonConverterFactory;
    }

    public static synchronized XmlMapper getXmlMapper() {
        if (xmlMapper == null) {
            // DTDs and external entities are not resolved when parsing responses
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xmlMapper = new XmlMapper(new XmlFactory(inputFactory,
                    XMLOutputFactory.newInstance()));
            // Unknown XML elements are ignored when reading instead of failing the parse.
            xmlMapper
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            xmlMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            // This later call replaces NON_NULL, so serialization leaves out both null and empty
            // values.
            xmlMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        }
        return xmlMapper;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
