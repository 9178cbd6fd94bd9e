/*
 * Opens the system document picker from a fragment that has no view, and passes the chosen content
 * URIs to a callback. start removes any earlier instance under the same tag, then adds a new one
 * that carries the MIME types, the single-or-multiple flag and the callback. onCreate registers
 * one launcher for each mode and onStart launches the matching one. Either result goes through
 * finish, which calls the callback and then removes the fragment.
 */
package com.ixvivan.pictureselector

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 一次性 Headless Fragment：弹系统文件选择器，并把选择结果回调给调用方。
 */
class FileRequestFragment : Fragment() {

    companion object {
        private const val TAG = "FileSelRequest"
        private const val KEY_LAUNCHED = "launched"

        /**
         * 启动选择器。如果同一 Activity 内已经有 FileRequestFragment，
         * 先移除旧的，再用同一个 tag 添加新的。
         */
        fun start(
            activity: FragmentActivity,
            mimeTypes: Array<String>,
            multiple: Boolean,
            onResult: (List<Uri>) -> Unit
        ) {
            val fm = activity.supportFragmentManager
            fm.findFragmentByTag(TAG)?.let {
                fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            val fragment = FileRequestFragment().apply {
                this.mimeTypes = mimeTypes
                this.multiple = multiple
                this.onResult = onResult
            }
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }

    var mimeTypes: Array<String> = arrayOf("*/*")
    var multiple: Boolean = false
    /**
     * The callback is kept only in memory and is not written to the bundle, so a fragment that the
     * system recreates starts with null here.
     */
    private var onResult: ((List<Uri>) -> Unit)? = null

    private var launched: Boolean = false

    private lateinit var singleLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var multipleLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Clears the callback after a single call so that a second result delivers nothing, then
     * removes this fragment from its manager.
     */
    private fun finish(uris: List<Uri>) {
        onResult?.invoke(uris)
        onResult = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment has no saved state and starts at false. A recreated one keeps true, so it
        // does not open the picker a second time.
        launched = savedInstanceState?.getBoolean(KEY_LAUNCHED, false) ?: false
        // A cancelled single pick yields a null URI, which becomes an empty list, so the callback
        // always gets a list.
        singleLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->
            finish(uri?.let { listOf(it) } ?: emptyList())
        }
        multipleLauncher = registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments()
        ) { uris ->
            finish(uris)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart 可能多次调用，选择器只启动一次。
        if (!launched) {
            launched = true
            if (multiple) {
                multipleLauncher.launch(mimeTypes)
            } else {
                singleLauncher.launch(mimeTypes)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the flag here is what lets onCreate restore it after recreation.
        outState.putBoolean(KEY_LAUNCHED, launched)
    }

    override fun onDestroy() {
        super.onDestroy()
        onResult = null
    }
}
