/*
 * Wraps WebView so a host screen gets load events and how far down the first loaded page the user
 * has read. onPageStarted records the first URL as the tracked page. The chrome client injects a
 * script on the first progress callback, and the view client runs it again when the page finishes.
 * The script reports 0 to 100 through the registered bridge, which moves to the main thread and
 * passes only the running maximum to LoadListener. release() or detaching from the window stops
 * the script's fallback polling and drops the listener.
 */
package com.ixvivan.biz.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvivan.common.ktx.logDebug

class BaseWebView(
        context: Context,
        attrs: AttributeSet?,
) : WebView(context, attrs) {

    /**
     * JS_BRIDGE_NAME is both the addJavascriptInterface name and the window property the script
     * calls, so the two must stay equal.
     */
    private companion object {
        //添加的js授权对象
        const val JS_BRIDGE_NAME = "XHScrollProgressBridge"
    }

    //回调
    private var loadListener: LoadListener? = null

    /**
     * It only grows. It is reset to 0 only when the very first page starts, not when that same URL
     * loads again, because primaryUrl is never cleared.
     */
    private var maxScrollProgress = 0

    // 最初加载的页面地址，只追踪该页面的滚动进度
    private var primaryUrl: String? = null

    //避免重定向注入的变量
    private var scrollScriptInjected = false

    // 只有当前正在追踪真实页面加载时，才允许通过 JS bridge 回写滚动进度
    private var trackingScrollProgress = true

    // 统一把 WebView 各类滚动容器换算成 0-100 的进度，并通过注入的 bridge 回传给 Native。
    // 兼容页面内 document / documentElement / body 任一侧发生滚动的场景。
    private val scrollProgressJs = """
        (function() {
            function xhPercent(scrollTop, clientSize, scrollSize) {
                if (clientSize <= 0) return null;
                return scrollSize <= clientSize
                    ? 100
                    : Math.min(100, Math.round((scrollTop + clientSize) * 100 / scrollSize));
            }

            function xhReportScrollProgress(isScrollEvent) {
                var doc = document.documentElement;
                var scrollingEl = document.scrollingElement || doc;
                var scrollHeight = Math.max(
                    scrollingEl.scrollHeight,
                    doc.scrollHeight,
                    document.body ? document.body.scrollHeight : 0
                );
                var viewportHeight = window.innerHeight || doc.clientHeight;
                // 老内核/quirks-mode 页面里 scrollTop 可能挂在 body 而不是 documentElement 上，
                // document.scrollingElement 能覆盖大部分现代 WebView，这里再补一层 body 兜底
                var scrollTop = window.scrollY || scrollingEl.scrollTop || doc.scrollTop
                    || (document.body ? document.body.scrollTop : 0) || 0;

                // Avoid reporting progress during transient layout loading phases.
                // Unless the user actively scrolls, wait until layout height looks settled.
                if (!window.__xhLayoutSettled && !isScrollEvent) {
                    return;
                }

                var percent = xhPercent(scrollTop, viewportHeight, scrollHeight);
                if (percent !== null) window.${JS_BRIDGE_NAME}.onProgress(percent);
            }

            function xhReportElementProgress(el) {
                var doc = document.documentElement;
                var viewportHeight = window.innerHeight || doc.clientHeight;
                // 仅当页面本身不滚动、且该元素是纵向可滚动的大容器时，才把它当作页面主滚动容器，
                // 横向轮播、页面内小列表的滚动不计入页面进度
                if ((document.scrollingElement || doc).scrollHeight > viewportHeight) return;
                if (el.scrollHeight <= el.clientHeight || el.clientHeight * 2 < viewportHeight) return;
                var percent = xhPercent(el.scrollTop, el.clientHeight, el.scrollHeight);
                if (percent !== null) window.${JS_BRIDGE_NAME}.onProgress(percent);
            }

            if (window.__xhScrollProgressBound) {
                xhReportScrollProgress(false);
                return;
            }
            window.__xhScrollProgressBound = true;

            // 用捕获阶段监听 scroll：scroll 事件本身不冒泡，但捕获阶段可以在祖先节点上
            // 收到任意后代元素的滚动，这样无论页面是靠 html/body 滚动，还是靠内部某个
            // overflow:auto 的容器滚动（常见于 SPA 固定高度根布局），都能统一捕获到
            document.addEventListener('scroll', function(e) {
                var target = e.target;
                if (target === document || target === window) {
                    xhReportScrollProgress(true);
                } else if (target && target.nodeType === 1) {
                    xhReportElementProgress(target);
                }
            }, { capture: true, passive: true });

            if (window.ResizeObserver) {
                new ResizeObserver(function() {
                    xhReportScrollProgress(false);
                }).observe(document.documentElement);
            } else {
                // 老内核/定制 WebView 可能不支持 ResizeObserver，这种情况下没有其他手段能
                // 感知"点击展开更多"之类异步撑高内容的场景，改用低频轮询兜底。
                // xhReportScrollProgress 内部本身会做 __xhLayoutSettled 判断，稳定前不会误报，
                // 所以这里不需要等稳定检测完成再启动。轮询 id 挂在 window 上，
                // 供原生侧在页面离开时通过 __xhStopScrollProgress 主动停止，避免无限空跑
                var scrollPollTimer = setInterval(function() {
                    xhReportScrollProgress(false);
                }, 2000);
                window.__xhStopScrollProgress = function() {
                    clearInterval(scrollPollTimer);
                };
            }

            // 用"内容高度连续两轮轮询不再变化"代替固定的 1 秒延时来判断布局是否稳定：
            // 快设备/简单页面能更快收敛上报，慢设备或图片较多、异步撑高内容的页面会
            // 自动多等几轮，避免布局还没稳定就把 100% 当成历史最大值锁死、之后再也降不下来；
            // 同时设置轮询上限兜底，避免极端情况下一直不停轮询
            var lastHeight = -1;
            var stableRounds = 0;
            var checkCount = 0;
            var maxChecks = 20; // 500ms * 20 ≈ 最多再等 10 秒
            var timer = setInterval(function() {
                checkCount++;
                var doc = document.documentElement;
                var h = Math.max(doc.scrollHeight, document.body ? document.body.scrollHeight : 0);
                if (h === lastHeight) {
                    stableRounds++;
                } else {
                    stableRounds = 0;
                    lastHeight = h;
                }
                if (stableRounds >= 2 || checkCount >= maxChecks) {
                    clearInterval(timer);
                    window.__xhLayoutSettled = true;
                    xhReportScrollProgress(false);
                }
            }, 500);
        })();
    """.trimIndent()

    /**
     * This init sits after the property initializers, so scrollProgressJs and the flags already
     * hold values before the clients that read them are created.
     */
    init {
        initSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {

        // These clients drive all scroll tracking state, so replacing webViewClient or
        // webChromeClient from outside stops scroll progress tracking.
        webViewClient = MyWebViewClient()
        webChromeClient = MyWebChromeClient()

        this.settings.also {
            it.javaScriptEnabled = true
            it.allowFileAccess = true //设置可以访问文件
            it.domStorageEnabled = true
            it.databaseEnabled = true
        }

        // The page sees this object as window.XHScrollProgressBridge. Only onProgress, marked
        // @JavascriptInterface, can be called from script.
        addJavascriptInterface(ScrollProgressBridge(), JS_BRIDGE_NAME)
    }

    private fun stopScrollProgressPolling() {
        // The stop function exists only when the page lacked ResizeObserver and fell back to the
        // 2-second poll. The guard turns this call into a no-op otherwise.
        evaluateJavascript("window.__xhStopScrollProgress && window.__xhStopScrollProgress();", null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is cleared as well, so a view that is attached again gives no callbacks
        // until setLoadListener is called again.
        stopScrollProgressPolling()
        loadListener = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN || ev?.action == MotionEvent.ACTION_MOVE) {
            // Asks the parents not to claim the down and move events of a gesture, so drags reach
            // the page's own scrolling.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onKeyDown(
            keyCode: Int,
            event: KeyEvent?,
    ): Boolean {
        // 改写物理按键——返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            // The key is consumed only when there is history to go back to. Otherwise it falls
            // through to super.
            goBack() // 后退操作
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 释放WebView
     */
    fun release() {
        // 销毁WebView前先停止JS的进度轮询，避免页面销毁后仍定时调用已被移除的JS接口。
        stopScrollProgressPolling()
        stopLoading()
        removeAllViews()
        // The WebView must not be used after destroy(). The runnables posted by the bridge read
        // loadListener?, so clearing it makes them no-ops.
        this.destroy()
        loadListener = null
    }

    fun setLoadListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }

    /**
     * Only onScrollProgressChanged has a default body, so hosts must implement the other four.
     */
    interface LoadListener {
        fun onLoadStart()

        fun onLoadFinished()

        fun onLoadProgressChanged(progress: Int)

        fun onScrollProgressChanged(percent: Int) = Unit

        fun onTitleReceived(title: String?)
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(
                view: WebView,
                url: String,
        ) {
            super.onPageFinished(view, url)
            // This fires for every finished page, whether tracked or not. Only the script
            // injection depends on the flag.
            loadListener?.onLoadFinished()
            // 页面加载完成后再注入一次滚动进度脚本
            if (trackingScrollProgress) {
                // If the script already bound in this document, running it again only reports the
                // current progress once, and only after layout has settled. So this re-measures
                // the page after load without adding a second set of listeners.
                evaluateJavascript(scrollProgressJs, null)
            }
        }

        override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            // 只追踪最初加载的页面，跳转到其它页面时停止追踪滚动进度
            if (primaryUrl == null) {
                // The first page start ever seen records its URL and resets all tracking state.
                primaryUrl = url
                maxScrollProgress = 0
                scrollScriptInjected = false
                trackingScrollProgress = true
            } else if (url == primaryUrl) {
                // A new load of the tracked URL re-arms injection but keeps maxScrollProgress, so
                // the reported maximum cannot drop.
                scrollScriptInjected = false
                trackingScrollProgress = true
            } else {
                // 非最初页面：停止追踪，并阻止 onProgressChanged 中注入脚本
                trackingScrollProgress = false
                // If the user later returns to primaryUrl, the middle branch turns both flags back
                // on.
                scrollScriptInjected = true
            }
            loadListener?.onLoadStart()
        }

        // 拦截空地址
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
        ) = request != null && request.url.toString().isEmpty()
    }

    inner class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(
                view: WebView,
                newProgress: Int,
        ) {
            super.onProgressChanged(view, newProgress)
            loadListener?.onLoadProgressChanged(newProgress)
            // 首次进度回调时注入滚动进度脚本，脚本内用 __xhScrollProgressBound 保证只绑定一次事件监听
            if (scrollScriptInjected) return
            // The flag is set before evaluating, so later ticks of the same load, such as 30 and
            // then 100, inject nothing more. onPageStarted clears it only for the tracked URL.
            scrollScriptInjected = true
            // The script reports (scrollTop + viewport) * 100 / scrollHeight, rounded and capped
            // at 100. For example, scrollTop 1000 with viewport 800 and height 3600 gives 50, and
            // a page no taller than the viewport gives 100. Until three 500 ms checks in a row
            // read the same height, or 20 checks pass, it reports only on real scroll events. An
            // inner container counts only when the page itself does not scroll and the container
            // is at least half the viewport tall.
            evaluateJavascript(scrollProgressJs, null)
        }

        override fun onReceivedTitle(
                view: WebView,
                title: String?,
        ) {
            super.onReceivedTitle(view, title)
            loadListener?.onTitleReceived(title)
        }
    }

    // WebView 的 JS 回调运行在 binding 线程，因此要通过 post 切回主线程再更新进度。
    inner class ScrollProgressBridge {

        @JavascriptInterface
        fun onProgress(percent: Int) {
            // This runs on a WebView background thread. The flag is checked here to skip the post,
            // and again inside it, because a navigation may flip the flag before the runnable
            // runs.
            if (!trackingScrollProgress) return
            logDebug("滚动进度  $percent")
            // Values outside 0 to 100 are pulled in, so 130 becomes 100 and -5 becomes 0.
            val clampedPercent = percent.coerceIn(0, 100)
            post {
                if (!trackingScrollProgress) return@post
                // Scrolling back up never lowers the value. For example, reports of 40, 70 and 55
                // are forwarded as 40, 70 and 70.
                maxScrollProgress = maxOf(maxScrollProgress, clampedPercent)
                loadListener?.onScrollProgressChanged(maxScrollProgress)
            }
        }
    }
}
