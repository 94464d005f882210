/*
 * Looks up two device identifiers each time it is called, from the given context: the ANDROID_ID
 * secure setting and the telephony device id.
 */
package com.obronex.nzxy;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {

    //设备的ANDROID_ID
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Throws a SecurityException without READ_PHONE_STATE; the caller catches it.
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device id can also be null, such as on a device with no phone.
        return telephonyManager.getDeviceId();
    }
}
