/*
 * Base fragment that inflates its view binding from the generic type, sets an AutoSize design
 * width, pads an optional view by the status bar height and routes back presses through onKeyBack.
 * onCreateView assigns mViewBinding, then onViewCreated runs setup before the subclass's
 * onFragmentCreated. Window bars are restyled on resume and when shown again, and pages opened
 * through IntentStarter report results to a callback.
 */
package com.ixvivan.common.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.common.utils.IntentUtil
import com.ixvivan.common.utils.StatusBarFontStyle
import com.ixvivan.common.utils.StatusBarUtils
import com.ixvivan.common.utils.ViewBindingUtil
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseFragment<VB : ViewBinding> : Fragment(), CustomAdapt, PageReturnCallbackHost {

    open val statusBarStyle: StatusBarFontStyle
        get() = StatusBarFontStyle.DARK

    open val statusBarInsetView: View?
        get() = null

    /**
     * Built on first use with three lambdas: an attached-with-context check, a show step against
     * this fragment, and a back action that goes through the activity dispatcher only while the
     * fragment is added.
     */
    private val mLoadingDelegate by lazy {
        LoadingDelegate(
            { isAdded && context != null },
            {
                it.show(this)
            },
            {
                if (isAdded) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    open lateinit var mViewBinding: VB

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    /**
     * This is the AutoSize design width, measured across because isBaseOnWidth is true: 600 dp
     * when CommonUtil.isTablet reports a tablet, otherwise 375 dp.
     */
    override fun getSizeInDp(): Float {
        return if (CommonUtil.isTablet(requireContext())) {
            600f
        } else {
            375f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createViewWithBinding(inflater, container)
    }

    /**
     * Inset padding and the back callback are in place before onFragmentCreated, so subclass code
     * sees the padded view and can rely on onKeyBack being wired.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarInset()
        initBackListener()
        initPageStateListener()
        onFragmentCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        setupWindowBars()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the delegate is lazy, this line creates one even if loading was never shown.
        mLoadingDelegate.release()
    }

    /**
     * Return true when the back press is handled; fromBar is true for the toolbar path and false
     * for the system back dispatcher.
     */
    open fun onKeyBack(fromBar: Boolean): Boolean = false

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    open fun initPageStateListener() = Unit

    private fun applyStatusBarInset() {
        val target = statusBarInsetView ?: return
        // The status bar height is added to the existing top padding, and clipToPadding is turned
        // off so children can draw into the padded area.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        target.setPadding(
            target.paddingLeft,
            target.paddingTop + statusBarHeight,
            target.paddingRight,
            target.paddingBottom
        )
        (target as? ViewGroup)?.clipToPadding = false
    }

    open fun setupWindowBars() {
        StatusBarUtils.applyStatusBar(this, statusBarStyle)
        StatusBarUtils.setupNavigationBar(this)
    }

    fun showLoading(loadingMsg: String = "") {
        mLoadingDelegate.showLoading(loadingMsg)
    }

    fun dismissLoading() {
        mLoadingDelegate.dismissLoading()
    }

    fun onToolbarBackPress() {
        if (!onKeyBack(true)) {
            IntentUtil.fail(requireContext())
        }
    }

    inline fun <reified T : Activity> startActivityWithCallBack(
        vararg params: Pair<String, Any?>,
        flag: Int = 0,
        noinline onReturn: ((ActivityResult) -> Unit)? = null
    ) {
        // onReturn takes priority when given; otherwise the result goes to
        // onPageReturnWithCallBack from PageReturnCallbackHost.
        val callback: (ActivityResult) -> Unit = { result ->
            if (onReturn != null) {
                onReturn(result)
            } else {
                onPageReturnWithCallBack(result)
            }
        }
        IntentStarter.create(this)
            .apply {
                if (params.isNotEmpty()) {
                    // Pairs are flattened to alternating keys and values, so ("id" to 5, "name" to
                    // null) becomes ["id", 5, "name", null].
                    withData(*params.flatMap { listOf(it.first, it.second) }.toTypedArray())
                }
                if (flag != 0) {
                    withFlag(flag)
                }
            }
            .withActivityResultCallback(callback)
            .startActivity(T::class.java)
    }

    inline fun <reified T : Fragment> startFragmentWithCallBack(
        vararg params: Pair<String, Any?>,
        flag: Int = 0,
        noinline onReturn: ((ActivityResult) -> Unit)? = null
    ) {
        val callback: (ActivityResult) -> Unit = { result ->
            if (onReturn != null) {
                onReturn(result)
            } else {
                onPageReturnWithCallBack(result)
            }
        }
        IntentStarter.create(this)
            .apply {
                if (params.isNotEmpty()) {
                    withData(*params.flatMap { listOf(it.first, it.second) }.toTypedArray())
                }
                if (flag != 0) {
                    withFlag(flag)
                }
            }
            .withActivityResultCallback(callback)
            .startFragment(T::class.java)
    }

    private fun createViewWithBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        mViewBinding = ViewBindingUtil.inflateWithGeneric(
            this,
            inflater,
            container,
            false
        )
        return mViewBinding.root
    }

    private fun initBackListener() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When the back press is unhandled, the callback disables itself and
                    // redispatches so the next callback or the activity's default handles it, then
                    // re-enables. Without the toggle the dispatch would reach this callback again
                    // in a loop.
                    if (!onKeyBack(false)) {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            })
    }

    /**
     * Show and hide transactions do not call onResume, so the bars are restyled here when the
     * fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupWindowBars()
        }
    }
}
