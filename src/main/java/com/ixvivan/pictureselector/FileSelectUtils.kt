/*
 * Wraps the PictureSelector library behind one object that business code calls to pick images,
 * video, audio, mixed media or arbitrary files, or to take a photo. Each media entry point first
 * requests runtime permissions through requestMediaPermission or requestPermissionThenRun, and
 * only inside the granted callback builds a selection model, adds engines, the permission
 * interceptor and optional compress or duration filters, then starts it. Results come back through
 * multiPathCallback or singlePathCallback, which keep only non-empty availablePath values and call
 * the caller's lambda only when something is left, so a cancel or an empty pick produces no
 * callback. File picking skips permissions and copies each returned URI into the cache instead.
 */
package com.ixvivan.pictureselector

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelectionSystemModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.FileUtils
import com.ixvivan.permission.requestPermissions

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
        context: Context, path: String, mimeType: String,
        call: OnKeyValueResultCallbackListener?,
    ) {
        // Both the source path and its sandbox path go to the call. Nothing happens when the
        // call is null.
        call?.onCallback(path, SandboxTransformUtils.copyPathToSandbox(context, path, mimeType))
    }

    /**
     * 相册选择器的沙盒文件引擎回调：转换源路径后回传
     */
    @JvmStatic
    fun deliverSandboxResult(
        context: Context, path: String, mimeType: String,
        call: OnKeyValueResultCallbackListener?,
    ) {
        // The body matches deliverSandboxSystemResult: the source path is the key and the sandbox
        // copy is the value. Because of the safe call, copyPathToSandbox is not even evaluated
        // when call is null, so no copy is made.
        call?.onCallback(path, SandboxTransformUtils.copyPathToSandbox(context, path, mimeType))
    }

    /**
     * 相册选择器沙盒引擎初始化：仅在沙盒可用时设置 SandboxTransformEngine
     */
    private fun PictureSelectionModel.applySandboxEngine(): PictureSelectionModel {
        // setSandboxFileEngine installs the engine only when scoped storage (Android 10+) is
        // available; otherwise sandbox mode is switched off explicitly.
        return setSandboxFileEngine(SandboxTransformEngine(10))
    }

    /**
     * 系统选择器沙盒引擎初始化：SandboxTransformEngine + 沙盒模式判断
     */
    private fun PictureSelectionSystemModel.applySandboxSystemEngine(): PictureSelectionSystemModel {
        // Same rule as applySandboxEngine, with its own engine argument.
        return setSandboxFileEngine(SandboxTransformEngine(9))
    }
    /**
     * A picker driven entirely by PicSelectConfig, whose mimeType picks both the gallery type and
     * the permission set. onResult fires at most once and always with at least one path. On denial
     * the optional toast is shown, then onDenied runs.
     */
    fun launch(
        activity: FragmentActivity,
        config: PicSelectConfig,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        // Building the picker inside the granted lambda means nothing opens when permission is
        // refused.
        requestMediaPermission(activity, config.mimeType, "需要访问相册权限以选择文件", deniedMsg, onDenied) {
            val isAllMedia = config.mimeType == SelectMimeType.TYPE_ALL
            // The model is configured in apply and then passed through applySandboxEngine, and the
            // model that call returns is the one the later setters use.
            val picker = PictureSelector.create(activity).openGallery(config.mimeType).apply {
                setMaxSelectNum(config.maxCount)
                setMinSelectNum(config.minCount)
                isDisplayCamera(config.showCamera)
                setImageEngine(GlideEngine.createGlideEngine())
                setPermissionsInterceptListener(FixedPermissionInterceptor)
            }.applySandboxEngine()
            // For TYPE_ALL, images and videos may be mixed in one selection, so a separate video
            // limit is set as well.
            if (isAllMedia) {
                picker.isWithSelectVideoImage(true)
                // A non-positive maxVideoCount falls back to the overall limit. For example,
                // maxVideoCount 0 with maxCount 9 gives 9, while maxVideoCount 3 gives 3.
                val maxVideoCount = config.maxVideoCount.let { if (it > 0) it else config.maxCount }
                picker.setMaxVideoSelectNum(maxVideoCount)
            }
            if (config.enableCompress) {
                picker.setCompressEngine(ImageCompressEngine())
            }
            // A value of zero or below means no duration filter is set, so the library's defaults
            // stay.
            if (config.maxVideoDurationSec > 0) {
                picker.setFilterVideoMaxSecond(config.maxVideoDurationSec)
            }
            if (config.minVideoDurationSec > 0) {
                picker.setFilterVideoMinSecond(config.minVideoDurationSec)
            }
            // forResult starts the picker, so every setting must already be applied before this
            // line.
            picker.forResult(multiPathCallback(onResult))
        }
    }

    /**
     * Maps a SelectMimeType to READ_MEDIA_* permissions. TYPE_ALL and any unknown value ask for
     * both images and video. For example, TYPE_AUDIO asks only for READ_MEDIA_AUDIO.
     */
    private fun mediaPermissionsFor(mimeType: Int): List<String> = when (mimeType) {
        SelectMimeType.TYPE_IMAGE -> listOf(Manifest.permission.READ_MEDIA_IMAGES)
        SelectMimeType.TYPE_VIDEO -> listOf(Manifest.permission.READ_MEDIA_VIDEO)
        SelectMimeType.TYPE_AUDIO -> listOf(Manifest.permission.READ_MEDIA_AUDIO)
        else -> listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Shared by all multi-select entry points. Null entries are dropped, and so are items whose
     * availablePath is null or empty. For example, three items with paths "a", "" and null yield
     * ["a"].
     */
    private fun multiPathCallback(onResult: (List<String>) -> Unit) = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            val paths = result
                .filterNotNull()
                .mapNotNull { it.availablePath?.takeIf { p -> p.isNotEmpty() } }
            // A result in which every path is empty is treated like a cancel, and onResult is not
            // called.
            if (paths.isNotEmpty()) onResult(paths)
        }
        // Cancel is silent: callers get neither onResult nor onDenied.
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
        // The builder lambda sets the permission list and the rationale text, then registers both
        // outcomes.
        activity.requestPermissions {
            this.permissions = permissions
            this.description = description
            onSuccess { onGranted() }
            // On failure the optional message is toasted first, then the optional onDenied runs.
            // When both are null, a denial does nothing visible.
            onFail { deniedMsg?.let { toast(it) }; onDenied?.invoke() }
        }
    }

    /**
     * Picks images only, with no camera tile. maxCount defaults to a single selection, and
     * compression is added only on request.
     */
    fun selectImage(
        activity: FragmentActivity,
        maxCount: Int = 1,
        enableCompress: Boolean = false,
        permissionDeniedMsg: String? = null,
        onPermissionDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, SelectMimeType.TYPE_IMAGE, "需要访问相册权限以选择图片", permissionDeniedMsg, onPermissionDenied) {
            val picker = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).apply {
                setMaxSelectNum(maxCount)
                isDisplayCamera(false)
                setImageEngine(GlideEngine.createGlideEngine())
                setPermissionsInterceptListener(FixedPermissionInterceptor)
            }.applySandboxEngine()
            if (enableCompress) { picker.setCompressEngine(ImageCompressEngine()) }
            picker.forResult(multiPathCallback(onResult))
        }
    }

    /**
     * Picks videos only. A maxDurationSec of 0 means no upper length filter, and unlike launch
     * there is no minimum length option.
     */
    fun selectVideo(
        activity: FragmentActivity,
        maxCount: Int = 1,
        maxDurationSec: Int = 0,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, SelectMimeType.TYPE_VIDEO, "需要访问相册权限以选择视频", deniedMsg, onDenied) {
            val picker = PictureSelector.create(activity).openGallery(SelectMimeType.ofVideo()).apply {
                setMaxSelectNum(maxCount)
                isDisplayCamera(false)
                setImageEngine(GlideEngine.createGlideEngine())
                setPermissionsInterceptListener(FixedPermissionInterceptor)
            }.applySandboxEngine()
            if (maxDurationSec > 0) picker.setFilterVideoMaxSecond(maxDurationSec)
            picker.forResult(multiPathCallback(onResult))
        }
    }

    /**
     * Uses openSystemGallery instead of the in-app gallery, so no image engine or count limit is
     * set. multiple only switches between single and multiple selection mode.
     */
    fun selectAudio(
        activity: FragmentActivity,
        multiple: Boolean = false,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, SelectMimeType.TYPE_AUDIO, "需要访问存储权限以选择音频", deniedMsg, onDenied) {
            val picker = PictureSelector.create(activity).openSystemGallery(SelectMimeType.ofAudio()).apply {
                setSelectionMode(if (multiple) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                setPermissionsInterceptListener(FixedPermissionInterceptor)
            }.applySandboxSystemEngine()
            val callback = multiPathCallback(onResult)
            // forSystemResult ignores a fast repeated tap and adds the system picker page over
            // android.R.id.content, on the back stack, so Back returns to the caller.
            picker.forSystemResult(callback)
        }
    }

    /**
     * Picks mixed images and videos. The video cap equals maxCount, so with the default of 9 a
     * user may pick up to 9 videos.
     */
    fun selectMedia(
        activity: FragmentActivity,
        maxCount: Int = 9,
        enableCompress: Boolean = false,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (List<String>) -> Unit,
    ) {
        requestMediaPermission(activity, SelectMimeType.TYPE_ALL, "需要访问相册权限以选择图片和视频", deniedMsg, onDenied) {
            val picker = PictureSelector.create(activity).openGallery(SelectMimeType.ofAll()).apply {
                setMaxSelectNum(maxCount)
                setMaxVideoSelectNum(maxCount)
                isWithSelectVideoImage(true)
                isDisplayCamera(false)
                setImageEngine(GlideEngine.createGlideEngine())
                setPermissionsInterceptListener(FixedPermissionInterceptor)
            }.applySandboxEngine()
            if (enableCompress) { picker.setCompressEngine(ImageCompressEngine()) }
            picker.forResult(multiPathCallback(onResult))
        }
    }

     /**
      * Requests no runtime permission here. FileRequestFragment returns URIs, each URI is copied
      * into the cache, and any URI whose copy returns null is dropped. For example, two URIs where
      * one copy fails yield a one-item list, and if both fail onResult is not called.
      */
     fun selectFile(
        activity: FragmentActivity,
        mimeTypes: Array<String> = arrayOf("*/*"),
        multiple: Boolean = false,
        onResult: (List<String>) -> Unit,
    ) {
        FileRequestFragment.start(activity, mimeTypes, multiple) { uris ->
            val paths = uris.mapNotNull { uri ->
                FileUtils.copyUriToCache(activity, uri)?.absolutePath
            }
            if (paths.isNotEmpty()) onResult(paths)
        }
    }

    /**
     * Asks only for CAMERA, then opens the camera for images, and onResult receives a single path.
     */
    fun takePicture(
        activity: FragmentActivity,
        deniedMsg: String? = null,
        onDenied: (() -> Unit)? = null,
        onResult: (String) -> Unit,
    ) {
        requestPermissionThenRun(activity, listOf(Manifest.permission.CAMERA), "需要相机权限以拍摄照片", deniedMsg, onDenied) {
            // The camera model returns the captured photo right away, with preview, original
            // image and crop all off.
            val picker = PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
                .setPermissionsInterceptListener(FixedPermissionInterceptor)
            val callback = singlePathCallback(onResult)
            // forResult ignores a fast repeated tap and adds the camera page over
            // android.R.id.content, on the back stack.
            picker.forResult(callback)
        }
    }

    /**
     * Only the first item counts and any later items are ignored. A missing result, or a null or
     * empty availablePath, means no callback.
     */
    private fun singlePathCallback(onResult: (String) -> Unit) =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                result.firstOrNull()
                    ?.availablePath
                    ?.takeIf { it.isNotEmpty() }
                    ?.let(onResult)
            }

            override fun onCancel() {}
        }
}
