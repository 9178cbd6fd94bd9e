/*
 * Runs a runtime-permission request from a throwaway Fragment and removes that Fragment once the
 * result arrives. start() drops any earlier instance under the same tag, then adds a new one that
 * carries the permission array and the callback. onCreate registers the launcher, onStart launches
 * it once, and the result callback hands the grant map to the caller before the Fragment removes
 * itself. The permissions and the launched flag survive recreation through the saved state. The
 * callback lives only in memory, so a recreated instance still removes itself but invokes nothing.
 */
package com.ixvivan.pictureselector

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 给宿主注入的"临时 Fragment"：用 FragmentManager 申请权限，回调后自行移除。
 */
class PermRequestFragment : Fragment() {

    var permissions: Array<String> = emptyArray()
    private var onResult: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Guards onStart, which runs on every return to the foreground; without it the request would
     * be launched again each time.
     */
    private var launched = false
    private lateinit var launcher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            permissions = savedInstanceState.getStringArray(KEY_PERMISSIONS) ?: permissions
            launched = savedInstanceState.getBoolean(KEY_LAUNCHED, launched)
        }
        // onCreate 里注册 launcher
        launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            onResult?.invoke(results)
            onResult = null
            // 回调后自移除 Fragment
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!launched) {
            launched = true
            launcher.launch(permissions)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(KEY_PERMISSIONS, permissions)
        outState.putBoolean(KEY_LAUNCHED, launched)
    }

    override fun onDestroy() {
        super.onDestroy()
        onResult = null
    }

    companion object {
        private const val TAG = "PicSelPermFix"
        private const val KEY_PERMISSIONS = "permissions"
        private const val KEY_LAUNCHED = "launched"

        fun start(
            activity: FragmentActivity,
            permissions: Array<String>,
            onResult: (Map<String, Boolean>) -> Unit,
        ) {
            val fm = activity.supportFragmentManager
            val existing = fm.findFragmentByTag(TAG)
            if (existing != null) fm.beginTransaction().remove(existing).commitAllowingStateLoss()

            val frag = PermRequestFragment()
            // These are set before the add transaction, so they are in place when onStart
            // launches.
            frag.permissions = permissions
            frag.onResult = onResult
            fm.beginTransaction().add(frag, TAG).commitAllowingStateLoss()
        }
    }
}
