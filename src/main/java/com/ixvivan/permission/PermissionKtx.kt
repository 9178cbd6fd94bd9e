/*
 * Wraps XXPermissions runtime requests in Fragment and FragmentActivity extensions, in callback
 * style, builder style and suspend style. Each request entry point reaches the private
 * eight-parameter requestPermissions, which calls success at once when the whole list is already
 * granted, and otherwise may show a confirm dialog before handing off to the seven-parameter
 * overload. That overload puts a description banner at the top of the screen, removes duplicate
 * permissions and runs the request. It then routes the result into success, failCall,
 * doNotAskAgainCall and possibly the settings screen. The await functions turn those three
 * callbacks into one PermissionResult, and the remaining helpers ask XXPermissions about grants or
 * open settings.
 */
package com.ixvivan.permission

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ixvivan.common.dialog.CommonDialog
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.commonDialog
import com.ixvivan.common.ktx.dp
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.permission.databinding.DialogPermissionAboveBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each media list holds one permission, so granting that one entry is enough for allGranted to be
 * true in the callback.
 */
private val IMAGE_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_IMAGES)
private val VIDEO_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_VIDEO)
private val AUDIO_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_AUDIO)
/**
 * Below Android 13, XXPermissions checks and requests READ_EXTERNAL_STORAGE in place of these.
 */
private val FILE_PERMISSIONS = listOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.READ_MEDIA_AUDIO
)
/**
 * The runtime Bluetooth permissions of Android 12.
 */
private val BLUETOOTH_PERMISSIONS = listOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.BLUETOOTH_ADVERTISE
)
/**
 * The precise list carries both location permissions, so the already-granted check passes only
 * when fine and coarse are both held, while the approximate list asks for coarse alone.
 */
private val PRECISE_LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
private val APPROXIMATE_LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Requests image read access through the shared path; the other typed Fragment helpers below
 * differ only in the list they pass.
 */
fun Fragment.requestImagePermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = IMAGE_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun Fragment.requestVideoPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = VIDEO_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun Fragment.requestAudioPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = AUDIO_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun Fragment.requestBluetoothPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = BLUETOOTH_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun Fragment.requestFilePermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = FILE_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

/**
 * With fine true (the default), both fine and coarse location are requested; with fine false, only
 * coarse is requested.
 */
fun Fragment.requestLocationPermission(
    description: String,
    failMsg: String,
    fine: Boolean = true,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = if (fine) PRECISE_LOCATION_PERMISSIONS else APPROXIMATE_LOCATION_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

/**
 * requireActivity() throws IllegalStateException when the fragment has no host, so call this only
 * while the fragment is attached. The request, dialogs and banner are all tied to that activity,
 * not to the fragment.
 */
fun Fragment.requestPermissionsWithDescription(
    permissions: List<String>,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissions(
        requireActivity(),
        permissions,
        description,
        failMsg,
        success,
        failCall,
        doNotAskAgainCall,
        needTipsDialog
    )
}

/**
 * Wraps one permission in a one-element list, so the banner, tips dialog and callbacks behave
 * exactly as for a list.
 */
fun Fragment.requestPermission(
    permission: String,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = listOf(permission),
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

/**
 * The activity helpers mirror the Fragment ones argument for argument, differing only in passing
 * the activity itself rather than requireActivity().
 */
fun FragmentActivity.requestImagePermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = IMAGE_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun FragmentActivity.requestVideoPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = VIDEO_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun FragmentActivity.requestAudioPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = AUDIO_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun FragmentActivity.requestBluetoothPermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = BLUETOOTH_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun FragmentActivity.requestFilePermission(
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = FILE_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

fun FragmentActivity.requestLocationPermission(
    description: String,
    failMsg: String,
    fine: Boolean = true,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = if (fine) PRECISE_LOCATION_PERMISSIONS else APPROXIMATE_LOCATION_PERMISSIONS,
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

/**
 * Fragment and activity paths meet here, in the private eight-parameter requestPermissions, with
 * this activity as host.
 */
fun FragmentActivity.requestPermissionsWithDescription(
    permissions: List<String>,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissions(
        this,
        permissions,
        description,
        failMsg,
        success,
        failCall,
        doNotAskAgainCall,
        needTipsDialog
    )
}

fun FragmentActivity.requestPermission(
    permission: String,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    requestPermissionsWithDescription(
        permissions = listOf(permission),
        description = description,
        failMsg = failMsg,
        success = success,
        failCall = failCall,
        doNotAskAgainCall = doNotAskAgainCall,
        needTipsDialog = needTipsDialog
    )
}

/**
 * requestCall runs only from the confirm button, and cancelCall runs on any other way the dialog
 * closes.
 */
private fun showPermissionAboveDialog(
    description: String,
    activity: FragmentActivity,
    cancelCall: (() -> Unit)?,
    requestCall: () -> Unit
) {
    // Shared by the confirm listener and the dismiss handler. It is set before dismiss so the
    // handler sees true and skips cancelCall; without it, confirming would also report a failure.
    var confirmed = false
    bindDialog<DialogPermissionAboveBinding> {
        setLayout(R.layout.dialog_permission_above)
        setGravity(Gravity.CENTER)
        // An outside tap or back press closes the dialog without confirming, so the dismiss
        // handler sees confirmed false and runs cancelCall.
        setCanceledOnTouchOutside(true)
        setCanceledOnBackPressed(true)
        setAction { binding, dialog ->
            binding.tvPermissionInfo.text = description
            binding.tvCancel.setOnClickListener {
                // The click is acted on only when CommonUtil.isFastClick returns false for this
                // view with a 500 ms argument.
                if (!CommonUtil.isFastClick(it, 500L)) {
                    dialog?.dismiss()
                }
            }
            binding.tvSure.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    confirmed = true
                    // The request starts before this dialog is dismissed, so the banner from the
                    // seven-parameter overload goes up while this dialog is still closing.
                    requestCall()
                    dialog?.dismiss()
                }
            }
        }
        doOnDismiss { if (!confirmed) cancelCall?.invoke() }
    }.show(activity)
}

/**
 * Builds the banner in code, with a bold title taken from resources and the description under it.
 * It returns the shown dialog so the permission callbacks can dismiss it.
 */
private fun showPermissionDialog(
    activity: FragmentActivity,
    description: String
): CommonDialog {
    val dialog = commonDialog {
        setGravity(Gravity.TOP)
        // An outside tap cannot close the banner; only a permission callback or the activity's
        // destruction removes it.
        setCanceledOnTouchOutside(false)
        setWidthScale(0.9f)
        setContentView(LinearLayout(activity).apply {
            layoutParams =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.background_dialog_permission)
            addView(TextView(activity).apply {
                text = activity.getString(R.string.permission_dialog_title)
                textSize = 13f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#000000"))
                setPadding(10.dp, 10.dp, 0, 0)
            })
            addView(TextView(activity).apply {
                text = description
                setPadding(10.dp, 5.dp, 10.dp, 10.dp)
                setTextColor(Color.parseColor("#555555"))
                textSize = 12f
            })
        }) { _, _ -> }
    }
    dialog.show(activity)
    // Close the dialog together with the host activity
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Dismisses a banner still on screen when the activity ends, for example when the
            // activity is destroyed before XXPermissions answers.
            dialog.dismissAllowingStateLoss()
        }
    })
    return dialog
}

/**
 * This overload only decides whether the tips dialog comes first; the seven-parameter overload
 * performs the actual request.
 */
private fun requestPermissions(
    activity: FragmentActivity,
    permissions: List<String>,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null,
    needTipsDialog: Boolean = false
) {
    // The check covers the whole list, so one missing entry, such as BLUETOOTH_ADVERTISE out of
    // the three Bluetooth permissions, sends the call down the request path. When all are granted,
    // no dialog or banner appears and only success runs.
    if (activity.checkPermission(permissions)) return success?.invoke() ?: Unit
    // The nested calls pass seven arguments, so Kotlin resolves them to the seven-parameter
    // overload below, because it prefers a candidate that needs no default value. That keeps the
    // tips dialog from opening a second time. With needTipsDialog set, the request starts only
    // when the user confirms. Cancel, back or an outside tap runs failCall instead.
    if (needTipsDialog) showPermissionAboveDialog(description, activity, failCall) { requestPermissions(activity, permissions, description, failMsg, success, failCall, doNotAskAgainCall) }
    else requestPermissions(activity, permissions, description, failMsg, success, failCall, doNotAskAgainCall)
}

private fun requestPermissions(
    activity: FragmentActivity,
    permissions: List<String>,
    description: String,
    failMsg: String,
    success: (() -> Unit)? = null,
    failCall: (() -> Unit)? = null,
    doNotAskAgainCall: (() -> Boolean)? = null
) {
    // The banner goes up before the request. Both callback paths dismiss it.
    val dialog = showPermissionDialog(activity, description)
    // The list is rebuilt in first-seen order, and an entry already kept is skipped.
    val uniquePermissions = ArrayList<String>()
    // Example: [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_IMAGES] becomes
    // [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO]. An empty input leaves the list empty.
    if (permissions.isNotEmpty()) {
        for (permission in permissions) {
            if (uniquePermissions.contains(permission)) {
                continue
            }
            uniquePermissions.add(permission)
        }
    }
    val callback = object : OnPermissionCallback {
        // A partial grant counts as failure. For example, two of three Bluetooth permissions
        // granted gives allGranted false, so failCall runs and success does not.
        override fun onGranted(permissionList: MutableList<String>, allGranted: Boolean) {
            dialog.dismissAllowingStateLoss()
            if (allGranted) success?.invoke()
            else failCall?.invoke()
        }

        // doNotAskAgainCall is consulted before failCall, and failCall runs before the settings
        // screen opens. The settings screen opens only when doNotAskAgain is set and
        // doNotAskAgainCall returns true, so a null doNotAskAgainCall never opens it.
        override fun onDenied(permissionList: MutableList<String>, doNotAskAgain: Boolean) {
            dialog.dismissAllowingStateLoss()
            // Example: doNotAskAgain true with a callback that returns false runs failCall only,
            // and settings stay closed. With doNotAskAgain false, doNotAskAgainCall is not called
            // at all because of short-circuiting.
            val openSettings = doNotAskAgain && doNotAskAgainCall?.invoke() == true
            failCall?.invoke()
            if (openSettings) {
                // Settings are opened with permissionList, the list XXPermissions passed to
                // onDenied, rather than with the full requested list.
                activity.gotoPermissionSettings(permissionList)
            }
        }
    }
    // XXPermissions receives the deduplicated list, and this callback is the only place the banner
    // is dismissed before the activity is destroyed.
    XXPermissions.with(activity).permission(uniquePermissions).request(callback)
}

/**
 * Suspends until the request resolves. Each callback checks isActive before resuming, so the first
 * resume wins, and a later callback, or one that arrives after cancellation, does nothing.
 */
suspend fun FragmentActivity.awaitPermissions(
    permissions: List<String>,
    description: String,
    failMsg: String = "",
    needTipsDialog: Boolean = false
): PermissionResult = suspendCancellableCoroutine { continuation ->
    requestPermissionsWithDescription(
        permissions = permissions,
        description = description,
        failMsg = failMsg,
        success = {
            if (continuation.isActive) {
                continuation.resume(PermissionResult.Granted)
            }
        },
        failCall = {
            if (continuation.isActive) {
                // Reached by a partial grant, an ordinary denial, or closing the tips dialog
                // without confirming.
                continuation.resume(PermissionResult.Denied(false))
            }
        },
        doNotAskAgainCall = {
            if (continuation.isActive) {
                // onDenied calls doNotAskAgainCall before failCall, so a permanent denial resumes
                // with Denied(true) and the following failCall finds the continuation inactive.
                // Returning false keeps the settings screen closed.
                continuation.resume(PermissionResult.Denied(true))
            }
            false
        },
        needTipsDialog = needTipsDialog
    )
}

/**
 * Same resume rules as the activity form; requireActivity() still applies through
 * requestPermissionsWithDescription, so the fragment must be attached.
 */
suspend fun Fragment.awaitPermissions(
    permissions: List<String>,
    description: String,
    failMsg: String = "",
    needTipsDialog: Boolean = false
): PermissionResult = suspendCancellableCoroutine { continuation ->
    requestPermissionsWithDescription(
        permissions = permissions,
        description = description,
        failMsg = failMsg,
        success = {
            if (continuation.isActive) {
                continuation.resume(PermissionResult.Granted)
            }
        },
        failCall = {
            if (continuation.isActive) {
                continuation.resume(PermissionResult.Denied(false))
            }
        },
        doNotAskAgainCall = {
            if (continuation.isActive) {
                continuation.resume(PermissionResult.Denied(true))
            }
            false
        },
        needTipsDialog = needTipsDialog
    )
}

/**
 * block fills a fresh PermissionRequest, and its fields are then passed by position. success and
 * fail callbacks share a type, so swapping their order would still compile but would swap their
 * behaviour.
 */
fun FragmentActivity.requestPermissions(block: PermissionRequest.() -> Unit) {
    val request = PermissionRequest().apply(block)
    requestPermissionsWithDescription(
        request.permissions,
        request.description,
        request.failMsg,
        request.successCallback,
        request.failCallback,
        request.doNotAskAgainCallback,
        request.needTipsDialog
    )
}

/**
 * Fragment form of the builder; the positional order must match requestPermissionsWithDescription
 * here as well.
 */
fun Fragment.requestPermissions(block: PermissionRequest.() -> Unit) {
    val request = PermissionRequest().apply(block)
    requestPermissionsWithDescription(
        request.permissions,
        request.description,
        request.failMsg,
        request.successCallback,
        request.failCallback,
        request.doNotAskAgainCallback,
        request.needTipsDialog
    )
}

/**
 * Both deprecated checks and permissionIsGranted call XXPermissions.isGranted, and the request
 * flow above still relies on the list version of checkPermission.
 */
@Deprecated("Use permissionIsGranted instead")
@Suppress("DEPRECATION")
fun Context.checkPermission(permission: String) = XXPermissions.isGranted(this, listOf(permission))

@Deprecated("Use permissionIsGranted instead")
@Suppress("DEPRECATION")
fun Context.checkPermission(permissions: List<String>) = XXPermissions.isGranted(this, permissions)

@Suppress("DEPRECATION")
fun Context.permissionIsGranted(permission: String) = XXPermissions.isGranted(this, listOf(permission))

/**
 * Answers for the whole list at once, which is the same check the request flow uses before
 * deciding to ask.
 */
fun Context.permissionIsGranted(permissions: List<String>) = XXPermissions.isGranted(this, permissions)

/**
 * A null list is passed to XXPermissions.startPermissionActivity as an empty list.
 */
fun Context.gotoPermissionSettings(permissions: List<String>? = null) {
    // ArrayList(0) creates a new empty list with zero initial capacity for each call.
    if (permissions == null) XXPermissions.startPermissionActivity(this, ArrayList(0))
    else XXPermissions.startPermissionActivity(this, permissions)
}
