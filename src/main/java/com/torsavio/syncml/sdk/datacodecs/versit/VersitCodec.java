package com.torsavio.syncml.sdk.datacodecs.versit;

import com.torsavio.syncml.sdk.core.FieldCapability;
import com.torsavio.syncml.sdk.database.SupportedField;
import com.torsavio.syncml.sdk.datacodecs.ContentCodec;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;

import java.util.ArrayList;
import java.util.List;

/**
 * The content codec of versit data: announces a database's supported fields under their vCard
 * property names, and writes dates in UTC once enabled.
 */
public class VersitCodec implements ContentCodec {

    private boolean utcDates;

    @Override
    public List<FieldCapability> formatSupportedFields(List<SupportedField> supportedFields)
            throws ContentCodecException {
        if (supportedFields == null) {
            throw new ContentCodecException("No supported fields", null);
        }
        List<FieldCapability> capabilities = new ArrayList<>(supportedFields.size());
        for (SupportedField field : supportedFields) {
            int[] subFieldIds = field.getSubFieldIds();
            String[] subNames = new String[subFieldIds.length];
            for (int i = 0; i < subFieldIds.length; i++) {
                subNames[i] = VCardCodec.Versit.propertyName(subFieldIds[i]);
            }
            capabilities.add(new FieldCapability(VCardCodec.Versit.propertyName(field.getId()), subNames,
                    field.getMaxSize(), field.getMaxOccurrences()));
        }
        return capabilities;
    }

    @Override
    public void enableUtcDates() {
        utcDates = true;
    }

    /**
     * @return true once dates are to be written in UTC
     */
    public boolean isUtcDates() {
        return utcDates;
    }
}
