package com.elsadex.libs.spa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.elsadex.libs.spa.models.LocationFixFailReason;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class FujifilmSPASDKActivity extends AppCompatActivity implements
        CheckoutListener, DragListener2, ToolbarListener, AddressPickerListener, CameraListener,
        ToolbarManager.ActivityCallbacks {

    private String mInsetID;
    private boolean webSiteDidFinishLoading = false;

    private androidx.appcompat.app.AlertDialog lostConnectionDialog;
    private androidx.appcompat.app.AlertDialog fatalErrorDialog;

    private boolean mGotLoctionResult;
    private Timer mLocationRequestTimeoutTimer;

    /**
     * Reacts to connectivity broadcasts: a connected network dismisses the lost-connection dialog,
     * and anything else may show it.
     */
    public class NetworkStateReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {

            Log.d("fujifilm.spa.sdk", "Network connectivity change");

            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null)
            {
                Log.d("fujifilm.spa.sdk", "Network State:" + netInfo.getState());
            }
            // A null active network is treated the same as a disconnected one, so the dialog logic
            // runs even when nothing is reported.
            if(netInfo != null && netInfo.isConnected())
            {
                if ((lostConnectionDialog != null) && lostConnectionDialog.isShowing())
                {
                    lostConnectionDialog.dismiss();
                }
            }
            else
            {
                // Only show the lost-connection dialog when no fatal error dialog is already on screen
                if ((lostConnectionDialog != null) && !lostConnectionDialog.isShowing() &&
                        (fatalErrorDialog != null) && !fatalErrorDialog.isShowing())
                {
                    lostConnectionDialog.show();
                }
            }
        }
    }

    /**
     * Reports the server as unavailable only if the page has not finished loading by the time the
     * timer fires.
     */
    private final class WebLoadTimeoutTask extends TimerTask
    {
        @Override
        public final void run() {
            if (!webSiteDidFinishLoading)
            {
                putUpMessage(FFSDKStatusCode.SERVER_UNAVAILABLE);
            }
        }

        WebLoadTimeoutTask() {}
    }

    /**
     * Fires a failure only if no location result arrived in time, and always stops the listener
     * and shuts down its timer afterwards.
     */
    private final class LocationRequestTimeoutTask extends TimerTask
    {
        @Override
        public final void run() {
            Log.w("fujifilm.spa.sdk", "Location request timed out :(");
            if (!mGotLoctionResult)
            {
                onGetLocationFail(LocationFixFailReason.ERROR);
            }
            stopLocationListener();
            // Cancelling the timer from inside its own task lets the current run finish; purge
            // then drops any cancelled tasks still queued.
            mLocationRequestTimeoutTimer.cancel();
            mLocationRequestTimeoutTimer.purge();
        }

        LocationRequestTimeoutTask() {}
    }

    final class CloudHiResRequest
    {
        public String id;
        public int apertureIndex;
        public String insetId;
    }

    // Metadata describing a preview request
    private class PreviewRequestMetadata implements Serializable
    {
        private final String mUniqueIdentifier;
        private final boolean mIsUniqueIdentifier;
        private final int mApertureIndex;
        private final String mInsetID;

        PreviewRequestMetadata(String uniqueIdentifier, boolean isUniqueIdentifier, int aptureIndex, String insetID)
        {
            mUniqueIdentifier = uniqueIdentifier;
            mIsUniqueIdentifier = isUniqueIdentifier;
            mApertureIndex = aptureIndex;
            mInsetID = insetID;
        }

        int getApertureIndex()
        {
            return mApertureIndex;
        }

        String getInsetID()
        {
            return mInsetID;
        }

        String getUniqueIdentifier()
        {
            return mUniqueIdentifier;
        }

        boolean isUniqueIdentifier()
        {
            return mIsUniqueIdentifier;
        }
    }

}
