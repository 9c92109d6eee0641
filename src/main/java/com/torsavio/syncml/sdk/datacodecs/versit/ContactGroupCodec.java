/*
 * Encodes an aggregated item as a group card, from every field of every one of its source items,
 * and returns the text as UTF-8. Decoding reads such data back into a single DatabaseItem. Both
 * directions use the same VCardCodec.Versit helpers for folding, escaping and property names.
 */
package com.torsavio.syncml.sdk.datacodecs.versit;

import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Codec of contact groups (text/x-f1-mobilecontactgroup): the fields of a group (its title is
 * field 503) written as versit lines between BEGIN:VGROUP and END:VGROUP.
 */
public class ContactGroupCodec {

    public byte[] encode(AggregatedDatabaseItem item) throws ContentCodecException {
        StringBuilder out = new StringBuilder();
        VCardCodec.Versit.appendLine(out, "BEGIN:VGROUP");
        VCardCodec.Versit.appendLine(out, "VERSION:1.0");
        List<DatabaseItem> groups = item.getDataBaseItemList();
        // Null item lists, null sources and null field lists are all skipped. An empty item still
        // gives a card made of just the BEGIN, VERSION and END lines.
        if (groups != null) {
            for (DatabaseItem group : groups) {
                if (group != null && group.getFields() != null) {
                    for (DatabaseField field : group.getFields()) {
                        VCardCodec.Versit.appendField(out, field);
                    }
                }
            }
        }
        VCardCodec.Versit.appendLine(out, "END:VGROUP");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * @return the group read from the data, as the one item of a list
     */
    public List<DatabaseItem> decode(byte[] data) throws ContentCodecException {
        if (data == null) {
            throw new ContentCodecException("No group data", null);
        }
        List<String> lines = VCardCodec.Versit.lines(data);
        // Only the first unfolded line is checked, and blank lines are already dropped. BEGIN,
        // VERSION and END are not properties of ours, so parseField returns null for them and they
        // add no field.
        if (lines.isEmpty() || !"BEGIN:VGROUP".equalsIgnoreCase(lines.get(0).trim())) {
            throw new ContentCodecException("Not a contact group", null);
        }
        List<DatabaseField> fields = new ArrayList<>();
        for (String line : lines) {
            try {
                DatabaseField field = VCardCodec.Versit.parseField(line);
                if (field != null) {
                    fields.add(field);
                }
            } catch (RuntimeException e) {
                // A bad X-IDS number or bad base 64 throws a runtime exception inside parseField.
                // It becomes a ContentCodecException here, so one bad line fails the whole group.
                throw new ContentCodecException("Malformed group line", e);
            }
        }
        // Only the content type and fields are set; id, source id, version, modification and the
        // rest keep their defaults.
        DatabaseItem group = new DatabaseItem();
        group.setContentType("text/x-f1-mobilecontactgroup");
        group.setFields(fields);
        List<DatabaseItem> groups = new ArrayList<>();
        groups.add(group);
        return groups;
    }
}
