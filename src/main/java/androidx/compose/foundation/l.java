package androidx.compose.foundation;

import android.app.role.RoleManager;
import android.content.Intent;

/**
 * App helper merged into this package: the intent that asks the user to make this app the
 * default SMS app.
 */
public final class l {
    private l() {
    }

    public static Intent b(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
    }
}
