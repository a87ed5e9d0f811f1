/*
 * Holds this app's C2D_MESSAGE permission name as a constant.
 */
package com.norterix.boycottrussia.ukr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norterix.boycottrussia.ukr.permission.C2D_MESSAGE";
    }
}
