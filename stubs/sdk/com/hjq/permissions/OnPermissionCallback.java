// Stand-in for XXPermissions' callback interface (com.hjq.permissions), which no registry here
// serves: the two results the app's permission helpers handle.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the permissions that were granted; allGranted is true when none was refused. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the refused permissions; doNotAskAgain is true when one can no longer be asked. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
