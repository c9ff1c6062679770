/*
 * Checks that PermissionsUtils.checkPermissions hands its arguments to the permissions stub, whose
 * rationale dialog must carry the title Info and the app's rationale text, and that one reused
 * handler hears each outcome in call order as permissions are granted one at a time.
 */
package com.norvitia.jsquickcode.utils

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.nabinbhandari.android.permissions.PermissionHandler
import com.norvitia.jsquickcode.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsUtilsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun checkPermissionsTellsTheHandlerWhatIsDenied() {
        // Any, since it holds the denied lists and the granted marker together.
        val heard = mutableListOf<Any>()
        val handler = object : PermissionHandler() {
            override fun onGranted() {
                heard += "granted"
            }

            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                heard.add(deniedPermissions)
            }
        }
        val permissions = arrayOf(CAMERA, RECORD_AUDIO)
        PermissionsUtils.checkPermissions(permissions, activity, handler)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Info replaces the stub's default title, so PermissionsUtils must set it through the
        // options.
        assertEquals("Info", dialog.title)
        assertEquals(activity.getString(R.string.rationalePermissions), dialog.message)
        shadowOf(activity.application).grantPermissions(CAMERA)
        PermissionsUtils.checkPermissions(permissions, activity, handler)
        shadowOf(activity.application).grantPermissions(RECORD_AUDIO)
        PermissionsUtils.checkPermissions(permissions, activity, handler)
        // Trace: both denied, then RECORD_AUDIO alone, then none denied, which calls onGranted;
        // each ArrayList equals a List with the same items.
        assertEquals(listOf(listOf(CAMERA, RECORD_AUDIO), listOf(RECORD_AUDIO), "granted"), heard)
    }
}
