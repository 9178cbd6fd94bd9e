/*
 * Exercises requestPermissions and awaitPermissions for the camera on a bare FragmentActivity,
 * answering the system dialog through Robolectric's shadows. Each test issues a request, may
 * confirm or cancel the tips dialog, then answers. It checks which callbacks fired, in order,
 * through events. Whether a denial counts as permanent is set beforehand through the package
 * manager's rationale flag.
 */
package com.ixvivan.permission

import com.weldevik.langjing.AppTest
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PermissionKtxTest : AppTest() {

    private val camera = Manifest.permission.CAMERA
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * Runs the callbacks and fragment transactions posted to the main thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun request(needTipsDialog: Boolean = false) {
        activity.requestPermissions {
            permissions = listOf(camera)
            description = "camera for photos"
            this.needTipsDialog = needTipsDialog
            onSuccess { events += "success" }
            onFail { events += "fail" }
            onPermanentlyDenied { events += "permanentlyDenied" }
        }
        // Idling lets any fragment or dialog the request adds reach its view before the test looks
        // for it.
        idle()
    }

    /** Answers the system permission dialog the way the user would. */
    private fun answer(granted: Boolean) {
        // The shadow keeps the last request, supplying the request code and permissions to answer
        // with.
        val asked = shadowOf(activity).lastRequestedPermission
        // Granting in the shadow as well means later permission checks also find the permission
        // held.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun grantedRequest_reportsSuccess() {
        request()
        answer(granted = true)
        assertEquals(listOf("success"), events)
    }

    @Test
    fun deniedRequest_reportsFail() {
        // With the rationale flag set, the denial is an ordinary one, so only fail fires.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(camera, true)
        request()
        answer(granted = false)
        assertEquals(listOf("fail"), events)
    }

    @Test
    fun deniedForGood_reportsPermanentlyDenied_andOpensTheAppSettings() {
        // With no rationale after a denial, it counts as permanent. permanentlyDenied fires before
        // fail, and the app's details settings page is opened.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(camera, false)
        request()
        answer(granted = false)
        assertEquals(listOf("permanentlyDenied", "fail"), events)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun tipsDialog_asksTheSystemOnlyAfterConfirm() {
        request(needTipsDialog = true)
        // With the tips dialog, nothing reaches the system until the user confirms.
        assertNull(shadowOf(activity).lastRequestedPermission)
        val tips = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        tips.requireView().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        answer(granted = true)
        assertEquals(listOf("success"), events)
    }

    @Test
    fun tipsDialog_cancelled_resumesAwaitPermissionsAsDenied() {
        var result: PermissionResult? = null
        // awaitPermissions suspends, so it runs in the activity's lifecycle scope. result is set
        // only once it resumes.
        activity.lifecycleScope.launch { result = activity.awaitPermissions(listOf(camera), "camera for photos", needTipsDialog = true) }
        idle()
        val tips = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        tips.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertNull(shadowOf(activity).lastRequestedPermission)
        // Cancelling resumes the caller with Denied(false) and never asks the system.
        assertEquals(PermissionResult.Denied(false), result)
    }
}
