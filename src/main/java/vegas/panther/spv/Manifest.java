/*
 * Holds the package's RECEIVE_ADM_MESSAGE permission name as a constant.
 */
package vegas.panther.spv;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_ADM_MESSAGE="vegas.panther.spv.permission.RECEIVE_ADM_MESSAGE";
    }
}
