/*
 * DisplayInfo whose maximum length and DPI are scaled from total RAM, read through the inherited
 * mTotalRam after ensureTotalRamLoaded.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.app.ActivityManager;
import android.view.WindowManager;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.HandlerWrapper;
import com.minonia.mockable.android.os.UserWrapper;

public final class DisplayInfoImpl extends DeviceMemoryConfiguration
        implements DisplayInfo
{

    public DisplayInfoImpl(Logger2 logger, HandlerWrapper handler, UserWrapper user,
            WindowManager windowManager, ActivityManager activityManager, int anInt)
    {
        super( logger, handler, user, windowManager, activityManager, anInt);
    }

    @Override
    public int getMaxLength()
    {
        // mTotalRam must be loaded before the band checks read it.
        ensureTotalRamLoaded();
        int maxLength;
        // Three bands. Above 1073741824 the cap is 1200. From 536870912 to 1073741824 inclusive
        // the value scales linearly, so 805306368 gives 0.75 × 1200 = 900. Below that, 268435456
        // gives 268435456 × 480 / 536870912 = 240.
        if (1073741824L < this.mTotalRam)
        {
            maxLength = 1200;
        }
        else if (536870912L <= mTotalRam && 
                1073741824L >= mTotalRam)
        {
            maxLength = (int)(((float)mTotalRam / 1.0737418E09F) * 1200.0F);
        }
        else
        {
            maxLength = (int) (mTotalRam * 480.0 / 5.36870912E08);
        }
        return maxLength;
    }

    @Override
    public int getDpi()
    {
        int dpiVAlue;

        ensureTotalRamLoaded();
        // Same bands as getMaxLength, with 72 as the cap: 805306368 gives 54, and 268435456 gives
        // 14.4, which the int cast truncates to 14.
        if (1073741824L < this.mTotalRam)
        {
            dpiVAlue = 72;
        }
        else if (536870912L <= this.mTotalRam && 
                1073741824L >= this.mTotalRam)
        {
            dpiVAlue = (int)(((float)mTotalRam / 1.0737418E09F) * 72.0F);
        }
        else
        {
            dpiVAlue = (int) (mTotalRam * 28.8 / 5.36870912E08);
        }
        return dpiVAlue;
    }
}
