package androidx.paging;

import android.app.Activity;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler;
import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.bridato.syncdrive.android.model.permission.AndroidPermissions;
import com.bridato.syncdrive.android.model.permission.PermissionGroups;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.permission.PermissionSets;
import com.minonia.android.util.Logger2;

import java.util.Map;

/**
 * App code that the minifier merged under this package name. In the single permission screen it
 * is that screen's access to the permission manager, bound to the screen's activity: which
 * permissions an action asks for, whether they are held, whether the platform dialog may still ask
 * for them, and the request itself. In the NAB role (built by SyncServiceHandlerFactoryImpl) it is
 * a sync service handler that logs each call and reports its outcome to the callback it was given.
 */
public final class f implements NabSyncServiceHandler {

    private static final String TAG = "SyncServiceHandler";

    private final PermissionRequestManager permissionManager;
    private final Activity activity;
    /**
     * The items of the list-wrapper role, printed by toString; null for the permission helper.
     */
    private final Object[] items;
    /**
     * The NAB handler role: which variant the factory built, its logger and the callback told of
     * each call's outcome (null when the factory was given none).
     */
    private final int variant;
    private final Logger2 logger;
    private final NabCallback callback;

    public f(PermissionRequestManager permissionManager, Activity activity) {
        this.permissionManager = permissionManager;
        this.activity = activity;
        this.items = null;
        this.variant = 0;
        this.logger = null;
        this.callback = null;
    }

    public f(int variant, Logger2 logger, NabCallback callback) {
        this.permissionManager = null;
        this.activity = null;
        this.items = null;
        this.variant = variant;
        this.logger = logger;
        this.callback = callback;
    }

    public f(Logger2 logger) {
        this(0, logger, null);
    }

    /**
     * Wraps values for a log argument, so they are only turned into text when the message is
     * formatted.
     */
    public f(java.util.List<?> items) {
        this(items == null ? null : items.toArray());
    }

    public f(Object[] items) {
        this.permissionManager = null;
        this.activity = null;
        this.items = items;
        this.variant = 0;
        this.logger = null;
        this.callback = null;
    }

    @Override
    public String toString() {
        return items != null ? java.util.Arrays.toString(items) : super.toString();
    }

    /**
     * The permissions asked for under the given screen action, the same sets the manager requests
     * for the action's request type. An unknown action asks for none.
     */
    public String[] f(String action) {
        switch (action) {
            case "ActionStoragePermission":
                return AndroidPermissions.getStoragePermissions();
            case "ActionLocationPermission":
                return PermissionGroups.locationPermissions;
            case "ActionPhonePermission":
                return permissionManager.getPhoneStatePermissions();
            case "ActionMessagesPermission":
                return PermissionSets.smsReceivePermissions;
            case "ActionContactsPermission":
                return PermissionSets.accountContactPermissions;
            case "ActionNearbyPermission":
                return PermissionGroups.bluetoothPermissions;
            default:
                return new String[0];
        }
    }

    /**
     * Whether the platform dialog may still ask for the permissions; when it may not, only the
     * settings screen can grant them.
     */
    public boolean a(String[] permissions) {
        return permissionManager.shouldShowRationale(activity, permissions);
    }

    /**
     * Whether all the permissions are granted.
     */
    public boolean b(String[] permissions) {
        return permissionManager.checkPermissions(activity, permissions);
    }

    /**
     * Asks the platform for the permissions of the request type that are not granted yet.
     */
    public void g(int requestType) {
        permissionManager.requestPermissionsByType(activity, requestType);
    }

    /**
     * Logs the call; no sync service is bound to this handler, so the callback (if any) is told the
     * call failed, with the call id as the error code.
     */
    @Override
    public void makeServiceCall(int serviceCall, Map<String, ?> params) {
        if (logger != null) {
            logger.logMessage(TAG, "makeServiceCall(%d, %s), variant %d", serviceCall, params, variant);
        }
        if (callback != null) {
            callback.onNabCallFail(new NabException("no sync service bound", serviceCall));
        }
    }

    /** Calls finish within makeServiceCall, so none is ever still running. */
    @Override
    public boolean checkForOnGoingTasks() {
        return false;
    }

    @Override
    public void unBindService() {
        if (logger != null) {
            logger.logMessage(TAG, "unBindService");
        }
    }
}
