/*
 * Holds the C2D_MESSAGE permission name as a string constant for reference from code.
 */
package com.eb.www.mobpisti;

public final class Manifest {

    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.eb.www.mobpisti.permission.C2D_MESSAGE";

        public permission()
        {
        }
    }

    public Manifest()
    {
    }
}
