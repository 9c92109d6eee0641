package platform.android.util.codec.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes the parts of a media id for use in URLs.
 */
public class MediaIdEncoder {

    /**
     * URL-encodes the value as UTF-8.
     */
    public String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
