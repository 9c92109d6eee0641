package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import java.util.ArrayList;

/**
 * Result of listing the phone numbers (CTNs) of the device: the list, or the errors.
 */
public interface CTNListCallback {
    void onFailed(Object strErrorMsgList);

    void onSuccess(ArrayList<HaloCTNInfo> ctnList);
}
