/*
 * A base activity, generic over a ViewBinding, that runs shared setup in a fixed order in
 * onCreate: window bars, binding inflation, status-bar inset, page-state hook, PageManager
 * registration and back handling, then the subclass's onActivityCreated. Loading dialogs go
 * through a lazily built LoadingDelegate, which finish releases after removing the activity from
 * PageManager. The two reified start helpers flatten key/value pairs into one alternating array
 * for IntentStarter. Each result goes first to onPageReturnWithCallBack and then to the caller's
 * lambda.
 */
package com.ixvivan.common.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.common.utils.PageManager
import com.ixvivan.common.utils.StatusBarFontStyle
import com.ixvivan.common.utils.StatusBarUtils
import com.ixvivan.common.utils.ViewBindingUtil
import me.jessyan.autosize.internal.CustomAdapt

/**
 * @Desc 应用所有的Activity的父类
 */

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(),
    CustomAdapt,
    PageReturnCallbackHost {
    /**
     * Assigned in setContentViewWithBinding during onCreate, so reading it before that step throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mViewBinding: VB

    /**
     * Loading 状态委托类，由 LoadingDelegate 管理 Loading Dialog
     */
    private val mLoadingDelegate: LoadingDelegate by lazy {
        // The lambdas are evaluated per call, so isAlive reflects the activity's state when the
        // delegate checks it, not when the delegate was built.
        LoadingDelegate(
            isAlive = { !isFinishing && !isDestroyed },
            showDialog = { dialog -> dialog.show(this@BaseActivity) },
            onBackPressedFallback = {
                this@BaseActivity.onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    // 适配
    override fun getSizeInDp() = if (CommonUtil.isTablet(this)) {
        // AutoSize design size in dp: 600 on tablets, 375 otherwise, measured against screen width
        // because isBaseOnWidth returns true.
        600f
    } else {
        375f
    }

    override fun isBaseOnWidth() = true

    open fun initPageStateListener() {

    }

    open fun addPageManager() {
        PageManager.addActivity(this)
    }

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    /**
     * 显示 Loading 对话框。
     * @param loadingMsg 可选的加载提示文本，默认为空字符串
     */
    fun showLoading(loadingMsg: String = "") {
        mLoadingDelegate.showLoading(loadingMsg)
    }

    /**
     * 关闭 Loading 对话框。
     */
    fun dismissLoading() {
        mLoadingDelegate.dismissLoading()
    }

    /**
     * 状态通知条样式，默认是深色
     */
    open fun getStatusBarStyle(): StatusBarFontStyle = StatusBarFontStyle.DARK

    /**
     * 为需要避开状态栏的视图增加顶部内边距
     */
    private fun applyStatusBarInset() {
        getStatusBarInsetView()?.let { view ->
            val height = StatusBarUtils.getStatusBarHeight(this)
            // Adds to the view's existing top padding, e.g. 8 plus a 24 px bar gives 32. Because
            // it adds, this must run only once per view.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + height,
                view.paddingRight,
                view.paddingBottom
            )
            (view as? ViewGroup)?.clipToPadding = false
        }
    }

    /**
     * 需要避开状态栏的视图，默认没有
     */
    open fun getStatusBarInsetView(): View? = null


    /**
     * 返回事件自定义,默认不处理
     * @return 如若子类需要处理，返回true ,否则返回false
     */
    open fun onBackPressedCustom(): Boolean {
        return false
    }

    /**
     * 返回事件监听,默认有系统统一返回操作,自定义的在onBackPressedCustom中进行返回
     */
    private fun initBackPressHandler() {
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressedCustom()) {
                    // 临时禁用回调，让系统处理后退
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * ViewBinding 初始化并设置内容视图
     */
    private fun setContentViewWithBinding() {
        mViewBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(mViewBinding.root)
    }

    open fun setupWindowBars() {
        StatusBarUtils.applyStatusBar(this, getStatusBarStyle())
        StatusBarUtils.setupNavigationBar(this)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the inset step needs the inflated binding, since the inset view usually
        // comes from it. onActivityCreated runs last, so back callbacks added there take priority
        // over the base one.
        setupWindowBars()
        setContentViewWithBinding()
        applyStatusBarInset()
        initPageStateListener()
        addPageManager()
        initBackPressHandler()
        onActivityCreated(savedInstanceState)
    }

    /**
     * 当前显示的 Fragment，默认没有
     */
    open fun getCurrFragment(): Fragment? = null

    /**
     * Forwards to the interface's default, so subclasses can override it to react to every
     * returned result.
     */
    override fun onPageReturnWithCallBack(result: ActivityResult) {
        super.onPageReturnWithCallBack(result)
    }

    override fun finish() {
        // Unregisters and releases the loading delegate before finishing. Calling release also
        // creates the lazy delegate if it was never used.
        PageManager.removeActivity(this)
        // 释放 LoadingDelegate
        mLoadingDelegate.release()
        super.finish()
    }


    /**
     * Activity 之间的跳转函数 携带目标Activity中接收的回调
     * 在内部创建结果回调并传给 IntentStarter
     */
    inline fun <reified T : Activity> startActivityWithCallBack(
        vararg params: Pair<String, Any?>,
        flag: Int = 0,
        noinline onReturn: ((ActivityResult) -> Unit)? = null
    ) {
        // Every result reaches onPageReturnWithCallBack first and then the optional onReturn.
        val callback: (ActivityResult) -> Unit = { result ->
            onPageReturnWithCallBack(result)
            onReturn?.invoke(result)
        }

        IntentStarter.create(this)
            .apply {
                if (params.isNotEmpty()) {
                    // Flattens pairs into an alternating array, e.g. ("id" to 5, "name" to null)
                    // becomes ["id", 5, "name", null], spread into withData.
                    val args = buildList {
                        params.forEach { (key, value) ->
                            add(key)
                            add(value)
                        }
                    }.toTypedArray()
                    withData(*args)
                }
                // A flag of 0 means no intent flag is set.
                if (flag != 0) {
                    withFlag(flag)
                }
            }
            .withActivityResultCallback(callback)
            .startActivity(T::class.java)
    }

    /**
     * Fragment 或者 Activity 携带目标Activity中接收的回调的跳转
     * 在内部创建结果回调并传给 IntentStarter
     */
    inline fun <reified T : Fragment> startFragmentWithCallBack(
        vararg params: Pair<String, Any?>,
        flag: Int = 0,
        noinline onReturn: ((ActivityResult) -> Unit)? = null
    ) {
        // Same flow as startActivityWithCallBack, but the target passed to IntentStarter is a
        // Fragment class.
        val callback: (ActivityResult) -> Unit = { result ->
            onPageReturnWithCallBack(result)
            onReturn?.invoke(result)
        }

        IntentStarter.create(this)
            .apply {
                if (params.isNotEmpty()) {
                    val args = buildList {
                        params.forEach { (key, value) ->
                            add(key)
                            add(value)
                        }
                    }.toTypedArray()
                    withData(*args)
                }

                if (flag != 0) {
                    withFlag(flag)
                }
            }
            .withActivityResultCallback(callback)
            .startFragment(T::class.java)
    }
}
