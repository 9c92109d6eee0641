package com.torsavio.syncml.sdk.datacodecs;

import com.torsavio.syncml.sdk.core.FieldCapability;
import com.torsavio.syncml.sdk.database.SupportedField;

import java.util.List;

/**
 * Codec of a content type: converts a database's supported fields to the capabilities announced
 * to the server, and writes dates in UTC once enabled.
 */
public interface ContentCodec {

    List<FieldCapability> formatSupportedFields(List<SupportedField> supportedFields) throws ContentCodecException;

    void enableUtcDates() throws ContentCodecException;
}
