package ly.img.android;

/**
 * A feature was asked of a license that can't answer for it.
 */
public class AuthorizationException extends RuntimeException {
    public AuthorizationException(String message) {
        super(message);
    }
}
