/*
 * Dispatches authsvc responses and error numbers. runAuthsvcResponseHandlers passes a response to
 * the shared handler array, then to the list registered for the current project id.
 * runAuthsvcErrorResponseHandlers reads the configured proceed action and decides whether the
 * caller's Runnable runs straight away, is left to the app, or depends on HALO_XERROR_ACTION.
 * HALO_XERROR_ACTION shows an error alert and returns false when it can build one, which
 * suppresses the Runnable. It returns true when it cannot, which lets the caller proceed.
 * Everything here is static and reads HaloXCommonCore state, so that state must be set up before
 * these methods are called.
 */
package com.att.halox.common.pluginBoss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import sdk.plugin.util.StringUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ErrorProceedAction;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.utils.HaloXRemoteConfigImpl;
import com.att.halox.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthsvcResponseHandlerHolder {

    public static enum ActionFrom{
        ByAuthSvc,
        ByRefreshToken,
        ByAuthZCode
    }
    /**
     * Returns true when the caller should go on and run its Runnable, and false when an error has
     * been shown to the user instead.
     */
    interface ErrorActionHandler {

         boolean handleError(Context x, String errorNumber);
    }

    private static String error_msg;
    private static String error_title;

    /**
     * Runs for every project, before any project-specific handlers.
     */
    private final static ResponseHandler[] responseHandlers = new ResponseHandler[]{

            new DefaultResponseHandler()

    };

    /**
     * Keyed by ProjectId value. The four lists are created empty here, so until handlers are added
     * to them only the shared array does any work.
     */
    private static final Map<String, List<ResponseHandler>> responseHandlerMap
            = new HashMap<String, List<ResponseHandler>>();

    static {
        final List<ResponseHandler> HALOB_responseHandlers = new ArrayList<ResponseHandler>();
        final List<ResponseHandler> HALOC_responseHandlers = new ArrayList<ResponseHandler>();
        final List<ResponseHandler> HALOE_responseHandlers = new ArrayList<ResponseHandler>();
        final List<ResponseHandler> HALOFN_responseHandlers = new ArrayList<ResponseHandler>();
        responseHandlerMap.put(ProjectId.MK_HALOB.getValue()  , HALOB_responseHandlers);
        responseHandlerMap.put(ProjectId.MK_HALOC.getValue()  , HALOC_responseHandlers);
        responseHandlerMap.put(ProjectId.MK_HALOE.getValue()  , HALOE_responseHandlers);
        responseHandlerMap.put(ProjectId.MK_HALOFN.getValue()  , HALOFN_responseHandlers);
    }

    /**
     * Returns null when the current project id's value is not one of the four keys, and callers
     * check for that.
     */
    private static List<ResponseHandler> getResponseHandlers() {
        return responseHandlerMap.get(HaloXCommonCore.mProjectId .getValue());
    }

    /**
     * True only when errorNumber appears in the app's configured error-number list. A missing or
     * empty list gives false, so such numbers fall to the SDK. For example, with the list
     * ["100","200"], "200" gives true and "300" gives false.
     */
    private static boolean isInTheRange(String errorNumber) {
        if (StringUtils.isEmpty(errorNumber)) {
            return false;
        }
        /** is there is no defined error numbers, the error number will be only treated by SDK as default **/
        if (HaloXCommonCore.myXconfig.appInformation() != null && HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction() != null && HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getErrorNumbers() != null && HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getErrorNumbers().length > 0) {
            String[] ErrorNumbers = HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getErrorNumbers();
            for (String error : ErrorNumbers) {
                if (errorNumber.equals(error)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty number runs the Runnable at once. With no proceed action configured, or with
     * CombinedProceed, numbers the app lists run the Runnable directly, and other numbers run it
     * only if HALO_XERROR_ACTION returns true. ProceedByAppsOnly always runs it. ProceedBySDKOnly
     * leaves the decision to HALO_XERROR_ACTION without checking the list. Any other action value
     * never runs it. The Runnable always runs on the calling thread.
     */
    public static void runAuthsvcErrorResponseHandlers(final Context x, String errorNumber, Runnable runnable) {

        if (StringUtils.isEmpty(errorNumber)) {
            runnable.run();
            return;
        }
        if(HaloXCommonCore.myXconfig.appInformation() == null
                || HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction() == null
                ||HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getProceedAction() ==null ){
            if (isInTheRange(errorNumber)) {
                runnable.run();
                return ;
            }
            if (HALO_XERROR_ACTION.handleError(x, errorNumber)) {
                runnable.run();
            }
        }else{
            if (ErrorProceedAction.CombinedProceed.equals(HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getProceedAction())){
                if (isInTheRange(errorNumber)) {
                    runnable.run();
                    return ;
                }
                if (HALO_XERROR_ACTION.handleError(x, errorNumber)) {
                    runnable.run();
                }
            }else if(ErrorProceedAction.ProceedByAppsOnly.equals(HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getProceedAction())){
                runnable.run();
            }else if(ErrorProceedAction.ProceedBySDKOnly.equals(HaloXCommonCore.myXconfig.appInformation().getHaloXErrorAction().getProceedAction())){
                if (HALO_XERROR_ACTION.handleError(x, errorNumber)) {
                    runnable.run();
                }
            }
        }

        return;
    }

    /**
     * Null handlers are skipped; actionFrom is not passed on to the handlers.
     */
    public static void runAuthsvcResponseHandlers(final Context x, AuthsvcResponse authsvcResponse,ActionFrom actionFrom) {
        for (ResponseHandler handler : responseHandlers) {
            if (handler != null) {
                handler.processResponse(x, authsvcResponse);
            }
        }
        if (getResponseHandlers() != null) {
            for (ResponseHandler handler : getResponseHandlers()) {
                if (handler != null) {
                    handler.processResponse(x, authsvcResponse);
                }
            }
        }
    }

    /** error HANDLER **/
    private final static ErrorActionHandler HALO_XERROR_ACTION = new ErrorActionHandler() {
        // A true return means no dialog could be built, so the caller proceeds; false means an
        // alert has been posted to the UI thread.
        @Override
        public boolean handleError(final Context x, String errorNumber) {
            // Only an Activity can post to its UI thread and host the alert, so any other context
            // lets the caller proceed.
            if (!(x instanceof Activity)) {
                return true;
            }
            if (StringUtils.isEmpty(errorNumber)) {
                return true;
            }
            // Dots become underscores so the number can form a resource name; "1.2" looks up
            // "mk_error_1_2" and "mk_error_title_1_2".
            final String mod_error_number = errorNumber.replace(".", "_");
            // Remote configuration is tried first, and local string resources are used only when
            // it gives an empty value.
            String errorMsg = HaloXRemoteConfigImpl.getInstance(x).getErrorMsgByErrorNumber(mod_error_number);
            String errorTitle = HaloXRemoteConfigImpl.getInstance(x).getErrorTitleByErrorNumber(mod_error_number);
            if (StringUtils.isEmpty(errorMsg)) {
                int msgId = x.getResources().getIdentifier("mk_error_" + mod_error_number, "string",
                        x.getPackageName());
                // With no message either remotely or locally, no dialog is shown and the caller
                // proceeds.
                if (msgId == 0) {
                    LogUtils.d(AuthsvcResponseHandlerHolder.class.getSimpleName(), "could not find string resource id:mk_error_" + mod_error_number + " in:" + x.getPackageName());
                    return true;
                }
                errorMsg = x.getString(msgId);

            }
            // A missing title is not fatal; the alert falls back to "ERROR".
            if (StringUtils.isEmpty(errorTitle)) {
                int titleID = x.getResources().getIdentifier("mk_error_title_" + mod_error_number, "string",
                        x.getPackageName());
                if (titleID != 0) {
                    errorTitle = x.getString(titleID);
                    LogUtils.d(AuthsvcResponseHandlerHolder.class.getSimpleName(), "using local error config for:mk_error_title_" + mod_error_number + " in:" + x.getPackageName());
                } else {
                    LogUtils.d(AuthsvcResponseHandlerHolder.class.getSimpleName(), "could not find string resource id:mk_error_title_" + mod_error_number + " in:" + x.getPackageName());
                }

            }
            final String dialogMsg = errorMsg;
            final String dialogTitle = errorTitle;
            ((Activity) x).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The alert is not cancelable, so it closes only through its positive button.
                    AlertDialog.Builder alertBox = new AlertDialog.Builder(x)
                            .setTitle(StringUtils.isEmpty(dialogTitle) ? "ERROR" : dialogTitle)
                            .setMessage(dialogMsg)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    // Close the dialog
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert);

                    alertBox.show();

                }
            });
            // False is returned as soon as the alert is posted, before the user has dismissed it.
            return false;
        }
    };
}
