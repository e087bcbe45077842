/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package id.siap.ortu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="id.siap.ortu.permission.C2D_MESSAGE";
    }
}
