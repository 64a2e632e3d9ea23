package com.allelor.wallpaper;

import android.app.Application;

/**
 * storagePermissionGranted is static, so each new process starts it false again.
 */
public class ApplicationClass extends Application {
    /**
     * Set by Splash from its permission check and from the permission answer.
     */
    public static boolean storagePermissionGranted = false;
}
