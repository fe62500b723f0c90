package listener;

import java.util.ArrayList;

/**
 * Result of a {@link permissions.PermissionUtil} request.
 */
public interface PermissionListener {
    /** Some or all permissions are granted; {@code all} is true when every one asked for is. */
    void onGranted(ArrayList<String> granted, boolean all);

    /** Some permissions are denied; {@code never} is true when the system will not ask again. */
    void onDenied(ArrayList<String> denied, boolean never);
}
