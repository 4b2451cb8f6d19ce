package com.pelnono.apps.android.tools;

/**
 * Device helpers: the error of a device id that can't be computed because the build serial is null.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static class NullBuildSerialException extends Exception {

        public NullBuildSerialException() {
            super("Build serial is null");
        }
    }
}
