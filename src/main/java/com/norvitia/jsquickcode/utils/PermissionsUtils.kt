/*
 * Asks the permissions library to check the given runtime permissions, passing the caller's
 * handler through to receive the outcome.
 */
package com.norvitia.jsquickcode.utils

import android.content.Context
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.norvitia.jsquickcode.R

object PermissionsUtils {

    //Permissions Utils
    fun checkPermissions(
        permissionsList: Array<String>,
        context: Context,
        permissionHandler: PermissionHandler
    ) {
        // The rationale message comes from a string resource, while both dialog titles are fixed
        // literals.
        Permissions.check(context,
            permissionsList,
            context.getString(R.string.rationalePermissions),
            Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning"), permissionHandler
        )
    }

}
