package com.att.astb.lib.comm.util.handler;

import android.widget.EditText;

/**
 * Told when the user submits the sign-in form.
 */
public interface AttLoginListener {
    void attlogin(EditText userId,EditText password,boolean savePasswordCheckedStatus);
}
