package halosdk.client.core.common.flow.auth.steps.handlers;

import android.app.Activity;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.util.VariableKeeper;

import halosdk.client.core.common.flow.auth.steps.AuthStep;

/**
 * The login step: hands the sign-in outcome to the app (the token of the signed-in user, or an
 * error delivery) and closes the login screen.
 */
public class LoginHandlerImpl implements AuthStep {

    public void handleLogin(AuthRequest authRequest, Activity activity, boolean isSuccess) {
        SDKDeliveryBean deliveryBean;
        if (isSuccess && authRequest != null) {
            deliveryBean = new SDKDeliveryBean(false, new Token(authRequest.getKmsToken(), VariableKeeper.userID), null);
        } else {
            deliveryBean = new SDKDeliveryBean(true, null, null);
        }
        SystemUtil.deliverResponse(deliveryBean);
        if (activity != null) {
            activity.finish();
        }
    }
}
