/*
 * A serializable configuration that can supply a DvApi provider and a token provider; both return
 * null unless an implementer overrides them.
 */
package com.minonia.mobilecomponents.android.dvapi.model.network;

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;

import java.io.Serializable;

import javax.inject.Provider;

public interface DvApiConfiguration extends Serializable {

    default Provider<DvApi> getDvApiProvider() {
        return null;
    }

    default Provider<String> getTokenProvider() {
        return null;
    }
}
