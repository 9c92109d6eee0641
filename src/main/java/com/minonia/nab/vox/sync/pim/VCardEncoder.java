package com.minonia.nab.vox.sync.pim;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.pim.api.FieldFullException;
import com.minonia.nab.vox.sync.pim.api.PimObject;
import com.minonia.nab.vox.sync.pim.api.UnsupportedFieldException;
import com.minonia.nab.vox.sync.tools.Base64Codec;
import com.minonia.nab.vox.sync.tools.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class that encodes the fields of a PIM object into vCard data and decodes vCard data
 * into the fields of a PIM object.
 */
public abstract class VCardEncoder {
    /**
     * Parameter names and values are kept as bytes so that they can be written straight into the
     * output stream and compared byte by byte against the raw vCard data.
     */
    private static final byte[] typeKey = "TYPE=".getBytes();
    private static final byte[] encodingKey = "ENCODING=".getBytes();
    private static final byte[] charsetKey = "CHARSET=".getBytes();

    private static final byte[] base64Value = "BASE64".getBytes();
    private static final byte[] bEncodingValue = "B".getBytes();
    private static final byte[] quotedPrintableValue = "QUOTED-PRINTABLE".getBytes();

    /**
     * The upper-case hex digits used for quoted-printable escapes of the form =XY.
     */
    private static final byte[] hexDigits = "0123456789ABCDEF".getBytes();

    private byte[] headerBytes;
    private byte[] endBytes;
    protected ByteArrayOutputStream outputBuffer;
    protected Logger2 logger;
    private SncNetworkUtils transferHelper;

    // a counter used to generate group indices
    protected int groupCounter;

    protected String charset;
    protected byte[] charsetBytes;

    /**
     * Property names, parameter values and the END line are read and written in this charset,
     * whatever charset the values themselves use.
     */
    protected String defaultCharset = "US-ASCII";

    protected boolean sendOnlyJpg;

    protected BFields fields;

    /**
     * Reads the "Charset" and "SendOnlyJpg" entries from params, so params must not be null.
     */
    public VCardEncoder(Logger2 logger, String header, Map params) {
        this.logger = logger;

        try {
            headerBytes = header.getBytes("US-ASCII");
            endBytes = "END:VCARD\r\n".getBytes(defaultCharset);
        } catch (Exception ex) {
        }

        // One helper is created per encoder and reused for every quoted-printable value that
        // decode() reads.
        transferHelper = new SncNetworkUtils(0);
        // This buffer is shared by every buildVCard() call, and buildVCard() resets it each time.
        // The array it returns is a copy taken by toByteArray().
        outputBuffer = new ByteArrayOutputStream(1024);

        charset = (String) params.get("Charset");
        // A missing or empty "Charset" entry falls back to UTF-8. That charset is used to encode
        // values and is also written as the CHARSET parameter of quoted-printable values.
        if (charset == null || charset.length() == 0) {
            charset = "UTF-8";
        }
        charsetBytes = charset.getBytes();
        // Boolean.parseBoolean gives false for null or for any text other than "true" in any case,
        // so image conversion happens only when the entry is "true".
        sendOnlyJpg = Boolean.parseBoolean((String) params.get("SendOnlyJpg"));
    }

    /**
     * Writes a soft line break (=\r\n) to the given stream if needed
     * to keep the current line not longer than 76 chars (for quoted-printable encoding).
     *
     * @param out the stream where the line break is written
     * @param currentLen the current length of the line
     * @param charsToBeWritten the number of characters/bytes that we would like to write next
     * @return the new current line length after having written these characters
     */
    private static int foldLine(ByteArrayOutputStream out, int currentLen, int charsToBeWritten) throws IOException {
        //== keep the line at most 76 chars long
        if ((currentLen + charsToBeWritten) > 76) {
            // A soft line break is "=" followed by CR LF. A quoted-printable decoder removes it,
            // so the value itself is unchanged.
            out.write("=".getBytes()[0]);
            out.write("\r".getBytes()[0]);
            out.write("\n".getBytes()[0]);
            //== reset the line length
            currentLen = 0;
        }
        // The line length counts only the bytes written after the last soft break. For example,
        // currentLen 74 plus 3 more bytes gives 77, which is over 76, so a break is written and 3
        // is returned.
        currentLen += charsToBeWritten;
        return currentLen;
    }

    /**
     * Appends the given values to the given string buffer, separated by ";".
     * If <i>values</i> contains more than one value, every value will be escaped.
     *
     * @param values the values to encode
     * @param noValues the number of values to encode
     * @param value the buffer where the encoded values are appended
     * @return true if at least one value was appended to <i>value</i>. False otherwise.
     * @throws SyncException if a value cannot be escaped
     */
    private boolean appendValues(String[] values, int noValues, StringBuilder value) throws SyncException {
        // Separators are written even for empty or null values, so positions are kept. For
        // example, {"Doe", null, "John"} with noValues 3 gives "Doe;;John".
        boolean appended = false;
        // The loop runs for noValues entries, not for values.length. The caller must make sure
        // values has at least that many elements.
        for (int i = 0; i < noValues; i++) {
            if (i > 0) {
                value.append(";");
            }
            if (values[i] != null && values[i].length() > 0) {
                appended = true;
                //== if we have more than one value then escape the value
                if (noValues == 1) {
                    value.append(values[i]);
                } else {
                    value.append(escapeValue(values[i]));
                }
            }
        }
        return appended;
    }

    /**
     * Writes the value and takes care about quoted-printable encoding if necessary
     *
     * @param out the buffer where the encoded value is appended
     * @param theValue the value to be encoded
     *
     * @throws SyncException if the value cannot be encoded or written
     */
    private void writeValue(ByteArrayOutputStream out, String theValue) throws SyncException {
        // The fields are copied into locals before use. The charset name and its bytes must
        // describe the same charset, because the CHARSET parameter has to match the bytes that
        // getBytes(cs) produces.
        Logger2 l = logger;
        String cs = charset;
        byte[] csb = charsetBytes;
        try {
            byte[] bytes = theValue.getBytes(cs);

            boolean toEncode = false;
            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed, so every byte at or above 0x80 is negative here and is
                // caught by the "< 32" test. The "> 127" test can never be true for a byte.
                if (bytes[i] < 32 || bytes[i] > 127) {
                    toEncode = true;
                    break;
                }
            }
            // A value longer than 76 bytes is also quoted-printable encoded, so that it can be
            // folded with soft line breaks.
            if (bytes.length > 76) {
                toEncode = true;
            }

            // The CHARSET and ENCODING parameters must come before the ':' so that they stay part
            // of the parameter list.
            if (toEncode) {
                out.write(";".getBytes()[0]);
                out.write(charsetKey);

                out.write(csb);
                out.write(";".getBytes()[0]);
                out.write(encodingKey);
                out.write(quotedPrintableValue);
            }
            out.write(":".getBytes()[0]);

            int currentLen = 0;
            for (int i = 0; i < bytes.length; i++) {
                if (toEncode) {
                    // '=' must be escaped in quoted-printable, because a bare '=' would be read as
                    // the start of an escape or of a soft break.
                    if (bytes[i] == "=".getBytes()[0]
                            || bytes[i] < 32 || bytes[i] > 127) {
                        if (bytes[i] == "\r".getBytes()[0]
                                || bytes[i] == "\n".getBytes()[0]) {
                            //== a line break is written as =0D=0A
                            currentLen = foldLine(out, currentLen, 6);
                            // Room for all 6 bytes is reserved before writing, so that "=0D=0A" is
                            // never split by a soft break.
                            out.write("=".getBytes()[0]);
                            out.write("0".getBytes()[0]);
                            out.write("D".getBytes()[0]);
                            out.write("=".getBytes()[0]);
                            out.write("0".getBytes()[0]);
                            out.write("A".getBytes()[0]);

                            // A CR LF pair becomes a single =0D=0A. The LF is skipped so that the
                            // line break is not encoded twice, while a lone CR or a lone LF still
                            // gives one =0D=0A.
                            if (bytes[i] == "\r".getBytes()[0] && i + 1 < bytes.length && bytes[i + 1] == "\n".getBytes()[0]) {
                                i++;
                            }

                        } else {
                            //== the byte is written as =XY
                            currentLen = foldLine(out, currentLen, 3);
                            out.write("=".getBytes()[0]);
                            // The ">> 4" on a negative byte keeps its sign bits, and "& 0x0F"
                            // removes them. For example, the byte 0xC3 (-61) gives -4, which masks
                            // to 0x0C, so "=C3" is written.
                            out.write(hexDigits[bytes[i] >> 4 & 0x0F]);
                            out.write(hexDigits[bytes[i] & 0x0F]);
                        }
                    } else {
                        // Plain bytes still count toward the 76-character line limit.
                        currentLen = foldLine(out, currentLen, 1);
                        out.write(bytes[i]);
                    }
                } else {
                    currentLen = foldLine(out, currentLen, 1);
                    out.write(bytes[i]);
                }
            }
        }  catch (java.io.UnsupportedEncodingException ex) {
            l.error("NabCoreServices", "SYNC ", ex);
            // Every failure while encoding a value is reported as SyncException code 12.
            throw new SyncException(12);
        } catch (java.io.IOException ex) {
            l.error("NabCoreServices", "SYNC", (Throwable)ex);
            throw new SyncException(12);
        }
    }

    /**
     * Finds out from the parameters of the current property if its value is encoded
     * (BASE64 or quoted-printable), its charset and its type.
     *
     * @param theData the binary buffer that contains the property
     * @param ps the object where these parameters are kept
     * @param pos the positions of the ';' characters followed by the position of the ':' character
     * @param poslen the number of ';' characters that were found
     * @throws UnsupportedEncodingException if a parameter value cannot be converted to a string
     */
    private void parseParams(byte[] theData, ParseState ps, int pos[], int poslen)
        throws java.io.UnsupportedEncodingException
    {
        // pos[i] is the position of a ';', and pos[i + 1] is the next ';' or, for the last
        // parameter, the ':'. The caller stores the ':' position at pos[poslen], so pos[i + 1] is
        // always filled.
        int i = 0;

        for (i = 0; i < poslen; i++) {
            // The parameter name begins right after the ';' at pos[i].
            if (matchesAt((pos[i] + 1), theData, encodingKey)) {
                //== check for base64 encoding
                if (matchesAt((pos[i] + encodingKey.length +  1), theData, base64Value) ||
                    matchesAt((pos[i] + encodingKey.length +  1), theData, bEncodingValue)) {
                    ps.base64 = true;
                //== check if is quoted-printable
                } else if (matchesAt((pos[i] + encodingKey.length +  1), theData, quotedPrintableValue)) {
                    ps.quotedPrintable = true;
                }
            } else if (matchesAt((pos[i] + 1), theData, charsetKey)) {
                // The CHARSET value runs from after "CHARSET=" up to the next ';' or ':'. For
                // example, ";CHARSET=UTF-8:" gives "UTF-8".
                int charValIndex = pos[i] + charsetKey.length + 1;
                ps.charsetParam = new String(theData, charValIndex,
                        (pos[i + 1] - charValIndex),
                         defaultCharset);
            } else if (matchesAt((pos[i] + 1), theData, typeKey)) {
                // Only the last TYPE parameter is kept. A later one replaces an earlier one.
                int typeValIndex = pos[i] + typeKey.length + 1;
                ps.typeParam = new String(theData, typeValIndex,
                        (pos[i + 1] - typeValIndex),
                        defaultCharset);
            }
        }
    }

    /**
     * Checks if the bytes from <code>pattern</code> exist in <code>data</code> at the given position.
     *
     * @param pos the position where the compare starts in <code>data</code>
     * @param data the data to check for the <code>pattern</code>
     * @param pattern the pattern to check for in <code>data</code>
     * @return true if <code>pattern</code> was found in <code>data</code> starting at <code>pos</code>,
     *         false otherwise
     */
    private static boolean matchesAt(int pos, byte[] data, byte[] pattern) {
        // The comparison stops at the end of data or at the end of pattern, whichever comes first.
        int i = pos;
        int j = 0;

        while (i < data.length && j < pattern.length) {
            if (data[i] != pattern[j]) {
                return false;
            }
            i++;
            j++;
        }
        return true;
    }

    //== -----------------------------------------------------------
    //==                          encode
    //== -----------------------------------------------------------

    /**
     * Called by <code>buildVCard()</code> for a field whose value is not supported by
     * <code>isFieldSupported()</code>, so that the subclass can encode it.
     */
    protected abstract void encodeField(int[] field, ByteArrayOutputStream out, int index)
            throws SyncException;

    /**
     * Parses the given vCard data and sets the values of its properties to the current object.
     *
     * @param data the vCard data
     * @param clearFields if true, the values of all supported fields are removed first
     */
    protected final void decode(byte[] data, boolean clearFields) {
        //== values of grouped properties, kept until the other property of the same group is read
        HashMap<String, PendingValues> pending = new HashMap<>();
        // Every supported field is emptied before parsing, so that the vCard replaces the values
        // in the object instead of adding to them.
        if (clearFields) {
            PimObjectEncoder vcard = (PimObjectEncoder) this;
            PimObject pim = vcard.encoder;
            int[] fieldIds;
            if (pim == null) {
                fieldIds = null;
            } else {
                fieldIds = pim.getFieldIds();
            }
            if (fieldIds != null) {
                for (int i = 0; i < fieldIds.length; i++) {
                    int fieldId = fieldIds[i];
                    // -1 is skipped here, the same value used elsewhere in this class to mean "no
                    // field".
                    if (-1 != fieldId && isFieldSupported(fieldId, 0)) {
                        Logger2 l = vcard.logger;
                        PimObject target = vcard.encoder;
                        if (target != null) {
                            try {
                                int count = target.getFieldType(fieldId);
                                // getFieldType is used as the number of values. removeField is
                                // called once for each value, and a failure for one value does not
                                // stop the others.
                                for (int ix = 0; count > ix; ix++) {
                                    try {
                                        vcard.encoder.clearField(fieldId);
                                    } catch (Exception ex) {
                                        l.error("NabCoreServices", "SYNC - Exception while removing field : " + null, ex);
                                    }
                                }
                            } catch (Exception ex) {
                                l.error("NabCoreServices", "SYNC - Exception while removing field", ex);
                            }
                        }
                    }
                }
            }
        }

        ParseState ps = new ParseState();
        // Parsing starts at byte 0, so data is expected to begin with the first line of the vCard.
        ps.nextPos = 0;
        boolean moreData = true;
        while (moreData) {
            moreData = parseNextProperty(data, ps);
            // A valueStart of -1 means no further ':' was found, so no property is left to read.
            if (ps.valueStart == -1) {
                break;
            }
            // An empty value, as in "NOTE:", is skipped.
            if (ps.valueStart >= ps.nextPos) {
                //== no value to read for this property
                if (moreData) {
                    // The 2 skips the CR LF at which the previous property ended.
                    ps.nextPos += 2;
                }
                continue;
            }
            // Property names that BFields does not know are skipped.
            int fieldId = getFields() != null ? fields.getFieldId(ps.name) : -1;
            if (fieldId == -1) {
                if (moreData) {
                    ps.nextPos += 2;
                }
                continue;
            }
            // The TYPE parameter picks which value slot of the field the property fills. A TYPE
            // that is not supported drops the property.
            int paramIndex = findParamValueIndex(ps.name, ps.typeParam);
            if (paramIndex == -1) {
                if (moreData) {
                    ps.nextPos += 2;
                }
                continue;
            }
            // nextPos is not moved past CR LF here. The next call to parseNextProperty starts at
            // the CR and handles it as an empty line.
            if (!isFieldSupported(fieldId, paramIndex)) {
                continue;
            }

            if (!ps.base64) {
                //== the values of these fields are split at ';'
                boolean multiValue = fieldId == 100 || fieldId == 109 || fieldId == 105 || fieldId == 106;
                String[] values;
                if (ps.quotedPrintable) {
                    // A quoted-printable value is decoded first, and then split and converted with
                    // the parameter charset. With no charset, US-ASCII is used.
                    byte[] decoded = transferHelper.decodeQuotedPrintable(logger, data, ps.valueStart, ps.nextPos);
                    values = splitValues(decoded, 0, decoded.length, ps.charsetParam, multiValue);
                } else {
                    values = splitValues(data, ps.valueStart, ps.nextPos, ps.charsetParam, multiValue);
                }

                boolean valueSet = false;
                if (values != null && values.length >= 1) {
                    for (int i = 0; i < values.length; i++) {
                        String s = values[i];
                        if (s != null && s.length() > 0) {
                            String[] fieldValues;
                            String group = ps.group;
                            // Grouped properties such as "G0.X-FOO:..." come in pairs. The first
                            // one is held in pending, and when the second one with the same group
                            // arrives, its value is placed into the grouping slot of the field
                            // array.
                            if (group != null && group.length() > 0) {
                                int nameId = getFields() != null ? fields.getFieldId(ps.name) : -1;
                                PimObjectEncoder vcard = (PimObjectEncoder) this;
                                // With a connector, if the second property of the pair is field
                                // 1400, the stored first property gives the field id, the slot
                                // index and the main values, and the value of 1400 fills the
                                // grouping slot.
                                if (vcard.contactConnector != null && nameId == 1400) {
                                    if (!pending.containsKey(ps.group)) {
                                        PendingValues pv = new PendingValues();
                                        pv.fieldId = fieldId;
                                        pv.paramIndex = paramIndex;
                                        pv.values = values;
                                        pending.put(ps.group, pv);
                                        // The first property of a group is only stored. It is
                                        // written later, either by its partner or by the loop over
                                        // the leftover pending entries.
                                        break;
                                    }
                                    PendingValues pv = pending.remove(ps.group);
                                    // The array has one element more than the stored values, so
                                    // that getGroupingFieldId can point to the slot after the last
                                    // value.
                                    fieldValues = new String[pv.values.length + 1];
                                    for (int j = 0; j < pv.values.length; j++) {
                                        fieldValues[j] = pv.values[j];
                                    }
                                    if (isFieldSupported(toContactField(pv.fieldId), 0)) {
                                        int contactField = toContactField(pv.fieldId);
                                        ContactList connector = vcard.contactConnector;
                                        // Without a connector the index is -1. That cannot happen
                                        // here, because this branch requires a connector.
                                        fieldValues[connector == null ? -1
                                                : connector.getGroupingFieldId(pv.fieldId, contactField, vcard.getFields())] = values[0];
                                    }
                                    fieldId = pv.fieldId;
                                    paramIndex = pv.paramIndex;
                                } else {
                                    if (!pending.containsKey(ps.group)) {
                                        PendingValues pv = new PendingValues();
                                        pv.fieldId = fieldId;
                                        pv.paramIndex = paramIndex;
                                        pv.values = values;
                                        pending.put(ps.group, pv);
                                        break;
                                    }
                                    PendingValues pv = pending.remove(ps.group);
                                    // Here the current property is the main one, and the stored
                                    // property supplies the grouping value.
                                    fieldValues = new String[values.length + 1];
                                    for (int j = 0; j < values.length; j++) {
                                        fieldValues[j] = values[j];
                                    }
                                    if (isFieldSupported(toContactField(fieldId), 0)) {
                                        int contactField = toContactField(fieldId);
                                        ContactList connector = vcard.contactConnector;
                                        fieldValues[connector == null ? -1
                                                : connector.getGroupingFieldId(fieldId, contactField, vcard.getFields())] = pv.values[0];
                                    }
                                }
                            } else {
                                fieldValues = values;
                            }
                            try {
                                // The kind numbers match getFieldKind: 2 flag, 3 date, 4 string, 5
                                // string array, 6 integer. Kind 1 (binary) is handled only by the
                                // base64 branch.
                                switch (getFieldKind(fieldId)) {
                                case 2:
                                    setFlagField(fieldId, paramIndex, fieldValues[0]);
                                    break;
                                case 3:
                                    setDateField(fieldId, paramIndex, fieldValues[0]);
                                    break;
                                case 4:
                                    setTextField(fieldId, paramIndex, fieldValues[0]);
                                    break;
                                case 5:
                                    setMultiValueField(fieldValues, fieldId, paramIndex);
                                    break;
                                case 6:
                                    setIntField(fieldId, paramIndex, fieldValues[0]);
                                    break;
                                default:
                                    break;
                                }
                            } catch (Exception ex) {
                                logger.debug("NabCoreServices",
                                        new StringBuilder("SYNC - decode - problem setting value to field ")
                                                .append(fieldId).append("/")
                                                .append(fields != null ? fields.getFieldName(fieldId) : null).toString(),
                                        ex);
                            }
                            valueSet = true;
                            // Only the first non-empty value is used. For single-value kinds this
                            // is fieldValues[0], and kind 5 takes the whole array.
                            break;
                        }
                    }
                }
                if (!valueSet) {
                    continue;
                }
            } else {
                // The base64 text runs from valueStart to the CR that ends the property.
                int length = ps.nextPos - ps.valueStart;
                byte[] encoded = new byte[length];
                System.arraycopy(data, ps.valueStart, encoded, 0, length);
                byte[] decoded = Base64Codec.decode(encoded);
                PimObjectEncoder vcard = (PimObjectEncoder) this;
                Logger2 l = vcard.logger;
                // An empty or undecodable base64 value leaves the field unchanged.
                if (decoded != null && decoded.length != 0) {
                    try {
                        vcard.encoder.setBytes(fieldId, decoded);
                    } catch (FieldFullException ex) {
                        l.error("NabCoreServices", "setBinary ", ex);
                    } catch (IllegalArgumentException ex) {
                        l.error("NabCoreServices", "setBinary ", ex);
                    } catch (UnsupportedFieldException ex) {
                        l.error("NabCoreServices", "setBinary ", ex);
                    }
                }
            }
            if (moreData) {
                ps.nextPos += 2;
            }
        }

        // Grouped properties whose partner never came are written on their own, without a grouping
        // value.
        if (!pending.isEmpty()) {
            for (Map.Entry<String, PendingValues> entry : pending.entrySet()) {
                PendingValues value = entry.getValue();
                int fieldId = value.fieldId;
                // A leftover field 1400 with a connector has no meaning without its partner, so it
                // is dropped.
                if (((PimObjectEncoder) this).contactConnector == null || fieldId != 1400) {
                    try {
                        switch (getFieldKind(fieldId)) {
                        case 2:
                            setFlagField(value.fieldId, value.paramIndex, value.values[0]);
                            break;
                        case 3:
                            setDateField(value.fieldId, value.paramIndex, value.values[0]);
                            break;
                        case 4:
                            setTextField(value.fieldId, value.paramIndex, value.values[0]);
                            break;
                        case 5:
                            setMultiValueField(value.values, value.fieldId, value.paramIndex);
                            break;
                        case 6:
                            setIntField(value.fieldId, value.paramIndex, value.values[0]);
                            break;
                        default:
                            break;
                        }
                    } catch (Exception ex) {
                        logger.debug("NabCoreServices",
                                new StringBuilder("SYNC - decode - problem setting value to field ")
                                        .append(value.fieldId).append("/")
                                        .append(fields != null ? fields.getFieldName(value.fieldId) : null).toString(),
                                ex);
                    }
                }
            }
        }
    }

    /**
     * Writes one property with its group, TYPE parameter and value.
     * Binary values are written BASE64 encoded, string values quoted-printable encoded if needed.
     *
     * @param someStream the buffer where the property is written
     * @param field the identifier of the field to be written
     * @param realIndex the index of the value, used to find the TYPE parameter
     * @param value the string value to be written, used if <code>bytes</code> is <code>null</code>
     * @param bytes the binary value to be written, can be <code>null</code>
     * @param group can be <code>null</code>. If set, a grouped property holding this value is written first
     */
    protected final void writeProperty(ByteArrayOutputStream someStream, int field, int realIndex,
            String value, byte[] bytes, String group) throws SyncException {
        BFields f = fields;
        String name = (f != null) ? f.getFieldName(field) : null;
        // A field without a property name is silently not written.
        if (name == null || name.length() < 1) {
            return;
        }
        Logger2 l = logger;
        String groupName = null;
        String cs = defaultCharset;

        try {
            //== first write the group
            if (group != null && group.length() > 0) {
                // The group prefix is "G" plus a counter plus ".", for example "G0.". It is unique
                // within a card because buildVCard() sets the counter back to 0 at the start of
                // each card.
                StringBuilder sb = new StringBuilder();
                sb.append("G");
                sb.append(groupCounter);
                groupCounter += 1;
                sb.append(".");

                StringBuilder groupBuilder = new StringBuilder();
                groupBuilder.setLength(0);
                groupName = groupBuilder.append((sb != null) ? sb.toString() : null).toString();

                int gField = toContactField(field);
                f = fields;
                String gName = (f != null) ? f.getFieldName(gField) : null;
                // First a line "<prefix><contact field name>:<group value>" is written, and then
                // the property itself with the same prefix, so that a reader can pair them.
                someStream.write(groupBuilder.append((gName != null) ? gName : null).toString().getBytes(cs));
                writeValue(someStream, group);
                //== CR LF: write \r\n
                someStream.write("\r".getBytes()[0]);
                someStream.write("\n".getBytes()[0]);
            }

            if (groupName != null && groupName.length() > 0) {
                someStream.write(groupName.getBytes(cs));
            }

            someStream.write(name.getBytes(cs));

            String type = getTypeParam(field, realIndex);

            if (type != null) {
                someStream.write(";".getBytes()[0]);
                someStream.write(typeKey);
                someStream.write(type.getBytes(cs));
            }

            if (bytes != null) {
                someStream.write(";".getBytes()[0]);
                someStream.write(encodingKey);

                // The ':' is written right after ENCODING=BASE64, because no other parameters
                // follow for binary values.
                someStream.write(base64Value);
                someStream.write(":".getBytes()[0]);

                // detect image type ( jpeg image is indicated by returning 0)
                byte[] newImage = bytes;
                // for image fields only (needs to be before the encoding operation to base 64)
                int imgType = ImageTools.detectImageType(bytes);
                // detectImageType returns 0 for JPEG. Other images are converted to JPEG only when
                // SendOnlyJpg is set.
                if (imgType != 0 && sendOnlyJpg) {
                    // construct JPEG image and return as RAW data
                    newImage = ImageTools.decodeToJpeg(l, bytes);
                }
                // For an imgType of -1 the bytes are written without base64 encoding.
                if (imgType != -1) {
                    newImage = Base64Codec.encode(newImage);
                }
                // If the JPEG conversion returns null, only the header part of the property is
                // written, followed by the line end.
                if (newImage != null) {
                    someStream.write(newImage);
                }
            } else {
                writeValue(someStream, value);
            }

            //== CR LF: write \r\n
            someStream.write("\r".getBytes()[0]);
            someStream.write("\n".getBytes()[0]);
        } catch (java.io.UnsupportedEncodingException ex) {
            l.error("NabCoreServices", "SYNC", ex);
            throw new SyncException(12);
        } catch (java.io.IOException ex) {
            l.error("NabCoreServices", "SYNC", ex);
            throw new SyncException(12);
        }
    }

    /**
     * Builds a vCard buffer by encoding all the fields that are available in the current object.
     */
    protected final byte[] buildVCard() throws SyncException {
        try {
            Logger2 l = logger;
            // Group prefixes start again at G0 for each card.
            groupCounter = 0;

            int i;
            int field[];
            PimObject pim = ((PimObjectEncoder) this).encoder;
            field = (pim != null ? pim.getFieldIds() : null);

            ByteArrayOutputStream out = outputBuffer;
            try {
                // The shared buffer is cleared so that the previous card does not remain in front
                // of this one.
                out.reset();
                out.write(headerBytes);
            } catch (java.io.UnsupportedEncodingException ex) {
                l.error("NabCoreServices", "SYNC ", ex);
                throw new SyncException(12);
            } catch (Exception ex) {
                l.error("NabCoreServices", "SYNC ", ex);
                throw new SyncException(12);
            }

            // If the object or its field ids are null, the NullPointerException is caught by the
            // outer Throwable handler and rethrown.
            for (i = 0; i < field.length; i++) {
                try {
                    int noValues = 0;
                    PimObject current = ((PimObjectEncoder) this).encoder;
                    noValues = (current != null ? current.getFieldType(field[i]) : 0);
                    int type = getFieldKind(field[i]);

                    if (type != 0) {
                        for (int ix = 0; ix < noValues; ix++) {
                            int realIndex = getValueIndex(field[i], ix);

                            // Values that isFieldSupported rejects are passed to the subclass
                            // through encodeField, which gets the whole id array and the field id.
                            if (isFieldSupported(field[i], realIndex) == false) {
                                //== call the sub-class implementation
                                encodeField(field, out, field[i]);
                                continue;
                            }
                            //== write the field based on its type
                            if (type == 1) {
                                try {
                                    byte[] fValue = null;
                                    PimObject source = ((PimObjectEncoder) this).encoder;
                                    fValue = (source != null ? source.getBytes(field[i]) : null);

                                    if (fValue != null && fValue.length > 0) {
                                        //== output the property name and its type
                                        writeProperty(out, field[i], realIndex, null, fValue, null);
                                    }

                                } catch (SyncException exc) {
                                    l.error("NabCoreServices", exc.getMessage() + ", continue to encode field at position +1", exc);
                                }
                            } else {
                                try {
                                    //== a string array written together with its grouping field is done
                                    if (type == 5 && writeContactField(field[i], ix, realIndex) == true) {
                                        l.debug("NabCoreServices", "encodeStringArray ");
                                        continue;
                                    }
                                    String tcValue = formatFieldValue(type, field[i], ix);

                                    if (tcValue != null && tcValue.length() > 0) {
                                        //== output the property name and its type
                                        writeProperty(out, field[i], realIndex, tcValue, null, null);
                                    }
                                } catch (SyncException exc) {
                                    l.error("NabCoreServices", exc.getMessage() + ", continue to encode field at position +1", exc);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    //== only log the error and continue encoding
                    l.error("NabCoreServices", ex.getMessage() + ", continue to encode other fields", ex);
                }
            }
            try {
                out.write(endBytes);
                return out.toByteArray();
            } catch (java.io.UnsupportedEncodingException ex) {
                l.error("NabCoreServices", "SYNC ", ex);
                throw new SyncException(12);
            } catch (java.io.IOException ex) {
                l.error("NabCoreServices", "SYNC ", ex);
                throw new SyncException(12);
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows checked exceptions such as SyncException without declaring them
            // in the method signature.
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes a string array field together with its grouping field.
     *
     * @param field the field to write
     * @param ix the index of the current value of this field
     * @param realIndex the index of this field as it is seen in the vcard
     *
     * @return true if at least one value was written
     */
    protected final boolean writeContactField(int field, int ix, int realIndex) throws SyncException {
        // Without a supported contact field there is no group to write, so false makes the caller
        // use plain formatting.
        if (isFieldSupported(toContactField(field), 0) == false) {
            return false;    //== the contact field is not supported
        }
        PimObjectEncoder vcard = (PimObjectEncoder) this;
        String[] values = null;
        PimObject pim = vcard.encoder;
        values = (pim != null ? pim.getStringArray(field, ix) : null);

        int realField = toContactField(field);
        int gfield = -1;
        ContactList contacts = vcard.contactConnector;
        gfield = (contacts != null ? contacts.getGroupingFieldId(field, realField, getFields()) : -1);

        String groupName = null;
        // The group name is taken only when the grouping index lies inside the array.
        if (values != null && gfield >= 0 && values.length > gfield) {
            groupName = values[gfield];
        }
        StringBuilder value = new StringBuilder(300);
        int noValues = -1;
        ContactList connector = vcard.contactConnector;
        // When there is no connector, noValues is -1, appendValues writes nothing, and false is
        // returned.
        noValues = (connector != null ? connector.getFieldType(field) : -1);
        boolean encoded = appendValues(values, noValues, value);

        if (encoded) {
            writeProperty(outputBuffer, field, realIndex, value.toString(), null, groupName);
        }
        return encoded;
    }

    /**
     * Escapes all the occurrences of the '\' and ';' characters in <code>theValue</code>
     *
     * @param theValue the string to be escaped
     * @return the escaped string
     */
    public final String escapeValue(String theValue) throws SyncException {
        // Escaping works on UTF-8 bytes. ';' and '\' are single bytes in UTF-8, so no multi-byte
        // character is split. For example, "a;b" becomes "a\;b".
        ByteArrayOutputStream end = new ByteArrayOutputStream();
        try {
            byte[] bytes = theValue.getBytes("UTF-8");

            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == ";".getBytes()[0] || bytes[i] == "\\".getBytes()[0]) {
                    end.write("\\".getBytes()[0]);
                    end.write(bytes[i]);
                } else {
                    end.write(bytes[i]);
                }
            }
            return end.toString( "UTF-8" );
        } catch (java.io.UnsupportedEncodingException ex) {
            logger.error("NabCoreServices", "SYNC ", ex, new Object[0]);
            throw new SyncException(12);
        }
    }

    /**
     * Formats the value of a field of the current object for being sent to the server,
     * according to the field kind.
     *
     * @param trueType the field kind: 2 flag, 3 date, 4 string, 5 string array, 6 integer
     * @param field the identifier of the field to format
     * @param valueIndex the index of the value to encode
     * @return the formatted value, or null if there is none
     */
    protected String formatFieldValue(int trueType, int field, int valueIndex) throws SyncException {
        String value = null;

        switch (trueType) {
        // A flag field is always written as "0", whatever its stored value is.
        case 2: {
            //== flag field
            value = String.valueOf(0);
            break;
        }
        case 3: {
            //== date field
            PimObjectEncoder vcard = (PimObjectEncoder) this;
            PimObject pim = vcard.encoder;
            long date;
            if (pim == null) {
                date = 0L;
            } else {
                date = pim.getDateValue(field);
                vcard.logger.debug("NabCoreServices", "SYNC - the field " + field + " returns the date " + date, new Object[0]);
            }
            // With no object the date is 0.
            value = ManageStorageUtils.formatDate(date, true, false);
            break;
        }
        case 4: {
            //== string field
            PimObject pim = ((PimObjectEncoder) this).encoder;
            if (pim != null) {
                value = pim.getStringValue(field, valueIndex);
            }
            break;
        }
        case 5: {
            //== fields that have several values, e.g. N, ADR
            PimObjectEncoder vcard = (PimObjectEncoder) this;
            PimObject pim = vcard.encoder;
            String[] values = (pim != null ? pim.getStringArray(field, valueIndex) : null);
            StringBuilder tcValue = new StringBuilder(300);
            ContactList connector = vcard.contactConnector;
            // The count comes from the connector. Without a connector it is -1 and no value is
            // produced.
            if (appendValues(values, connector == null ? -1 : connector.getFieldType(field), tcValue)) {
                value = tcValue.toString();
            }
            break;
        }
        case 6: {
            //== integer field
            PimObject pim = ((PimObjectEncoder) this).encoder;
            if (pim != null) {
                value = String.valueOf(pim.getIntValue(field, 0));
            }
            break;
        }
        default:
            break;
        }
        return value;
    }

    /**
     * Returns the index of the <i>valueIndex</i>-th value of the field with identifier <code>field</code>,
     * as used for its TYPE parameter.
     *
     * @param field the identifier of the field
     * @param valueIndex the position of the value in the current object
     *
     * @return the index of the value
     */
    protected abstract int getValueIndex(int field, int valueIndex);

    /**
     * Returns the index of the value for a property with the given name and TYPE parameter,
     * or -1 if it is not supported.
     *
     * @param paramKey the name of the property
     * @param paramValue the value of the TYPE parameter, can be <code>null</code>
     */
    protected abstract int findParamValueIndex(String paramKey, String paramValue);

    /**
     * Returns the value of the TYPE parameter to write for the given field and value index,
     * or <code>null</code> if none is written.
     */
    protected abstract String getTypeParam(int field, int valueIndex);

    /**
     * Returns the kind of a field: 0 not encoded, 1 binary, 2 flag, 3 date, 4 string,
     * 5 string array, 6 integer.
     */
    protected abstract int getFieldKind(int field);

    /**
     * Returns the field definitions used to map property names to field identifiers.
     */
    public abstract com.minonia.nab.vox.sync.pim.BFields getFields();

    /**
     * Converts a field of the current object to the corresponding contact field.
     *
     * @param field the identifiers of the field to be converted
     */
    protected abstract int toContactField(int field);

    /**
     * Checks if the field is supported by this entity (including parameter type)
     *
     * @param field the ID of the field (field type)
     * @param index the index within the field type (index)
     * @return <code>true</code> is the field can be supported; <code>false</code> otherwise
     */
    public abstract boolean isFieldSupported(int field, int index);

    /**
     * Reads the property that starts at <code>ps.nextPos</code> into <code>ps</code>.
     *
     * @return true if more data follows this property, false otherwise
     */
    protected final boolean parseNextProperty(byte[] theData, ParseState ps) {
        //== set default values
        ps.name = null;
        // Every field is reset so that no value from the previous property carries over.
        ps.group = null;
        ps.typeParam = null;
        ps.base64 = false;
        ps.quotedPrintable = false;
        ps.charsetParam = null;
        ps.valueStart = -1;

        //== setup loop variables
        int myPos = ps.nextPos;
        // The ';' positions grow by 10 at a time, so any number of parameters fits.
        int[] positions = new int[10];   //== array used to save the positions of ";" and ":"
        int endPos = -1;                 //== the position where the current property ends
        int poslen = 0;

        while (endPos == -1) {
            if (myPos < theData.length) {
                // A CR before any ':' ends a line that has no value. The next property then starts
                // after CR LF.
                if (theData[myPos] == "\r".getBytes()[0]) {
                    if (ps.valueStart == -1) {
                        //== no value on this line, the next property starts after CR LF
                        ps.nextPos = myPos + 2;
                        myPos++;
                        poslen = 0;
                    } else if (myPos <= 0 || theData[myPos - 1] != "=".getBytes()[0]
                            || !ps.quotedPrintable) {
                        //== no quoted-printable soft line break, the value ends here
                        endPos = myPos;
                    }
                } else {
                    if (ps.valueStart == -1) {
                        if (theData[myPos] == ":".getBytes()[0]) {
                            ps.valueStart = myPos + 1;
                            //== save the position of ':' in the positions array as it is needed
                            //== for easier parsing of encoding= and chatset=
                            positions[poslen] = myPos;
                            try {
                                parseParams(theData, ps, positions, poslen);
                            } catch (java.io.UnsupportedEncodingException ex2) {
                                // On an unsupported charset the parser jumps ahead and tries
                                // again. endPos is still -1 at this point, so +2 gives 1.
                                endPos += 2;
                                ps.nextPos = endPos;
                                //== try again
                                return parseNextProperty(theData, ps);
                            }
                        } else if (theData[myPos] == ";".getBytes()[0]) {
                            positions[poslen] = myPos;
                            poslen++;
                            if (poslen == positions.length) {
                                int[] temp = new int[positions.length + 10];
                                for (int i = 0; i < poslen; i++) {
                                    temp[i] = positions[i];
                                }
                                positions = temp;
                            }
                        }
                    }
                }
            } else {
                // The end of the data also ends the property, even when there is no CR LF.
                endPos = myPos;
            }
            myPos++;
        }

        if (ps.valueStart == -1) {
            //== no ':' was found
            return false;
        }

        try {
            String encoding = null;
            //== init the property name
            encoding = defaultCharset;

            // The name part runs up to the first ';' or, when there are no parameters, up to the
            // ':'. A dot separates the group, so "G0.TEL" gives group "G0" and name "TEL".
            String tempstr =
                        new String(theData, ps.nextPos, positions[0] - ps.nextPos, encoding);

            DotTokenizer tokenizer = new DotTokenizer(tempstr, logger);
            int tokenCount = tokenizer.countTokens();

            if (tokenCount > 1) {
                //== read first value for the string
                ps.group = tokenizer.nextToken();
            }

            ps.name = tokenizer.nextToken();
        } catch (UnsupportedEncodingException ex3) {
            endPos += 2;
            ps.nextPos = endPos;
            return parseNextProperty(theData, ps);
        }

        //== fewer than 3 bytes left, no further property follows
        if (theData.length - endPos < 3) {
            return false;
        }

        // nextPos points at the CR. The caller adds 2 to skip the CR LF.
        ps.nextPos = endPos;
        return true;
    }

    /**
     * Sets a value to an integer field in the current object.
     *
     * @param realField the field
     * @param index the index of the field to set, original index received by the server
     * @param value the value to set to the current object
     */
    protected abstract void setIntField(int realField, int index, String value);

    /**
     * Sets a value to a date field (e.g. birthday) in the current object.
     *
     * @param realField the field
     * @param index the index of the field to set, original index received by the server
     * @param value the value to set to the current object
     */
    protected abstract void setDateField(int realField, int index, String value);

    /**
     * Sets a value to a flag field in the current object
     *
     * @param realField the field
     * @param index the index of the field to set, original index received by the server
     * @param value the value to set to the current object
     */
    protected abstract void setFlagField(int realField, int index, String value);

    /**
     * Sets a value to a string field in the current object.
     *
     * @param realField the field
     * @param index the index of the field to set, original index received by the server
     * @param value the value to set to the current object
     */
    protected abstract void setTextField(int realField, int index, String value);

    /**
     * Sets a value to a multi value field in the current object.
     *
     * @param values the value to set into the current object represented as an array of strings
     * @param realField the field
     * @param index the index of the field to set, original index received by the server
     */
    protected abstract void setMultiValueField(String[] values, int realField, int index);

    /**
     * Extracts the values from the array of <i>bytes[]</i> that starts at <i>start</i> and ends at <i>end</i>.
     *
     * @param data the array containing the values
     * @param start the position of the first byte
     * @param end the position after the last byte
     * @param charset the charset of the values, or <code>null</code> for the default charset
     * @param removeSpecials if true, the values are split at ';' and the escaped '\' and ';' are unescaped
     * @return the array of string values, or <code>null</code> if there is none
     */
    protected final String[] splitValues(byte[] data, int start, int end, String charset, boolean removeSpecials) {
        // The values are collected in order, so that the positions of the fields stay the same.
        ArrayList<String> vals = new ArrayList<String>();    //== values received from the server
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
        Logger2 l = logger;
        String c = (charset != null ? charset : defaultCharset);

        for (int i = start; i < end; i++) {
            if (data[i] == "\\".getBytes()[0]) {
                // With removeSpecials, "\;" and "\\" are unescaped. For example, "a\;b;c" gives
                // {"a;b", "c"}. Other backslashes are kept.
                if (removeSpecials && end - i >= 2) {
                    if (data[i + 1] == ";".getBytes()[0] || data[i + 1] == "\\".getBytes()[0]) {
                        //== continue so we don't write the \
                        i++;
                    }
                }
                //== write the value and go to the next char
                buffer.write(data[i]);
            } else if (removeSpecials && data[i] == ";".getBytes()[0]) {
                //== a value ends here
                try {
                    vals.add(new String(buffer.toByteArray(), c));
                } catch (java.io.UnsupportedEncodingException ex) {
                    l.error("NabCoreServices", "SYNC", ex);
                    // A value in an unknown charset becomes "", so that the positions of the
                    // following values do not shift.
                    vals.add("");
                }
                buffer.reset();
            } else {
                //== write the value and go to the next char
                buffer.write(data[i]);
            }
        }

        // The text after the last ';' is always added, so that a trailing empty field is kept as
        // well.
        if (end > start) {
            try {
                //== convert to string and use the charset if required
                vals.add(new String(buffer.toByteArray(), c));
            } catch (java.io.UnsupportedEncodingException ex1) {
                l.error("NabCoreServices", "SYNC", ex1);
                vals.add("");
            }
        }

        String[] values = null;
        // When start equals end, null is returned instead of an empty array.
        if (vals.size() > 0) {
            values = new String[vals.size()];
            vals.toArray(values);
        }
        return values;
    }

    //== rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the values of a grouped property until the other property of the same group is read.
     */
    protected static final class PendingValues {
        public int fieldId;
        public int paramIndex;
        public String[] values;

        /**
         * -1 means no field and no index until the pending entry is filled in.
         */
        public PendingValues() {
            fieldId = -1;
            paramIndex = -1;
        }
    }

    /** 
     * Temporary structure used when parsing a property to hold all the important info about it.
     */
    protected static final class ParseState {
        public String name;         //== the name of the property
        public String group;        //== the group of the property
        public String typeParam;    //== the type of the proeprty
        public boolean base64;      //== true if the value of the property is encoded using base64
        public boolean quotedPrintable;      //== true if the value of the property is encoded using quoted-printable
        public String charsetParam; //== the charset of the value of the property
        /**
         * -1 until a ':' is found. decode() uses -1 to stop parsing.
         */
        public int valueStart;      //== the position where the value starts
        public int nextPos;         //== the position where parsing continues
    }
}
