/*
 * Splash screen that copies each progress value from mProgress onto its progress bar. When
 * enterApp is called, it starts MainActivity.
 */
package com.weldevik.langjing.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.ixvivan.biz.activity.XHSplashActivity
import com.weldevik.langjing.databinding.ActivitySplashBinding

/**
 * Suppresses the lint warning about using a custom splash screen activity.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : XHSplashActivity<ActivitySplashBinding>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mProgress.observe(this) { pro ->
            mViewBinding.progressBar.progress = pro
        }
    }

    override fun enterApp() {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
