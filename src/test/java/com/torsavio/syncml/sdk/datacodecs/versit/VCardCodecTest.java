/*
 * Exercises the vCard codec on a contact built from numbered database fields: a composite name
 * field with two subfields, an organization field, a field with id 86 and a photo. The extended
 * encoding must decode back to the same fields and photo bytes, while the plain encoding writes
 * vCard 2.1 with backslash escaping, base64 photo data and no property for field 86. Encoding
 * needs initialize first, and decoding refuses data that does not begin as a vCard. A group codec
 * round trip and a line-folding case follow, and TestItem is the in-memory aggregated contact the
 * codec reads and fills.
 */
package com.torsavio.syncml.sdk.datacodecs.versit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torsavio.syncml.sdk.database.AggregatedDatabaseItem;
import com.torsavio.syncml.sdk.database.CompositeDatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;
import com.torsavio.syncml.sdk.datacodecs.ContentCodecException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contacts go to the server as vCards written by VCardCodec and come back through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCardCodecTest {

    /**
     * Field 1 is the composite name with subfields 2 and 3, and field 18 is the organization, as
     * the plain output's N and ORG lines show.
     */
    private static TestItem contact() {
        List<DatabaseField> name = new ArrayList<>();
        name.add(new SimpleDatabaseField(2, "Ada"));
        // The semicolon here must be escaped in the N line, where bare semicolons separate the
        // subfields.
        name.add(new SimpleDatabaseField(3, "Lovelace; Byron"));
        List<DatabaseField> fields = new ArrayList<>();
        fields.add(new CompositeDatabaseField(1, name));
        // The comma here is escaped in the ORG line.
        fields.add(new SimpleDatabaseField(18, "Analytical, Engines"));
        fields.add(new SimpleDatabaseField(86, "TRUE"));
        DatabaseItem source = new DatabaseItem();
        source.setFields(fields);
        TestItem item = new TestItem();
        item.setDataBaseItemList(new ArrayList<>(Arrays.asList(source)));
        // The last byte is 0xff, a negative Java byte, so the round trip also checks sign
        // handling.
        item.setPhotoBinary(new byte[] {1, 2, 3, (byte) 0xff});
        return item;
    }

    @Test
    public void extendedEncodingRoundTripsEveryFieldAndThePhoto() throws ContentCodecException {
        VCardCodec codec = new VCardCodec();
        codec.initialize();
        // encodeExtended keeps field 86, which the plain encode leaves out.
        byte[] data = codec.encodeExtended(contact());

        TestItem decoded = new TestItem();
        // decode fills the given item rather than returning a new one, so the fields are read from
        // its first database item.
        codec.decode(data, decoded);

        List<DatabaseField> fields = decoded.getDataBaseItemList().get(0).getFields();
        // The composite name counts as one field, with its subfields below it.
        assertEquals(3, fields.size());
        assertEquals(1, fields.get(0).getId());
        assertEquals(2, fields.get(0).getSubFields().get(0).getId());
        assertEquals("Ada", fields.get(0).getSubFields().get(0).getValue());
        assertEquals("Lovelace; Byron", fields.get(0).getSubFields().get(1).getValue());
        assertEquals("Analytical, Engines", fields.get(1).getValue());
        assertEquals(86, fields.get(2).getId());
        assertEquals("TRUE", fields.get(2).getValue());
        assertArrayEquals(new byte[] {1, 2, 3, (byte) 0xff}, decoded.getPhotoBinary());
    }

    @Test
    public void plainEncodingKeepsToTheStandardProperties() throws ContentCodecException {
        VCardCodec codec = new VCardCodec();
        codec.initialize();
        String text = new String(codec.encode(contact()), StandardCharsets.UTF_8);

        // Lines end in CRLF and the card declares version 2.1.
        assertTrue(text.startsWith("BEGIN:VCARD\r\nVERSION:2.1\r\n"));
        // X-IDS lists the subfield ids in the order of the values, 2 for the first and 3 for the
        // second, and the semicolon inside the second value becomes backslash-semicolon.
        assertTrue(text.contains("\r\nN;X-IDS=2,3:Ada;Lovelace\\; Byron\r\n"));
        assertTrue(text.contains("\r\nORG:Analytical\\, Engines\r\n"));
        // Bytes 01 02 03 encode to AQID, and the lone FF byte to /w followed by two padding
        // characters.
        assertTrue(text.contains("\r\nPHOTO;ENCODING=BASE64:AQID/w==\r\n"));
        // Field 86 gets no property in plain output, though the extended round trip keeps it.
        assertFalse(text.contains("X-F1-86"));
        assertTrue(text.endsWith("END:VCARD\r\n"));
    }

    @Test
    public void refusesToWorkUninitializedOrOnOtherData() {
        // An uninitialized codec refuses to encode.
        assertThrows(ContentCodecException.class, () -> new VCardCodec().encode(contact()));
        VCardCodec codec = new VCardCodec();
        codec.initialize();
        // Data that begins with a different BEGIN value is refused even by an initialized codec.
        assertThrows(ContentCodecException.class,
                () -> codec.decode("BEGIN:VGROUP\r\n".getBytes(StandardCharsets.UTF_8), new TestItem()));
    }

    @Test
    public void groupsRoundTripTheirTitle() throws ContentCodecException {
        DatabaseItem group = new DatabaseItem();
        group.setFields(new ArrayList<DatabaseField>(Arrays.asList(new SimpleDatabaseField(503, "Family"))));
        TestItem item = new TestItem();
        item.setDataBaseItemList(new ArrayList<>(Arrays.asList(group)));

        // This codec is used without initialize, and its decode returns the items instead of
        // filling an item passed in.
        ContactGroupCodec codec = new ContactGroupCodec();
        List<DatabaseItem> decoded = codec.decode(codec.encode(item));

        assertEquals(1, decoded.size());
        assertEquals(503, decoded.get(0).getFields().get(0).getId());
        assertEquals("Family", decoded.get(0).getFields().get(0).getValue());
    }

    @Test
    public void foldingKeepsACharacterOutsideTheBasicPlaneWhole() throws ContentCodecException {
        StringBuilder org = new StringBuilder();
        // Seventy letters after the four characters of the property name fill indices 0 to 73 of
        // the first line.
        for (int i = 0; i < 70; i++) {
            org.append('a');
        }
        // "ORG:" and 70 letters put the emoji's high surrogate at index 74, the last one of the
        // first 75-character line.
        org.append("\uD83D\uDE00 Ltd");
        DatabaseItem source = new DatabaseItem();
        source.setFields(new ArrayList<DatabaseField>(Arrays.asList(new SimpleDatabaseField(18, org.toString()))));
        TestItem item = new TestItem();
        item.setDataBaseItemList(new ArrayList<>(Arrays.asList(source)));
        VCardCodec codec = new VCardCodec();
        codec.initialize();

        TestItem decoded = new TestItem();
        // Plain encode is used, so the value goes through folding on the way out and unfolding on
        // the way back.
        codec.decode(codec.encode(item), decoded);

        // An unchanged value shows the fold did not split the surrogate pair.
        assertEquals(org.toString(), decoded.getDataBaseItemList().get(0).getFields().get(0).getValue());
    }

    /** An aggregated contact holding what the codec reads and writes. */
    private static final class TestItem implements AggregatedDatabaseItem {

        /**
         * Starts empty so decode can append through addToDataBaseItemList; setDataBaseItemList
         * replaces the list reference itself.
         */
        private List<DatabaseItem> items = new ArrayList<>();

        private byte[] photo;

        private String contentType;

        private String id;

        private String luid;

        private int modification;

        private int photoStatus;

        private String supportedAccounts;

        @Override
        public void addToDataBaseItemList(DatabaseItem dBItem) {
            items.add(dBItem);
        }

        @Override
        public byte[] getBinaryValue(AggregatedDatabaseItem aDBItem) {
            // Binary values play no part in these tests: this returns null and setBinaryValue
            // ignores its argument.
            return null;
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        @Override
        public List<DatabaseItem> getDataBaseItemList() {
            return items;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getLUID() {
            return luid;
        }

        @Override
        public byte[] getPhotoBinary() {
            return photo;
        }

        @Override
        public int getPhotoStatus() {
            return photoStatus;
        }

        @Override
        public String getSupportedAccountTypes() {
            return supportedAccounts;
        }

        @Override
        public int modification() {
            return modification;
        }

        @Override
        public void setBinaryValue(byte[] value) {
        }

        @Override
        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        @Override
        public void setDataBaseItemList(List<DatabaseItem> dataBaseItemList) {
            items = dataBaseItemList;
        }

        /**
         * The device id is not kept.
         */
        @Override
        public void setDeviceId(String deviceId) {
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        @Override
        public void setLUID(String luid) {
            this.luid = luid;
        }

        @Override
        public void setModification(int modification) {
            this.modification = modification;
        }

        @Override
        public void setPhotoBinary(byte[] photo) {
            this.photo = photo;
        }

        @Override
        public void setPhotoStatus(int photoStatus) {
            this.photoStatus = photoStatus;
        }

        @Override
        public void setSupportedAccountTypes(String supportedAccounts) {
            this.supportedAccounts = supportedAccounts;
        }
    }
}
