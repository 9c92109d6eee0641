package com.minonia.nab.vox.sync.pim;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.pim.api.PimObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The vCard 2.1 encoder of one contact: reads and writes the values of a {@link PimObject}. The
 * n-th value of a field is the value of attribute n, whose name is written as the TYPE parameter;
 * a field the field definitions do not support is written as an "X-" property of its name.
 */
public class ContactVCard extends PimObjectEncoder {

    private static final String HEADER = "BEGIN:VCARD\r\nVERSION:2.1\r\n";

    public final PimObject encoderObject;

    public ContactVCard(Logger2 logger, ContactList contactConnector, PimObject encoderObject,
            Map<String, String> encoderOptions) {
        super(logger, contactConnector, HEADER, encoderOptions);
        this.encoderObject = encoderObject;
        this.encoder = encoderObject;
    }

    @Override
    protected void encodeField(int[] field, ByteArrayOutputStream out, int index) throws SyncException {
        String name = getFields().getFieldName(field[0]);
        String value = encoderObject.getStringValue(field[0], index);
        if (name == null || value == null) {
            return;
        }
        try {
            out.write(("X-" + name + ":").getBytes(defaultCharset));
            out.write(value.getBytes(charset != null ? charset : defaultCharset));
            out.write("\r\n".getBytes(defaultCharset));
        } catch (IOException e) {
            throw new SyncException(1, e.getMessage());
        }
    }

    @Override
    protected int getValueIndex(int field, int valueIndex) {
        return valueIndex;
    }

    @Override
    protected int findParamValueIndex(String paramKey, String paramValue) {
        return getFields().getAttributesId(paramKey, paramValue);
    }

    @Override
    protected String getTypeParam(int field, int valueIndex) {
        return getFields().getAttributesName(field, valueIndex);
    }
}
