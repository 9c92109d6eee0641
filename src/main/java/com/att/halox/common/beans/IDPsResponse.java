package com.att.halox.common.beans;

import com.att.halox.common.utils.MyError;

import java.util.List;

/**
 * Callback of the FirstNet IDPs fetch: the IDP list on success, the errors on failure.
 */
public interface IDPsResponse {

    void onIDPsResponse(List<FN_IDPsItem> idPsItems);

    void onIDPsError(List<MyError> errors);
}
