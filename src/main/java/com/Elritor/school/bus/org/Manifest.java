/*
 * Holds a custom permission string; this class shadows android.Manifest, hence full qualification
 * elsewhere.
 */
package com.Elritor.school.bus.org;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.igame.bjgl.mncwdh.nearme.gamecenter.openadsdk.permission.TT_PANGOLIN";
    }
}
