package com.ixvivan.biz.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.ixvivan.biz.XHApplication
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.dialog.ExitConfirmDialog
import com.ixvivan.biz.track.XHTrackHelper
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.viewmodel.XHMainViewModel
import com.ixvivan.common.base.BaseVmActivity
import com.ixvivan.common.ktx.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 主页 Activity 基类
 *
 * 所有应用的主页 Activity 均继承此类，获得以下统一能力：
 *
 * ### 返回键处理
 * - 开屏广告可用或插屏广告开启时：弹出退出确认框，确认后进入 [XHExitAdActivity]
 * - 否则执行双击退出逻辑：
 *   - 第一次按下返回键：显示"再点击一次返回桌面"提示，记录时间戳
 *   - 2秒内第二次按下返回键：禁用当前回调并调用默认 back dispatcher，退出应用至桌面
 *   - 2秒以上再次按下：重新计时，再次提示
 *
 * ### 启动流程
 * 1. 子类重写 [onActivityCreated] 实现业务逻辑，并调用 super
 * 2. 主页 ViewModel 由本类通过 Koin 注入
 */
abstract class XHMainActivity<VB: ViewBinding>: BaseVmActivity<VB, XHMainViewModel>() {

    /** 记录上一次按下返回键的时间，用于判断是否在 2 秒内双击 */
    private var mPreClickTime: Long = 0L

    /**
     * 主页 ViewModel（延迟初始化）
     *
     * 通过 Koin 注入，确保依赖注入能力和 ViewModel 生命周期正确。
     */
    override val mViewModel: XHMainViewModel by viewModel()

    /**
     * 获取 Application 实例并进行类型校验
     *
     * 确保 Application 继承自 [XHApplication]，如果不是则抛出异常。
     *
     * @return XHApplication 实例
     * @throws IllegalStateException 如果 Application 不是 XHApplication 则抛出异常
     */
    private fun getXhApp(): XHApplication {
        val app = applicationContext
        return if (app is XHApplication) {
            app
        } else {
            throw IllegalStateException("Application 必须继承 XHApplication")
        }
    }

    /**
     * 初始化返回键回调
     *
     * 通过 [OnBackPressedDispatcher] 拦截系统返回事件，替代标准的 back 实现。
     *
     * ### 内部逻辑流程
     * - 开屏广告可用或插屏广告开启：弹出 [ExitConfirmDialog]，确认后启动 [XHExitAdActivity]
     * - 否则计算时间差 `currentTime - mPreClickTime`
     *   - < 2000ms：禁用回调并交给默认返回处理
     *   - >= 2000ms：提示"再点击一次返回桌面"，刷新时间戳
     */
    private fun initBackPressedCallback() {
        // The callback is tied to this activity's lifecycle and is dropped when it is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 开屏广告可用或插屏广告开启时，弹出退出确认框
                if (OptionUtil.isSplashAdAvailable() || OptionUtil.isInterAdOpen()) {
                    // The dialog branch never reads or updates mPreClickTime, so double-press
                    // timing applies only while both ad options are off.
                    ExitConfirmDialog(this@XHMainActivity).show {
                        XHExitAdActivity.start(this@XHMainActivity)
                    }
                } else {
                    val curTime = System.currentTimeMillis()
                    // mPreClickTime starts at 0, so the first press always shows the prompt. With
                    // a press at t, a second press at t+1500 exits, while one at t+2500 only
                    // resets the timer.
                    if (curTime - mPreClickTime < 2000) {
                        // Disabling first is required because while this callback is enabled, the
                        // dispatcher would route the next call straight back into this handler
                        // instead of the default back handling. Nothing here re-enables it.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    } else {
                        mPreClickTime = curTime
                        toast("再点击一次返回桌面")
                    }
                }
            }
        })
    }

    /**
     * Activity 创建后的回调
     *
     * 子类重写时必须调用 `super.onActivityCreated(savedInstanceState)`，
     * 否则返回键逻辑和数据初始化将不会执行。
     *
     * @param savedInstanceState 保存的实例状态，可为 null
     */
    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        initBackPressedCallback()
        XHTrackHelper.report("home_page_enter")
        // This throws IllegalStateException if the application is not an XHApplication.
        getXhApp().preloadAds()

        // 主页进入时再拉一次用户信息，刷新最新数据
        XHUserManager.refreshUserInfo()
        // 查询会员状态
        XHUserManager.queryMembership()
    }
}
