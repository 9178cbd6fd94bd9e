package com.ixvivan.common.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * A headless fragment that starts one intent for a result, hands the result to its callback and
 * removes itself.
 */
class ResultFragment : Fragment() {
    private var intent: Intent? = null
    private var callback: ActivityResultCallback<ActivityResult>? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callback?.onActivityResult(it)
        removeSelf()
    }

    fun setParams(intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
        this.intent = intent
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = intent
        // A fragment restored after process death has lost its intent and callback.
        if (savedInstanceState == null && target != null) launcher.launch(target) else removeSelf()
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
