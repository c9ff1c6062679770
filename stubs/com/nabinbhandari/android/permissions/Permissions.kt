// Replacement for the permissions library com.nabinbhandari.android:permissions, which no registry here
// serves: the called members only. It checks the permissions, shows the rationale and tells the handler.
package com.nabinbhandari.android.permissions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager

abstract class PermissionHandler {
    abstract fun onGranted()

    open fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {}
}

object Permissions {
    class Options {
        var rationaleTitle = "Permissions Required"
        var settingsTitle = "Permissions Required"

        fun setRationaleDialogTitle(title: String) = apply { rationaleTitle = title }

        fun setSettingsDialogTitle(title: String) = apply { settingsTitle = title }
    }

    fun check(
        context: Context,
        permissions: Array<String>,
        rationale: String?,
        options: Options,
        handler: PermissionHandler
    ) {
        val denied = permissions.filterTo(ArrayList()) {
            context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            handler.onGranted()
            return
        }
        if (context is Activity) {
            AlertDialog.Builder(context).setTitle(options.rationaleTitle).setMessage(rationale).show()
        }
        // Calls onDenied at once without requesting anything, unlike the library, which asks the
        // user and then reports only what stays denied.
        handler.onDenied(context, denied)
    }
}
