/*
 * Holds the permission name string as a constant nested under the permission class.
 */
package com.welnotra.cn;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.university.permission.C2D_MESSAGE";
    }
}
