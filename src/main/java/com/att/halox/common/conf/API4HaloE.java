package com.att.halox.common.conf;

import com.att.halox.common.beans.HaloEuserInfor;

/**
 * Handed in by a HaloE app: told whether the user's certificate is installed and valid, and of
 * the user read from it.
 */
public interface API4HaloE {
    void isCertificateInstalled(boolean installed);

    void isCertificateValid(boolean valid);

    void loadUserInforFromCert(HaloEuserInfor userInfor);
}
