package com.ixvivan.pictureselector

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.FileUtils
import com.ixvivan.permission.requestPermissions
import java.lang.ref.SoftReference
import java.util.LinkedList
import listener.AudioRecordFragment
import listener.CameraFragment
import media.MediaItem
import picker.ClockTicker
import picker.PhotoPickerCompanion
import picture.PictureUtils
import app.callback.MultiCallbackAdapter
import selector.SelectionConfig
import storage.ScopedStorage
import util.PermissionClickListener
import app.widget.ModeDispatcher

/**
 * 文件选择公共方法封装类
 * 面向业务层，隐藏 PictureSelector 内部细节，提供统一入口
 */
object FileSelectUtils {

    /**
     * 系统选择器的沙盒文件引擎回调：转换源路径后回传
     */
    @JvmStatic
    fun deliverSandboxSystemResult(
        context: Context, path: String, fileName: String,
        adapter: MultiCallbackAdapter?,
    ) {
        // Both the source path and its sandbox path go to the adapter. Nothing happens when the
        // adapter is null.
        adapter?.onCallback(path, PermissionClickListener.getSandboxPath(context, path, fileName))
    }

    /**
     * 相册选择器的沙盒文件引擎回调：转换源路径后回传
     */
    @JvmStatic
    fun deliverSandboxResult(
        context: Context, path: String, fileName: String,
        adapter: MultiCallbackAdapter?,
    ) {
        adapter?.onCallback(path, PermissionClickListener.getSandboxPath(context, path, fileName))
    }

    /**
     * 相册选择器沙盒引擎初始化：仅在沙盒可用时设置 ModeDispatcher
     */
    private fun PhotoPickerCompanion.applySandboxEngine(): PhotoPickerCompanion {
        // The dispatcher is installed only when scoped storage is available; otherwise sandbox
        // mode is switched off explicitly.
        val dispatcher = ModeDispatcher(10)
        if (ScopedStorage.isAvailable()) {
            selection.sandboxDispatcher = dispatcher
            selection.isSandbox = true
        } else {
            selection.isSandbox = false
        }
        return this
    }

    /**
     * ClockTicker 系统引擎安全初始化：ModeDispatcher + 沙盒模式判断
     */
    private fun ClockTicker.applySandboxSystemEngine(): ClockTicker {
        // Same rule as applySandboxEngine, with its own dispatcher argument.
        val dispatcher = ModeDispatcher(9)
        if (ScopedStorage.isAvailable()) {
            selection.sandboxDispatcher = dispatcher
            selection.isSandbox = true
        } else {
            selection.isSandbox = false
        }
        return this
    }
    fun launch(
        activity: FragmentActivity,
        config: PicSelectConfig,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        val mimeType = config.mimeType
        // The picker is built and opened only after the media permission is granted.
        requestMediaPermission(activity, mimeType, "需要访问相册权限以选择文件", deniedMsg, onDenied) {
            val isAllMedia = config.mimeType == 0
            val adapter = MultiCallbackAdapter(activity)
            val picker = PhotoPickerCompanion(adapter, config.mimeType).apply {
                // Single-select mode forces the maximum to 1, whatever config.maxCount says.
                selection.maxSelectNum = if (selection.selectionMode == 1) 1 else config.maxCount
                selection.minSelectNum = config.minCount
                selection.showCamera = config.showCamera
                selection.imageEngine = GlideEngine.createGlideEngine()
                selection.permissionInterceptor = FixedPermissionInterceptor
            }.applySandboxEngine()
            if (isAllMedia) {
                picker.selection.isAllMedia = picker.selection.mediaType == 0
                // A non-positive maxVideoCount falls back to maxCount, e.g. 0 and 9 give 9. For
                // mediaType 2, video selection is capped at 0.
                val maxVideoCount = config.maxVideoCount.let { if (it > 0) it else config.maxCount }
                picker.selection.maxVideoSelectNum = if (picker.selection.mediaType == 2) 0 else maxVideoCount
            }
            if (config.enableCompress) {
                picker.selection.compressEngine = ImageCompressEngine()
                picker.selection.isCompress = true
            }
            if (config.maxVideoDurationSec > 0) {
                // Seconds become milliseconds, e.g. 15 gives 15000. Inputs above 2147483 overflow
                // Int.
                picker.selection.videoMaxDuration = config.maxVideoDurationSec * 1000
            }
            if (config.minVideoDurationSec > 0) {
                picker.selection.videoMinDuration = config.minVideoDurationSec * 1000
            }
            picker.forResult(multiPathCallback(onResult))
        }
    }

    /**
     * mimeType 1, 2 and 3 request only images, video or audio. Any other value, including 0,
     * requests images and video together.
     */
    private fun mediaPermissionsFor(mimeType: Int): List<String> = when (mimeType) {
        1 -> PictureUtils.singletonListOf(Manifest.permission.READ_MEDIA_IMAGES)
        2 -> PictureUtils.singletonListOf(Manifest.permission.READ_MEDIA_VIDEO)
        3 -> PictureUtils.singletonListOf(Manifest.permission.READ_MEDIA_AUDIO)
        else -> listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Null items and empty paths are dropped. onResult fires only when at least one path remains,
     * and cancelling does nothing.
     */
    private fun multiPathCallback(onResult: (List<String>) -> Unit) = object : OnResultCallbackListener<MediaItem> {
        override fun onResult(result: ArrayList<MediaItem>) {
            val paths = result
                .filterNotNull()
                .mapNotNull { it.availablePath?.takeIf { p -> p.isNotEmpty() } }
            if (paths.isNotEmpty()) onResult(paths)
        }
        override fun onCancel() {}
    }

    // ─── 工具方法(Util) ───────────────────────────────────────────────────

    private fun requestMediaPermission(
        activity: FragmentActivity,
        mimeType: Int,
        description: String,
        deniedMsg: String?,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit,
    ) {
        requestPermissionThenRun(activity, mediaPermissionsFor(mimeType), description, deniedMsg, onDenied, onGranted)
    }

    private fun requestPermissionThenRun(
        activity: FragmentActivity,
        permissions: List<String>,
        description: String,
        deniedMsg: String?,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit,
    ) {
        activity.requestPermissions {
            this.permissions = permissions
            this.description = description
            onSuccess { onGranted() }
            // On denial, a toast shows only when deniedMsg is given, then onDenied runs if set.
            onFail { deniedMsg?.let { toast(it) }; onDenied?.invoke() }
        }
    }

    fun selectImage(
        activity: FragmentActivity,
        maxCount: Int = 1,
        enableCompress: Boolean = false,
        permissionDeniedMsg: String? = null,
        onPermissionDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, 1, "需要访问相册权限以选择图片", permissionDeniedMsg, onPermissionDenied) {
            val adapter = MultiCallbackAdapter(activity)
            val picker = PhotoPickerCompanion(adapter, 1).apply {
                selection.maxSelectNum    = if (selection.selectionMode == 1) 1 else maxCount
                selection.showCamera      = false
                selection.imageEngine     = GlideEngine.createGlideEngine()
                selection.permissionInterceptor = FixedPermissionInterceptor
            }.applySandboxEngine()
            if (enableCompress) { picker.selection.compressEngine = ImageCompressEngine(); picker.selection.isCompress = true }
            picker.forResult(multiPathCallback(onResult))
        }
    }

    fun selectVideo(
        activity: FragmentActivity,
        maxCount: Int = 1,
        maxDurationSec: Int = 0,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, 2, "需要访问相册权限以选择视频", deniedMsg, onDenied) {
            val adapter = MultiCallbackAdapter(activity)
            val picker = PhotoPickerCompanion(adapter, 2).apply {
                selection.maxSelectNum      = if (selection.selectionMode == 1) 1 else maxCount
                selection.showCamera        = false
                selection.imageEngine       = GlideEngine.createGlideEngine()
                selection.permissionInterceptor = FixedPermissionInterceptor
            }.applySandboxEngine()
            // Seconds become milliseconds; 0 or less leaves the duration limit unchanged.
            if (maxDurationSec > 0) picker.selection.videoMaxDuration = maxDurationSec * 1000
            picker.forResult(multiPathCallback(onResult))
        }
    }

    fun selectAudio(
        activity: FragmentActivity,
        multiple: Boolean = false,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, 3, "需要访问存储权限以选择音频", deniedMsg, onDenied) {
            val picker = ClockTicker(MultiCallbackAdapter(activity)).apply {
                // multiple maps to mode 2, otherwise mode 1.
                selection.selectionMode  = if (multiple) 2 else 1
                selection.permissionInterceptor = FixedPermissionInterceptor
            }.applySandboxSystemEngine()
            val callback = multiPathCallback(onResult)
            // 快速重复点击时不再打开选择页
            if (!PictureUtils.isFastDoubleClick()) {
                // The host is read back from the picker's soft reference; if it has already been
                // cleared, this throws instead of opening the page.
                val host = (picker.selector.holder as SoftReference<*>).get() as Activity?
                    ?: throw NullPointerException("Activity cannot be null")
                if (callback == null) throw NullPointerException("OnResultCallbackListener cannot be null")
                picker.selection.resultCallback = callback
                picker.selection.hasResultCallback = true
                val manager = (host as? FragmentActivity)?.supportFragmentManager
                    ?: throw NullPointerException("FragmentManager cannot be null")
                // Any audio page already tagged "s" is removed first, so repeated launches keep
                // only one. commitAllowingStateLoss lets this run even after the activity has
                // saved its state.
                manager.findFragmentByTag("s")?.let {
                    manager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                // The page is added over android.R.id.content and pushed on the back stack, so
                // Back closes it and returns to the caller.
                manager.beginTransaction().add(android.R.id.content, AudioRecordFragment(), "s").addToBackStack("s")
                    .commitAllowingStateLoss()
            }
        }
    }

    fun selectMedia(
        activity: FragmentActivity,
        maxCount: Int = 9,
        enableCompress: Boolean = false,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, 0, "需要访问相册权限以选择图片和视频", deniedMsg, onDenied) {
            val adapter = MultiCallbackAdapter(activity)
            val picker = PhotoPickerCompanion(adapter, 0).apply {
                selection.maxSelectNum       = if (selection.selectionMode == 1) 1 else maxCount
                // The same maxCount caps videos, except for mediaType 2, which allows 0.
                selection.maxVideoSelectNum  = if (selection.mediaType == 2) 0 else maxCount
                selection.isAllMedia         = selection.mediaType == 0
                selection.showCamera         = false
                selection.imageEngine        = GlideEngine.createGlideEngine()
                selection.permissionInterceptor = FixedPermissionInterceptor
            }.applySandboxEngine()
            if (enableCompress) { picker.selection.compressEngine = ImageCompressEngine(); picker.selection.isCompress = true }
            picker.forResult(multiPathCallback(onResult))
        }
    }

     fun selectFile(
        activity: FragmentActivity,
        mimeTypes: Array<String> = arrayOf("*/*"),
        multiple: Boolean = false,
        onResult: (List<String>) -> Unit,
    ) {
        // No permission request here. Each chosen uri is copied into the cache; copies that fail
        // are dropped, and onResult fires only if some succeed.
        FileRequestFragment.start(activity, mimeTypes, multiple) { uris ->
            val paths = uris.mapNotNull { uri ->
                FileUtils.copyUriToCache(activity, uri)?.absolutePath
            }
            if (paths.isNotEmpty()) onResult(paths)
        }
    }

    fun takePicture(
        activity: FragmentActivity,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (String) -> Unit,
    ) {
        requestPermissionThenRun(activity, PictureUtils.singletonListOf(Manifest.permission.CAMERA), "需要相机权限以拍摄照片", deniedMsg, onDenied) {
            val sl = SoftReference(activity)
            SoftReference<Any?>(null)
            // The config is appended to the shared holder list before its fields are set. The list
            // holds this same object, so the settings below are visible through it.
            val selectionConfig  = SelectionConfig().also {
                (MultiCallbackAdapter.getInstance().holder as LinkedList<Any?>).add(it)
            }.apply {
                mediaType        = 1
                // Returns the captured photo right away, with preview, original image and crop all
                // off.
                isDirectReturnSingle = true
                isPreview        = false
                isOriginalImage  = false
                isCropImage      = false
                permissionInterceptor = FixedPermissionInterceptor
            }
            val callback = singlePathCallback(onResult)
            // 快速重复点击时不再打开拍照页
            if (!PictureUtils.isFastDoubleClick()) {
                // The activity comes from the soft reference taken above; if it has been cleared,
                // this throws instead of opening the camera.
                val host: Activity = sl.get() ?: throw NullPointerException("Activity cannot be null")
                if (callback == null) throw NullPointerException("OnResultCallbackListener cannot be null")
                selectionConfig.hasResultCallback = true
                selectionConfig.resultCallback = callback
                val manager = (host as? FragmentActivity)?.supportFragmentManager
                    ?: throw NullPointerException("FragmentManager cannot be null")
                // Same single-instance rule as the audio page, using the tag "a" for the camera
                // page.
                manager.findFragmentByTag("a")?.let {
                    manager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                manager.beginTransaction().add(android.R.id.content, CameraFragment(), "a").addToBackStack("a")
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun singlePathCallback(onResult: (String) -> Unit) =
        object : OnResultCallbackListener<MediaItem> {
            override fun onResult(result: ArrayList<MediaItem>) {
                // Only the first item counts. An empty result or an empty path never calls
                // onResult.
                result.firstOrNull()
                    ?.availablePath
                    ?.takeIf { it.isNotEmpty() }
                    ?.let(onResult)
            }

            override fun onCancel() {}
        }
}
