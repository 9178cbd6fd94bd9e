/*
 * Supplies the app identifiers and the splash activity to the XHApplication base. It also extends
 * the base init with Koin modules, WeChat and Alipay login and payment registration, and a
 * notification channel.
 */
package com.weldevik.langjing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import apicompat.NotificationHelper
import com.ixvivan.biz.XHApplication
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.activity.XHSplashActivity
import com.weldevik.langjing.activity.SplashActivity
import com.weldevik.langjing.di.AppModule

import org.koin.core.context.loadKoinModules
import standin.SignInBillingStandIn

class MyApplication : XHApplication() {
    override val appID: String get() {
        return "YOUR_APP_ID"
    }

    override val groMoreId: String get() {
        return "YOUR_GROMORE_APP_ID"
    }

    override val isDebug: Boolean get() {
        return false
    }

    override fun init() {
        // Base setup runs first; the view and network modules are then added to the global Koin
        // context with loadKoinModules.
        super.init()
        // 加载业务模块
        loadKoinModules(
            listOf(AppModule.viewModule, AppModule.netModule)
        )
        // 登录、支付能力（微信、支付宝）
        val signInBilling = SignInBillingStandIn()
        XHLib.registerWxLoginPay(this, signInBilling, "YOUR_WECHAT_APP_ID")
        XHLib.registerAliPay(this, signInBilling, "YOUR_ALIPAY_APP_ID")

        // Android 8.0+ 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepare()
            val channel: NotificationChannel = NotificationHelper.createChannel()
            NotificationHelper.configureChannel(channel)
            NotificationHelper.applyChannelSettings(channel)

            val nm = getSystemService(NotificationManager::class.java)
            // Running this on each launch does not duplicate the channel, because creating a
            // channel with an existing id keeps the one already there.
            nm.createNotificationChannel(channel)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override val splashActivityClass: Class<XHSplashActivity<*>> get() {
        // Class is invariant in Kotlin, so Class<SplashActivity> needs this unchecked cast to
        // match the declared Class<XHSplashActivity<*>>.
        return SplashActivity::class.java as Class<XHSplashActivity<*>>
    }
}
