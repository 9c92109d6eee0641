/*
 * Copies Android Build and VERSION properties into private fields. When READ_PHONE_STATE is
 * granted, it also reads the telephony device ID. All of it is logged through toString. Collection
 * is skipped entirely for the PC release build. Only toString reads the fields.
 */
package com.att.halox.common.utils.inits;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.itool.listener.T.InitListener;

public class DeviceStatistic implements InitListener<Context> {

    private String manufacturer;

    private String hardware;
    private String bootloader;
    private String brand;

    private String fingerprint;
    private String host;
    private String id;
    private String model;
    private String product;


    private String serial;

    private String display;

    private int version_SDK_INT;
    private String board;
    private String cpu_ABI, cpu_ABI2;
    private String device;
    private String radio;
    private String tags;
    private long time;
    private String type;
    private String user;

    private String version_CODENAME;
    private String version_RELEASE;
    private String version_INCREMENTAL;
    private String version_SDK;

    private String imei;

    /**
     * On the PC early return every field stays null, or 0 for the numeric ones, and nothing is
     * logged.
     */
    @Override
    public void onInit(Context context) {

        /***
         * 在PC环境下，默认不收集用户设备信息
         */
        if (ReleaseID.PC.equals(SdkConfiguration.make_Release)) return;


        // These static Build values are read at call time; a second onInit overwrites each field
        // with the same values.
        manufacturer = Build.MANUFACTURER;
        hardware = Build.HARDWARE;
        bootloader = Build.BOOTLOADER;
        brand = Build.BRAND;
        fingerprint = Build.FINGERPRINT;
        host = Build.HOST;
        id = Build.ID;
        model = Build.MODEL;
        product = Build.PRODUCT;
        serial = Build.SERIAL;
        display = Build.DISPLAY;
        // version_SDK_INT holds the numeric API level; version_SDK holds the string form of the
        // same value.
        version_SDK_INT = Build.VERSION.SDK_INT;
        board = Build.BOARD;

        cpu_ABI = Build.CPU_ABI;
        cpu_ABI2 = Build.CPU_ABI2;

        device = Build.DEVICE;
        radio = Build.RADIO;
        tags = Build.TAGS;
        time = Build.TIME;
        type = Build.TYPE;
        user = Build.USER;

        version_CODENAME = Build.VERSION.CODENAME;
        version_RELEASE = Build.VERSION.RELEASE;
        version_INCREMENTAL = Build.VERSION.INCREMENTAL;
        version_SDK = Build.VERSION.SDK;


        // For get the IMEI of the device
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

        // Without the permission, imei is not assigned and keeps its prior value, which is null on
        // the first call.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getDeviceId can throw SecurityException despite the permission check; in that
                // case imei is reset to null.
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                imei = null;
            }
        }

        // The logged string includes every collected value, imei among them.
        LogUtils.d("DeviceStatistic", toString());


    }

    @Override
    public String toString() {
        // Fields never set print as "null" and time prints as 0. The order differs from the field
        // declarations; for example, device follows brand.
        return "DeviceStatistic{" +
                "manufacturer=" + manufacturer +
                ", hardware=" + hardware +
                ", bootloader=" + bootloader +
                ", brand=" + brand +
                ", device=" + device +
                ", fingerprint=" + fingerprint +
                ", host=" + host +
                ", id=" + id +
                ", model=" + model +
                ", product=" + product +
                ", serial=" + serial +
                ", display=" + display +
                ", version_SDK_INT=" + version_SDK_INT +
                ", board=" + board +
                ", cpu_ABI=" + cpu_ABI +
                ", cpu_ABI2=" + cpu_ABI2 +
                ", radio=" + radio +
                ", tags=" + tags +
                ", time=" + time +
                ", type=" + type +
                ", user=" + user +
                ", version_CODENAME=" + version_CODENAME +
                ", version_RELEASE=" + version_RELEASE +
                ", version_INCREMENTAL=" + version_INCREMENTAL +
                ", version_SDK=" + version_SDK +
                ", imei=" + imei +
                '}';
    }


}
