package com.att.halox.common.oauth;

import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.utils.MyError;

/**
 * Result of a user-info request: the user, or the error.
 */
public interface UserInforResponse {
    void onUserInforFailed(MyError myError);

    void onUserInforSuccess(UserInfor userInfor);
}
