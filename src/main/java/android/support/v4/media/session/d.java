package android.support.v4.media.session;

/**
 * App helper merged into this package by the minifier (an outline holder): formats a message
 * with one argument.
 */
public final class d {
    private d() {
    }

    public static String g(String format, Object arg) {
        return String.format(format, arg);
    }

    /** Whether this app holds the SMS role. */
    public static boolean o(android.app.role.RoleManager roleManager) {
        return roleManager.isRoleHeld(android.app.role.RoleManager.ROLE_SMS);
    }
}
