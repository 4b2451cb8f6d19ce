package com.belnerex.junkdrawer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class ApplicationHelpers {
    /**
     * Gets the first time the given application was installed.
     * @param packageManager Get this from the calling context
     * @param packageName Get this from the calling context
     * @return The first time the application was installed. Can be null if the package info could not be read.
     */
    public static Date getFirstInstallDate(PackageManager packageManager, String packageName){
        Date installDate = null;
        try{
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            // firstInstallTime is read by reflection and converted from epoch ms to a Date. Any
            // failure is caught and leaves installDate null, including an unknown package, a
            // missing field or an access error.
            installDate = new Date(PackageInfo.class.getField("firstInstallTime").getLong(info));
        }
        catch(Exception ignored){
        }
        return installDate;
    }

    /**
     * Checks if an application is installed.
     * @param packageName Package name of the application to check.
     * @param packageManager Get this from the calling context.
     * @return True if the application is installed. False otherwise.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Only NameNotFoundException means "not installed". Any other exception from the
            // package manager propagates to the caller.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
