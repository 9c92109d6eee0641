package ly.img.android;

/**
 * A license that can't be read or doesn't hold for this app.
 */
public class LicenseInvalidException extends Exception {
    public LicenseInvalidException(String message) {
        super(message);
    }

    public LicenseInvalidException(String message, Throwable cause) {
        super(message, cause);
    }
}
