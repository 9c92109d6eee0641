/*
 * KeyChain chooser callback that keeps the activity and failure handler it is given and passes the
 * chosen alias, which is null when the user cancels, on to X509Impl.onCertAliasChosen.
 */
package com.att.halox.common.X509CertUtils;

import android.app.Activity;
import android.security.KeyChainAliasCallback;

public final class CertAliasCallback implements KeyChainAliasCallback
{
    /**
     * Notified when the user denies the certificate selection
     */
    public final WebServiceTask.ExceptionHandler  handler;
    public final Activity activity;

    public CertAliasCallback( final Activity activity,final WebServiceTask.ExceptionHandler handler)
    {
        this.handler = handler;
        this.activity=activity;
    }

    @Override
    public final void alias(final String alias)
    {
        X509Impl.onCertAliasChosen(this.handler, this.activity, alias);
    }

}
