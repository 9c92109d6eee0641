/*
 * Contract for loading an SngResponseValue; the result or an error goes to the ErrorAwareCallback,
 * and bAuth is passed through.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;

public interface SngEndpoint {

    void loadSngResponse(ErrorAwareCallback<SngResponseValue> guiCallback, boolean bAuth);

}
