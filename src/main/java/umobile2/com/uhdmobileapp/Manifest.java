/*
 * Exposes one permission name as a string constant for code.
 */
package umobile2.com.uhdmobileapp;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="umobile2.com.uhdmobileapp.permission.MAPS_RECEIVE";
    }
}
