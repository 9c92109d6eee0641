package androidx.appcompat.widget;

import android.app.role.RoleManager;

/**
 * App helper merged into this package: whether the SMS role exists on this device.
 */
public final class w {
    private w() {
    }

    public static boolean s(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
    }
}
