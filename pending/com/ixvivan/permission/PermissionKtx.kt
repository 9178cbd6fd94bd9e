package com.ixvivan.permission

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.c
import com.hjq.permissions.f
import com.hjq.permissions.g_2
import com.hjq.permissions.t_2
import com.ixvivan.common.dialog.CommonDialog
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.commonDialog
import com.ixvivan.common.ktx.getDp
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.permission.databinding.DialogPermissionAboveBinding
import interceptor.DefaultPermissionInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private val IMAGE_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_IMAGES)
private val VIDEO_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_VIDEO)
private val AUDIO_PERMISSIONS = listOf(Manifest.permission.READ_MEDIA_AUDIO)
/**
 * On platforms where f.o() is false, READ_EXTERNAL_STORAGE is added to this list at request time.
 */
private val FILE_PERMISSIONS = listOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.READ_MEDIA_AUDIO
)
/**
 * toList copies f.a once, when the file is first loaded.
 */
private val BLUETOOTH_PERMISSIONS = f.a.toList()
/**
 * With `fine = true` both entries are requested, and a grant of coarse alone is reported through
 * failCall.
 */
private val PRECISE_LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
private val APPROXIMATE_LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_COARSE_LOCATION)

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
 * The Fragment variants need an attached fragment, because requireActivity throws otherwise.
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
 * This is the optional pre-prompt. The 500 ms fast-click guard ignores repeated taps, so one
 * confirm tap starts at most one request.
 */
private fun showPermissionAboveDialog(
    description: String,
    activity: FragmentActivity,
    requestCall: () -> Unit
) {
    bindDialog<DialogPermissionAboveBinding> {
        setLayout(R.layout.dialog_permission_above)
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(true)
        setCanceledOnBackPressed(true)
        setAction { binding, dialog ->
            binding.tvPermissionInfo.text = description
            binding.tvCancel.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    dialog?.dismiss()
                }
            }
            binding.tvSure.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    requestCall()
                    dialog?.dismiss()
                }
            }
        }
    }.show(activity)
}

/**
 * The banner is anchored at the top at 90% width and ignores outside touches. The request
 * callbacks dismiss it, and the lifecycle observer closes it if the activity is destroyed first.
 */
private fun showPermissionDialog(
    activity: FragmentActivity,
    description: String
): CommonDialog {
    val dialog = commonDialog {
        setGravity(Gravity.TOP)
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
                setPadding(10.getDp(), 10.getDp(), 0, 0)
            })
            addView(TextView(activity).apply {
                text = description
                setPadding(10.getDp(), 5.getDp(), 10.getDp(), 10.getDp())
                setTextColor(Color.parseColor("#555555"))
                textSize = 12f
            })
        }) { _, _ -> }
    }
    dialog.show(activity)
    // Close the dialog together with the host activity
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // State loss is allowed because by onDestroy the activity state has already been
            // saved.
            dialog.dismissAllowingStateLoss()
        }
    })
    return dialog
}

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
    // When the list already passes the grant check, success runs at once, with no banner and no
    // request. The `?: Unit` keeps the early return typed as Unit when success is null.
    if (activity.checkPermission(permissions)) return success?.invoke() ?: Unit
    // The nested calls pass seven arguments, so Kotlin resolves them to the seven-parameter
    // overload below, because it prefers a candidate that needs no default value. That keeps the
    // tips dialog from opening a second time. With needTipsDialog set, the request starts only
    // when the user confirms. Cancel, back or an outside tap drops it, and no callback runs.
    if (needTipsDialog) showPermissionAboveDialog(description, activity) { requestPermissions(activity, permissions, description, failMsg, success, failCall, doNotAskAgainCall) }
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
    // The banner goes up before any validation. Both callback paths dismiss it.
    val dialog = showPermissionDialog(activity, description)
    // The list is rebuilt in first-seen order, and an entry is skipped when t_2.e holds for it
    // against the entries kept so far.
    val uniquePermissions = ArrayList<String>()
    if (permissions.isNotEmpty()) {
        for (permission in permissions) {
            if (t_2.e(permission, uniquePermissions)) {
                continue
            }
            uniquePermissions.add(permission)
        }
    }
    // A partial grant (allGranted false) goes to failCall, so success runs only when every
    // requested permission was granted.
    val callback = object : OnPermissionCallback {
        override fun onGranted(permissionList: MutableList<String>, allGranted: Boolean) {
            dialog.dismissAllowingStateLoss()
            if (allGranted) success?.invoke()
            else failCall?.invoke()
        }

        // failCall always runs first. The settings screen opens only when doNotAskAgain is set and
        // doNotAskAgainCall returns true, so a null doNotAskAgainCall never opens it.
        override fun onDenied(permissionList: MutableList<String>, doNotAskAgain: Boolean) {
            dialog.dismissAllowingStateLoss()
            failCall?.invoke()
            if (doNotAskAgain) {
                if (doNotAskAgainCall?.invoke() == true) activity.gotoPermissionSettings(permissionList)
            }
        }
    }
    // A default interceptor is created only on first use and is then shared by every later
    // request.
    if (f.c == null) {
        f.c = DefaultPermissionInterceptor(12)
    }
    val interceptor = f.c
    val requestList = ArrayList(uniquePermissions)
    // The debug flag is read once from FLAG_DEBUGGABLE of the first activity seen and then cached
    // in f.d. Every throw in the validation below depends on it, except the
    // MANAGE_EXTERNAL_STORAGE conflict check further down.
    if (f.d == null) {
        f.d = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
    val debug: Boolean = f.d
    val requestActivity = t_2.g(activity)
    // In release builds, a missing, finishing or destroyed activity, or an empty list, falls
    // through without making a request and without invoking any callback.
    if (requestActivity == null) {
        if (debug) {
            throw IllegalArgumentException("The instance of the context must be an activity object")
        }
    } else if (requestActivity.isFinishing) {
        if (debug) {
            throw IllegalStateException("The activity has been finishing, please manually determine the status of the activity")
        }
    } else if (requestActivity.isDestroyed) {
        if (debug) {
            throw IllegalStateException("The activity has been destroyed, please manually determine the status of the activity")
        }
    } else if (requestList.isEmpty()) {
        if (debug) {
            throw IllegalArgumentException("The requested permission cannot be empty")
        }
    } else {
        if (Build.VERSION.SDK_INT <= 33 && debug) {
            // Every requested permission must be one of the library's declared permission constants
            val dangerousPermissions = ArrayList<String>()
            // `field[null]` reads a static field. Non-String fields are ignored, and an
            // IllegalAccessException only skips that field. If no fields are declared, the whole
            // check is skipped.
            val declaredFields = f::class.java.declaredFields
            if (declaredFields.isNotEmpty()) {
                for (field in declaredFields) {
                    if (String::class.java == field.type) {
                        try {
                            dangerousPermissions.add(field[null] as String)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        }
                    }
                }
                for (permission in requestList) {
                    if (!t_2.e(permission, dangerousPermissions)) {
                        throw IllegalArgumentException(
                            "The " + permission + " is not a dangerous permission or special permission" +
                                    ", please do not request dynamically"
                        )
                    }
                }
            }
        }
        if (debug) {
            // manifestInfo may be null, and every check that reads it is then skipped.
            val manifestInfo = t_2.h(activity)
            // ACCESS_MEDIA_LOCATION may travel only with storage or media permissions. It also
            // needs a matching read permission: READ_MEDIA_IMAGES or MANAGE_EXTERNAL_STORAGE at
            // target 33 or above, and READ_EXTERNAL_STORAGE or MANAGE_EXTERNAL_STORAGE below that.
            if (t_2.e("android.permission.ACCESS_MEDIA_LOCATION", requestList)) {
                for (permission in requestList) {
                    if (!t_2.f(permission, "android.permission.ACCESS_MEDIA_LOCATION")
                        && !t_2.f(permission, "android.permission.READ_MEDIA_IMAGES")
                        && !t_2.f(permission, "android.permission.READ_EXTERNAL_STORAGE")
                        && !t_2.f(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && !t_2.f(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")
                    ) {
                        throw IllegalArgumentException("Because it includes access media location permissions, do not apply for permissions unrelated to access media location")
                    }
                }
                if (activity.applicationInfo.targetSdkVersion >= 33) {
                    if (!t_2.e("android.permission.READ_MEDIA_IMAGES", requestList)
                        && !t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList)
                    ) {
                        throw IllegalArgumentException("You must add android.permission.READ_MEDIA_IMAGES or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                    }
                } else if (!t_2.e("android.permission.READ_EXTERNAL_STORAGE", requestList)
                    && !t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList)
                ) {
                    throw IllegalArgumentException("You must add android.permission.READ_EXTERNAL_STORAGE or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights")
                }
            }
            if (t_2.e("android.permission.READ_MEDIA_IMAGES", requestList)
                || t_2.e("android.permission.READ_MEDIA_VIDEO", requestList)
                || t_2.e("android.permission.READ_MEDIA_AUDIO", requestList)
                || t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList)
                || t_2.e("android.permission.READ_EXTERNAL_STORAGE", requestList)
                || t_2.e("android.permission.WRITE_EXTERNAL_STORAGE", requestList)
            ) {
                if (activity.applicationInfo.targetSdkVersion >= 33
                    && t_2.e("android.permission.READ_EXTERNAL_STORAGE", requestList)
                ) {
                    throw IllegalArgumentException("When targetSdkVersion >= 33 should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_AUDIO instead of android.permission.READ_EXTERNAL_STORAGE")
                }
                // The legacy-storage checks apply only when no granular media permission and no
                // ACCESS_MEDIA_LOCATION is requested. In that case the request uses the
                // external-storage permissions or MANAGE_EXTERNAL_STORAGE.
                if (!t_2.e("android.permission.READ_MEDIA_IMAGES", requestList)
                    && !t_2.e("android.permission.READ_MEDIA_VIDEO", requestList)
                    && !t_2.e("android.permission.READ_MEDIA_AUDIO", requestList)
                    && !t_2.e("android.permission.ACCESS_MEDIA_LOCATION", requestList) && manifestInfo != null
                ) {
                    val applicationInfo = manifestInfo.c
                    if (applicationInfo != null) {
                        // Whether the app declares the ScopedStorage meta-data
                        val scopedStorage = try {
                            val metaData = activity.packageManager
                                .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData
                            if (metaData != null && metaData.containsKey("ScopedStorage")) {
                                @Suppress("DEPRECATION")
                                metaData.get("ScopedStorage").toString().toBoolean()
                            } else {
                                false
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            false
                        }
                        val targetSdkVersion = activity.applicationInfo.targetSdkVersion
                        val requestLegacyExternalStorage = applicationInfo.a
                        // Example: at target 29 without applicationInfo.a, asking for
                        // MANAGE_EXTERNAL_STORAGE throws, and so does leaving out ScopedStorage.
                        if (targetSdkVersion >= 29 && !requestLegacyExternalStorage
                            && (t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList) || !scopedStorage)
                        ) {
                            throw IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the AndroidManifest.xml file, otherwise it will cause incompatibility with the old version")
                        }
                        // At target 30 or above, a request without MANAGE_EXTERNAL_STORAGE must
                        // declare ScopedStorage true.
                        if (targetSdkVersion >= 30
                            && !t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList) && !scopedStorage
                        ) {
                            throw IllegalArgumentException("The storage permission application is abnormal. If you have adapted the scope storage, please register the <meta-data android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the AndroidManifest.xml file. If there is no adaptation scope storage, please use android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission")
                        }
                    }
                }
            }
            // Background body sensors needs BODY_SENSORS in the same list, and it may not be
            // combined with background location or media location.
            if (t_2.e("android.permission.BODY_SENSORS_BACKGROUND", requestList)) {
                if (t_2.e("android.permission.BODY_SENSORS_BACKGROUND", requestList)
                    && !t_2.e("android.permission.BODY_SENSORS", requestList)
                ) {
                    throw IllegalArgumentException("Applying for background sensor permissions must contain android.permission.BODY_SENSORS")
                }
                for (permission in requestList) {
                    if (t_2.f(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported")
                    }
                    if (t_2.f(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
                        throw IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported")
                    }
                }
            }
            // Coarse without fine is rejected here, and only location permissions may accompany
            // background location. A list with background location alone passes this check.
            if (t_2.e("android.permission.ACCESS_BACKGROUND_LOCATION", requestList)) {
                if (t_2.e("android.permission.ACCESS_COARSE_LOCATION", requestList)
                    && !t_2.e("android.permission.ACCESS_FINE_LOCATION", requestList)
                ) {
                    throw IllegalArgumentException("Applying for background positioning permissions must include android.permission.ACCESS_FINE_LOCATION")
                }
                for (permission in requestList) {
                    if (!t_2.f(permission, "android.permission.ACCESS_FINE_LOCATION")
                        && !t_2.f(permission, "android.permission.ACCESS_COARSE_LOCATION")
                        && !t_2.f(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")
                    ) {
                        throw IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location")
                    }
                }
            }
            // At least one entry of manifestInfo.d must have `a` set. The message strips the
            // package prefix from the activity name. For example, com.app.ui.Main in package
            // com.app prints ".ui.Main".
            if (t_2.e("android.permission.PICTURE_IN_PICTURE", requestList) && manifestInfo != null) {
                val activityInfos = manifestInfo.d
                var index = 0
                while (true) {
                    if (index >= activityInfos.size) {
                        throw IllegalArgumentException(
                            "No activity registered supportsPictureInPicture attribute, please register \n<activity android:name=\"" +
                                    requestActivity.javaClass.name.replace(requestActivity.packageName, "") +
                                    "\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml"
                        )
                    }
                    if (activityInfos[index].a) {
                        break
                    }
                    index++
                }
            }
            // Some entry of manifestInfo.e must have `b` equal to
            // BIND_NOTIFICATION_LISTENER_SERVICE.
            if (t_2.e("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", requestList) && manifestInfo != null) {
                val serviceInfos = manifestInfo.e
                var index = 0
                while (true) {
                    if (index >= serviceInfos.size) {
                        throw IllegalArgumentException("No service registered permission attribute, please register <service android:permission=\"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE\" > in AndroidManifest.xml")
                    }
                    if (TextUtils.equals(serviceInfos[index].b, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        break
                    }
                    index++
                }
            }
            // This runs only when BLUETOOTH_SCAN or NEARBY_WIFI_DEVICES is requested without fine
            // location. The first matching manifest entry whose `c` shares no bit with c.d throws.
            if ((t_2.e("android.permission.BLUETOOTH_SCAN", requestList)
                        || t_2.e("android.permission.NEARBY_WIFI_DEVICES", requestList))
                && !t_2.e("android.permission.ACCESS_FINE_LOCATION", requestList) && manifestInfo != null
            ) {
                for (permissionInfo in manifestInfo.b) {
                    if (!t_2.f(permissionInfo.a, "android.permission.BLUETOOTH_SCAN")
                        && !t_2.f(permissionInfo.a, "android.permission.NEARBY_WIFI_DEVICES")
                        || (permissionInfo.c and c.d) != 0
                    ) {
                        continue
                    }
                    // Example: `b` = 30 yields `android:maxSdkVersion="30" ` with a trailing
                    // space, while Int.MAX_VALUE yields empty text, so both message forms stay
                    // well spaced.
                    val maxSdkVersionText = if (permissionInfo.b != Int.MAX_VALUE) {
                        "android:maxSdkVersion=\"" + permissionInfo.b + "\" "
                    } else {
                        ""
                    }
                    throw IllegalArgumentException(
                        "If your app doesn't use " + permissionInfo.a + " to get physical location, " +
                                "please change the <uses-permission android:name=\"" + permissionInfo.a +
                                "\" " + maxSdkVersionText + "/> node in the manifest file to <uses-permission android:name=\"" + permissionInfo.a + "\" android:usesPermissionFlags=\"neverForLocation\" " + maxSdkVersionText + "/> node, " +
                                "if your app need use " + permissionInfo.a +
                                " to get physical location, also need to add android.permission.ACCESS_FINE_LOCATION permissions"
                    )
                }
            }
            // READ_MEDIA_VISUAL_USER_SELECTED is accepted only together with READ_MEDIA_IMAGES,
            // READ_MEDIA_VIDEO, or both.
            if (t_2.e("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", requestList)
                && !t_2.e("android.permission.READ_MEDIA_IMAGES", requestList)
                && !t_2.e("android.permission.READ_MEDIA_VIDEO", requestList)
            ) {
                throw IllegalArgumentException("You cannot request the android.permission.READ_MEDIA_VISUAL_USER_SELECTED permission alone. must add either android.permission.READ_MEDIA_IMAGES or android.permission.READ_MEDIA_VIDEO permission, or maybe both")
            }
            for (permission in requestList) {
                // READ_MEDIA_VISUAL_USER_SELECTED is pinned to 33 instead of f.i, so a target of
                // 32 throws for it.
                val sdkVersion = if (t_2.f(permission, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    33
                } else {
                    f.i(permission)
                }
                if (activity.applicationInfo.targetSdkVersion < sdkVersion) {
                    throw IllegalStateException("Request " + permission + " permission, The targetSdkVersion SDK must be " + sdkVersion + " or more, if you do not want to upgrade targetSdkVersion, please apply with the old permission")
                }
            }
            if (manifestInfo != null) {
                val manifestPermissions = manifestInfo.b
                if (manifestPermissions.isEmpty()) {
                    throw IllegalStateException("No permissions are registered in the AndroidManifest.xml file")
                }
                val minSdkVersion = activity.applicationInfo.minSdkVersion
                for (permission in requestList) {
                    // These four entries skip the manifest lookup. Picture-in-picture and the
                    // notification listener were checked against activities and services above.
                    if (!t_2.f(permission, "android.permission.NOTIFICATION_SERVICE")
                        && !t_2.f(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
                        && (!t_2.f(permission, "android.permission.BIND_VPN_SERVICE")
                                && !t_2.f(permission, "android.permission.PICTURE_IN_PICTURE"))
                    ) {
                        f.d(manifestPermissions, permission, Int.MAX_VALUE)
                        if (t_2.f(permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
                            f.d(manifestPermissions, "android.permission.BODY_SENSORS", Int.MAX_VALUE)
                            continue
                        }
                        if (t_2.f(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                            // For background location at target 31 or above, fine location is
                            // passed with 30 and coarse with Int.MAX_VALUE. Below target 31, only
                            // fine location is passed, with Int.MAX_VALUE.
                            if (activity.applicationInfo.targetSdkVersion >= 31) {
                                f.d(manifestPermissions, "android.permission.ACCESS_FINE_LOCATION", 30)
                                f.d(manifestPermissions, "android.permission.ACCESS_COARSE_LOCATION", Int.MAX_VALUE)
                                continue
                            }
                            f.d(manifestPermissions, "android.permission.ACCESS_FINE_LOCATION", Int.MAX_VALUE)
                            continue
                        }
                        if (t_2.f(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                            f.d(manifestPermissions, "android.permission.QUERY_ALL_PACKAGES", Int.MAX_VALUE)
                            continue
                        }
                        if (minSdkVersion >= f.i(permission)) {
                            break
                        }
                        if (!t_2.f(permission, "android.permission.READ_MEDIA_IMAGES")
                            && !t_2.f(permission, "android.permission.READ_MEDIA_VIDEO")
                            && !t_2.f(permission, "android.permission.READ_MEDIA_AUDIO")
                        ) {
                            if (t_2.f(permission, "android.permission.NEARBY_WIFI_DEVICES")) {
                                f.d(manifestPermissions, "android.permission.ACCESS_FINE_LOCATION", 32)
                                continue
                            }
                            if (t_2.f(permission, "android.permission.BLUETOOTH_SCAN")) {
                                f.d(manifestPermissions, "android.permission.BLUETOOTH_ADMIN", 30)
                                f.d(manifestPermissions, "android.permission.ACCESS_FINE_LOCATION", 30)
                                continue
                            }
                            if (t_2.f(permission, "android.permission.BLUETOOTH_CONNECT")) {
                                f.d(manifestPermissions, "android.permission.BLUETOOTH", 30)
                                continue
                            }
                            if (t_2.f(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
                                f.d(manifestPermissions, "android.permission.BLUETOOTH_ADMIN", 30)
                                continue
                            }
                            if (t_2.f(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                f.d(manifestPermissions, "android.permission.READ_EXTERNAL_STORAGE", 29)
                                f.d(manifestPermissions, "android.permission.WRITE_EXTERNAL_STORAGE", 29)
                                continue
                            }
                            if (t_2.f(permission, "android.permission.READ_PHONE_NUMBERS")) {
                                f.d(manifestPermissions, "android.permission.READ_PHONE_STATE", 25)
                            }
                            continue
                        }
                        // Only READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO reach this
                        // line, and each passes READ_EXTERNAL_STORAGE with 32.
                        f.d(manifestPermissions, "android.permission.READ_EXTERNAL_STORAGE", 32)
                    }
                }
            }
        }

        // Add the companion permissions that older Android versions need
        if (!f.o()) {
            if (t_2.e("android.permission.POST_NOTIFICATIONS", requestList)
                && !t_2.e("android.permission.NOTIFICATION_SERVICE", requestList)
            ) {
                requestList.add("android.permission.NOTIFICATION_SERVICE")
            }
            if (t_2.e("android.permission.NEARBY_WIFI_DEVICES", requestList)
                && !t_2.e("android.permission.ACCESS_FINE_LOCATION", requestList)
            ) {
                requestList.add("android.permission.ACCESS_FINE_LOCATION")
            }
            if ((t_2.e("android.permission.READ_MEDIA_IMAGES", requestList)
                        || t_2.e("android.permission.READ_MEDIA_VIDEO", requestList)
                        || t_2.e("android.permission.READ_MEDIA_AUDIO", requestList))
                && !t_2.e("android.permission.READ_EXTERNAL_STORAGE", requestList)
            ) {
                requestList.add("android.permission.READ_EXTERNAL_STORAGE")
            }
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 31 && t_2.e("android.permission.BLUETOOTH_SCAN", requestList)
            && !t_2.e("android.permission.ACCESS_FINE_LOCATION", requestList)
        ) {
            requestList.add("android.permission.ACCESS_FINE_LOCATION")
        }
        // This conflict check is not gated by the debug flag, so it throws in every build. It runs
        // before READ/WRITE_EXTERNAL_STORAGE are added below, so the entries added here never trip
        // it.
        if (t_2.e("android.permission.MANAGE_EXTERNAL_STORAGE", requestList)) {
            if (t_2.e("android.permission.READ_EXTERNAL_STORAGE", requestList)
                || t_2.e("android.permission.WRITE_EXTERNAL_STORAGE", requestList)
            ) {
                throw IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions")
            }
            if (!f.n()) {
                requestList.add("android.permission.READ_EXTERNAL_STORAGE")
                requestList.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
        if (!f.m() && t_2.e("android.permission.ACTIVITY_RECOGNITION", requestList)
            && !t_2.e("android.permission.BODY_SENSORS", requestList)
        ) {
            requestList.add("android.permission.BODY_SENSORS")
        }
        if (sdkInt < 26 && t_2.e("android.permission.READ_PHONE_NUMBERS", requestList)
            && !t_2.e("android.permission.READ_PHONE_STATE", requestList)
        ) {
            requestList.add("android.permission.READ_PHONE_STATE")
        }
        // The grant check runs again on the extended list. If g_2.b accepts it, i0 is called with
        // true and the interceptor is skipped. Otherwise the interceptor's G handles the request.
        if (g_2.b(activity, requestList)) {
            IPermissionInterceptor.i0(requestList, true, callback)
        } else {
            interceptor.G(requestActivity, requestList, callback)
        }
    }
}

/**
 * The isActive guards keep a second callback from resuming the continuation again, which would
 * otherwise throw. doNotAskAgainCall returns false, so this path never opens the settings screen.
 * When the permissions are already granted, the coroutine resumes synchronously inside this block.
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
 * This behaves the same as the activity version and resolves the activity through requireActivity.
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
 * A fresh PermissionRequest is configured by block and then forwarded field by field.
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

@Deprecated("Use permissionIsGranted instead")
@Suppress("DEPRECATION")
fun Context.checkPermission(permission: String) = g_2.b(this, t_2.b(arrayOf(permission)))

@Deprecated("Use permissionIsGranted instead")
@Suppress("DEPRECATION")
fun Context.checkPermission(permissions: List<String>) = g_2.b(this, permissions)

@Suppress("DEPRECATION")
fun Context.permissionIsGranted(permission: String) = g_2.b(this, t_2.b(arrayOf(permission)))

fun Context.permissionIsGranted(permissions: List<String>) = g_2.b(this, permissions)

/**
 * A null list is passed to f.z as an empty list.
 */
fun Context.gotoPermissionSettings(permissions: List<String>? = null) {
    if (permissions == null) f.z(this, ArrayList(0))
    else f.z(this, permissions)
}
