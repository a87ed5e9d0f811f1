/*
 * Tells whether an app with a given package name is installed, by asking the package manager.
 */
package com.norterix.boycottrussia.ukr;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * Package name of the Gmail app, usable as the target of packageExists.
     */
    public final static String gmailPackageName = "com.google.android.gm";

    public static boolean packageExists(final Context context, final String targetPackage) {
        final PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // Throws NameNotFoundException when the package is not installed, so reaching the
                // return means it exists.
                pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            // A missing package manager is treated as the package not being installed.
            return false;
        }
    }
}
