/*
 * Shows either a web page or an inline HTML string in a fragment, with a title bar and a progress
 * bar. The companion helpers put the url or HTML and a title into the fragment's arguments.
 * onFragmentCreated reads them, wires the title bar and load listener, and then loads the content.
 * That order matters because initView and loadData read fields that initIntent fills. Back presses
 * step through the web view's history before leaving, and pause, resume and destroy are passed on
 * to the web view.
 */
package com.ixvivan.biz.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.ixvivan.biz.databinding.FragmentWebBinding
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.widget.BaseWebView
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.utils.IntentStarter

/**
 * @desc  : Webview
 */
class WebFragment : BaseFragment<FragmentWebBinding>() {

    companion object {
        private const val INTENT_URL = "intent_url"
        private const val INTENT_TITLE = "intent_title"
        private const val INTENT_DATA = "intent_data"

        /**
         * Opens a url. The title defaults to empty so that the page's own title can fill the bar.
         */
        fun start(any: Any, url: String, title: String = "") {
            IntentStarter.create(any)
                .withData(
                    INTENT_URL, url,
                    INTENT_TITLE, title
                )
                .startFragment(WebFragment::class.java)
        }


        /**
         * Opens raw HTML, which loadData prefers over any url.
         */
        fun startWithData(any: Any, data: String, title: String = "") {
            IntentStarter.create(any)
                .withData(
                    INTENT_DATA, data,
                    INTENT_TITLE, title
                )
                .startFragment(WebFragment::class.java)
        }

    }


    private var htmlData: String = ""
    private var url: String = ""
    private var title: String = ""

    /**
     * Returns true when the web view consumed the press by going back in its history, and false
     * when the caller should leave instead.
     */
    private fun backClick(): Boolean {
        if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return true
        }
        return false
    }

    private fun initIntent() {
        // Missing arguments become empty strings, so the later checks test emptiness rather than
        // null.
        url = arguments?.getString(INTENT_URL).orEmpty()
        title = arguments?.getString(INTENT_TITLE).orEmpty()
        htmlData = arguments?.getString(INTENT_DATA).orEmpty()
    }

    private fun initView() {
        mViewBinding.apply {

            // Uses the theme's colorPrimary for the progress bar, or green when the attribute is
            // unset.
            val typedArray =
                requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
            progressView.setColor(typedArray.getColor(0, Color.GREEN))
            typedArray.recycle()
            baseTitle.setBackClickListener {
                if (!backClick()) {
                    onToolbarBackPress()
                }
            }
            baseTitle.setTitle(title)
            webView.setLoadListener(object : BaseWebView.LoadListener {
                override fun onLoadFinished() {
                    progressView.hide()
                }

                override fun onLoadProgressChanged(progress: Int) {
                    progressView.setWebProgress(progress)
                }

                override fun onLoadStart() {
                    progressView.show()
                }

                override fun onScrollProgressChanged(percent: Int) {
                    // Scroll progress is recorded only when the url equals the privacy policy or
                    // user agreement address. All other pages ignore it.
                    when (url) {
                        OptionUtil.getPrivacyPolicy() -> OptionUtil.updatePrivacyPolicyReadProgress(
                            percent
                        )

                        OptionUtil.getUserAgreement() -> OptionUtil.updateUserAgreementReadProgress(
                            percent
                        )
                    }
                }

                override fun onTitleReceived(title: String?) {

                    // A title passed in the arguments always wins, and the page title only fills
                    // an empty one.
                    if (this@WebFragment.title.isEmpty()) {
                        // coerceAtMost keeps short urls from throwing. A 20-character url keeps
                        // its last 8 characters, and a 10-character url gives an empty title.
                        if (title.isNullOrEmpty()) {
                            // Fall back to the url without its first 12 characters
                            baseTitle.setTitle(url.substring(12.coerceAtMost(url.length)))
                        } else {
                            baseTitle.setTitle(title)
                        }
                    }
                }

            })
        }
    }

    private fun loadData() {
        if (htmlData.isNotEmpty()) {
            mViewBinding.webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        } else {
            mViewBinding.webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBinding.webView.release()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initIntent()
        initView()
        loadData()
    }

    /**
     * Reports whether the web view handled the back key itself.
     */
    override fun onKeyBack(fromBar: Boolean): Boolean {
        return backClick()
    }


    override fun onPause() {
        super.onPause()
        mViewBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.webView.onResume()
    }

}
