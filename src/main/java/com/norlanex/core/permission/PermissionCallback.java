package com.norlanex.core.permission;

import java.util.ArrayList;

/**
 * Told the outcome of BaseActivity.requestAppPermissions: the granted permissions with the request's
 * tag, or a refusal (true when the user chose not to be asked again or cancelled).
 */
public interface PermissionCallback {
    void onPermissionsGranted(ArrayList<String> grantedList, String requestType);

    void onPermissionsDenied(boolean isCancelled);
}
