package androidx.compose.ui.tooling;

import com.torsavio.syncml.sdk.database.DatabaseField;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Checksums of contact fields (the app's own helpers): a CRC-32 over the ids and values of the
 * fields, sub-fields included, and over the photo's bytes.
 */
public final class FieldChecksums {

    private FieldChecksums() {
    }

    /**
     * @return the checksum of the fields, 0 for none
     */
    public static int ofFields(List<DatabaseField> fields) {
        if (fields == null || fields.isEmpty()) {
            return 0;
        }
        CRC32 crc = new CRC32();
        for (DatabaseField field : fields) {
            update(crc, field);
        }
        return (int) crc.getValue();
    }

    /**
     * @return the checksum of the photo's bytes, 0 without a photo
     */
    public static int ofPhoto(DatabaseField photoField) {
        if (photoField == null || photoField.getBinaryValue() == null) {
            return 0;
        }
        CRC32 crc = new CRC32();
        crc.update(photoField.getBinaryValue());
        return (int) crc.getValue();
    }

    private static void update(CRC32 crc, DatabaseField field) {
        if (field == null) {
            return;
        }
        int id = field.getId();
        crc.update(new byte[] {(byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id});
        if (field.getSubFields() != null) {
            for (DatabaseField subField : field.getSubFields()) {
                update(crc, subField);
            }
        } else if (field.getBinaryValue() != null) {
            crc.update(field.getBinaryValue());
        } else if (field.getMultiValue() != null) {
            for (String value : field.getMultiValue().getValues()) {
                crc.update(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
        } else if (field.getValue() != null) {
            crc.update(field.getValue().getBytes(StandardCharsets.UTF_8));
        }
    }
}
