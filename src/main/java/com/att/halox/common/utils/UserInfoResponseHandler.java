/*
 * Gives the ObjectResponse base UserInfor as the success class and DefaultFailObject as the
 * failure class, and passes the given UniversalCallBack to it unchanged.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;

final class UserInfoResponseHandler extends ObjectResponse {

    public UserInfoResponseHandler(UniversalCallBack cb) {
        super(cb);
    }

    @Override

    public Class getOnFailedInstance() {
        return DefaultFailObject.class;
    }

    @Override
    public Class getOnSuccessInstance() {
        return UserInfor.class;
    }
}
