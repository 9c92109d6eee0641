package com.torsavio.syncml.sdk.datacodecs.versit;

import android.util.Base64;

import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.CompositeDatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Codec of contacts as vCard 2.1 data. Encoding writes the fields of every source item of an
 * aggregated contact, and its photo; the plain encoding keeps to the standard properties, the
 * extended one adds the extension properties of the other fields. Decoding reads the fields back
 * into one item of the aggregated contact, and the photo into the contact.
 */
public class VCardCodec {

    private boolean initialized;

    /**
     * Prepares the codec; encoding and decoding need it.
     */
    public void initialize() {
        initialized = true;
    }

    public byte[] encode(AggregatedDatabaseItem item) throws ContentCodecException {
        return encode(item, false);
    }

    public byte[] encodeExtended(AggregatedDatabaseItem item) throws ContentCodecException {
        return encode(item, true);
    }

    private byte[] encode(AggregatedDatabaseItem item, boolean extended) throws ContentCodecException {
        checkInitialized();
        StringBuilder out = new StringBuilder();
        Versit.appendLine(out, "BEGIN:VCARD");
        Versit.appendLine(out, "VERSION:2.1");
        List<DatabaseItem> sources = item.getDataBaseItemList();
        if (sources != null) {
            for (DatabaseItem source : sources) {
                if (source == null || source.getFields() == null) {
                    continue;
                }
                for (DatabaseField field : source.getFields()) {
                    if (501 != field.getId() && (extended || !Versit.isExtension(field.getId()))) {
                        Versit.appendField(out, field);
                    }
                }
            }
        }
        if (item.getPhotoBinary() != null) {
            Versit.appendField(out, new SimpleDatabaseField(501, item.getPhotoBinary()));
        }
        Versit.appendLine(out, "END:VCARD");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads vCard data into the aggregated contact: its fields become its one source item, its
     * photo the contact's photo.
     */
    public void decode(byte[] data, AggregatedDatabaseItem item) throws ContentCodecException {
        checkInitialized();
        if (data == null) {
            throw new ContentCodecException("No vCard data", null);
        }
        List<String> lines = Versit.lines(data);
        if (lines.isEmpty() || !"BEGIN:VCARD".equalsIgnoreCase(lines.get(0).trim())) {
            throw new ContentCodecException("Not a vCard", null);
        }
        List<DatabaseField> fields = new ArrayList<>();
        for (String line : lines) {
            DatabaseField field;
            try {
                field = Versit.parseField(line);
            } catch (RuntimeException e) {
                throw new ContentCodecException("Malformed vCard line", e);
            }
            if (field == null) {
                continue;
            }
            if (501 == field.getId()) {
                item.setPhotoBinary(field.getBinaryValue());
            } else {
                fields.add(field);
            }
        }
        DatabaseItem source = new DatabaseItem();
        source.setContentType("text/x-vcard");
        source.setFields(fields);
        List<DatabaseItem> sources = new ArrayList<>();
        sources.add(source);
        item.setDataBaseItemList(sources);
    }

    private void checkInitialized() throws ContentCodecException {
        if (!initialized) {
            throw new ContentCodecException("vCard codec not initialized", null);
        }
    }

    /**
     * Lines of versit data (vCard 2.1 style): "NAME;PARAM=VALUE:value", long lines folded with a
     * leading space. A field is written under the property of its id (N, ORG, PHOTO, CATEGORIES)
     * or, for other ids, under "X-F1-" and its id; a composite field lists the ids of its sub-fields
     * in an X-IDS parameter and their values separated by ';'; binary values are in base 64.
     */
    static final class Versit {

        static final String EXTENSION_PREFIX = "X-F1-";

        private static final Map<Integer, String> PROPERTIES = new HashMap<>();

        private static final Map<String, Integer> IDS = new HashMap<>();

        static {
            PROPERTIES.put(1, "N");
            PROPERTIES.put(18, "ORG");
            PROPERTIES.put(501, "PHOTO");
            PROPERTIES.put(502, "CATEGORIES");
            for (Map.Entry<Integer, String> entry : PROPERTIES.entrySet()) {
                IDS.put(entry.getValue(), entry.getKey());
            }
        }

        private Versit() {
        }

        /**
         * @return the property name of a field id
         */
        static String propertyName(int fieldId) {
            String name = PROPERTIES.get(fieldId);
            return name != null ? name : EXTENSION_PREFIX + fieldId;
        }

        static boolean isExtension(int fieldId) {
            return !PROPERTIES.containsKey(fieldId);
        }

        /**
         * @return the field id of a property name, or -1 when the name is not one of ours
         */
        static int fieldId(String propertyName) {
            Integer id = IDS.get(propertyName);
            if (id != null) {
                return id;
            }
            if (propertyName.startsWith(EXTENSION_PREFIX)) {
                try {
                    return Integer.parseInt(propertyName.substring(EXTENSION_PREFIX.length()));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        }

        static void appendLine(StringBuilder out, String line) {
            int start = 0;
            while (line.length() - start > 75) {
                int end = start + 75;
                if (Character.isHighSurrogate(line.charAt(end - 1))) {
                    end--;
                }
                out.append(line, start, end).append("\r\n ");
                start = end;
            }
            out.append(line, start, line.length()).append("\r\n");
        }

        static void appendField(StringBuilder out, DatabaseField field) {
            String name = propertyName(field.getId());
            List<DatabaseField> subFields = field.getSubFields();
            if (subFields != null) {
                StringBuilder ids = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (DatabaseField subField : subFields) {
                    if (ids.length() > 0) {
                        ids.append(',');
                        values.append(';');
                    }
                    ids.append(subField.getId());
                    values.append(escape(subField.getValue()));
                }
                appendLine(out, name + ";X-IDS=" + ids + ":" + values);
            } else if (field.getBinaryValue() != null) {
                appendLine(out, name + ";ENCODING=BASE64:" + Base64.encodeToString(field.getBinaryValue(), Base64.NO_WRAP));
            } else if (field.getMultiValue() != null) {
                StringBuilder values = new StringBuilder();
                for (String value : field.getMultiValue().getValues()) {
                    if (values.length() > 0) {
                        values.append(',');
                    }
                    values.append(escape(value));
                }
                appendLine(out, name + ":" + values);
            } else if (field.getValue() != null) {
                appendLine(out, name + ":" + escape(field.getValue()));
            }
        }

        /**
         * @return the unfolded lines of the data
         */
        static List<String> lines(byte[] data) {
            String text = new String(data, StandardCharsets.UTF_8).replace("\r\n", "\n");
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty()) {
                    int last = lines.size() - 1;
                    lines.set(last, lines.get(last) + line.substring(1));
                } else if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            return lines;
        }

        /**
         * @return the field of a line, or null when the line is not a field of ours
         */
        static DatabaseField parseField(String line) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                return null;
            }
            String[] head = line.substring(0, colon).split(";");
            String value = line.substring(colon + 1);
            int id = fieldId(head[0].toUpperCase(java.util.Locale.US));
            if (id < 0) {
                return null;
            }
            String subIds = null;
            boolean base64 = false;
            for (int i = 1; i < head.length; i++) {
                String param = head[i].toUpperCase(java.util.Locale.US);
                if (param.startsWith("X-IDS=")) {
                    subIds = head[i].substring("X-IDS=".length());
                } else if ("ENCODING=BASE64".equals(param) || "ENCODING=B".equals(param) || "BASE64".equals(param)) {
                    base64 = true;
                }
            }
            if (base64) {
                return new SimpleDatabaseField(id, Base64.decode(value, Base64.DEFAULT));
            }
            if (subIds != null) {
                String[] ids = subIds.split(",");
                List<String> values = split(value, ';');
                List<DatabaseField> subFields = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    subFields.add(new SimpleDatabaseField(Integer.parseInt(ids[i].trim()),
                            i < values.size() ? values.get(i) : null));
                }
                return new CompositeDatabaseField(id, subFields);
            }
            if (502 == id) {
                return new CompositeDatabaseField(id, new VersitStringList(split(value, ',')));
            }
            List<String> single = split(value, '\u0000');
            return new SimpleDatabaseField(id, single.isEmpty() ? "" : single.get(0));
        }

        static String escape(String value) {
            if (value == null) {
                return "";
            }
            StringBuilder out = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' || c == ';' || c == ',') {
                    out.append('\\').append(c);
                } else if (c == '\n') {
                    out.append("\\n");
                } else if (c != '\r') {
                    out.append(c);
                }
            }
            return out.toString();
        }

        /**
         * Splits on the separator where it is not escaped, and unescapes the parts.
         */
        static List<String> split(String value, char separator) {
            if (value == null) {
                return Collections.emptyList();
            }
            List<String> parts = new ArrayList<>();
            StringBuilder part = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' && i + 1 < value.length()) {
                    char next = value.charAt(++i);
                    part.append(next == 'n' || next == 'N' ? '\n' : next);
                } else if (c == separator) {
                    parts.add(part.toString());
                    part.setLength(0);
                } else {
                    part.append(c);
                }
            }
            parts.add(part.toString());
            return parts;
        }
    }
}
