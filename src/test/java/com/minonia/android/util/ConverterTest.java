package com.minonia.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Names and paths are URL-encoded for the server, with search-reserved characters escaped when asked, and decoded back to the name. */
@RunWith(RobolectricTestRunner.class)
// The converter comes from the app's own graph, as the folder provider, the query mapper and the players get it.
public class ConverterTest {

    private final Converter converter = ApplicationComponentImpl.converterProvider(AppGraphAccess.component()).get();

    @Test
    public void serverNamesDecodeWithLiteralPlusKept() {
        assertEquals("My Photos/2024", converter.convert("My%20Photos%2F2024"));
        // a plus in a name is a plus, not a space
        assertEquals("a+b c", converter.decodeUrl("a+b%20c"));
        assertNull(converter.decodeUrl(null));
        // a broken escape leaves the text undecoded
        assertEquals("50%zz", converter.decodeUrl("50%zz"));
    }

    @Test
    public void namesAreEncodedAndReservedCharactersEscapedOnlyWhenNotYetEncoded() {
        assertEquals("My+Photos+%26+Videos", converter.encode("My Photos & Videos"));
        assertNull(converter.encodeUrl(null, false));

        // a folder name in a search query: each reserved character gets a backslash, a space stays %20
        String escaped = converter.encodeUrl("Photos (2024)", true);
        assertEquals("Photos%5C%20%5C%282024%5C%29", escaped);
        assertEquals("Photos (2024)", converter.decodeUrl(escaped));
        // an already encoded URL is left as it is
        assertEquals("https://example.com/My%20Photos", converter.encodeUrl("https://example.com/My%20Photos", true));
        assertNull(converter.encodeUrl("", true));
    }
}
