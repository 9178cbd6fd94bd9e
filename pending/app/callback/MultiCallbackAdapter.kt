/*
 * Adapts one object to many unrelated callback interfaces: `kind` picks which family the instance
 * serves and what type `target` must hold. Each override casts `target` to the type that family
 * expects and forwards to it, so a wrong `target` for the `kind` fails with ClassCastException at
 * call time. The ad listener callbacks turn events into SparseArray payloads with fixed integer
 * keys and pass them to a holder's callback. `target` is the only state the methods share. It must
 * hold the right type before any override runs; the secondary constructors set it from the kind or
 * from their argument.
 */
package app.callback

import format.NameJoiner

import json.GsonHolder

import click.PreviewClickOne
import click.PreviewClickTwo
import click.PreviewClickThree

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.manager.RequestManagerTreeNode
import com.lorradex.grf.tp
import com.lorradex.zf.ao
import com.bytedance.msdk.adapter.baidu.a_2
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.internal.ViewOverlayImpl
import com.google.android.material.shadow.ShadowViewDelegate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonSerializationContext
import com.google.gson.internal.ObjectConstructor
import com.hjq.shape.config.ITextViewAttribute
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.photoview.OnViewTapListener
import com.qmuiteam.qmui.util.QMUIWindowInsetHelper.InsetHandler
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.data.WorldClockStore
import com.weldevik.langjing.fragment.HomeFragment
import com.weldevik.langjing.fragment.TabsFragment
import com.weldevik.langjing.model.WorldClockItem

import permission.PermissionFragment

import gdt.PermissionClickListener
import gdt.ClickListener
import gdt.PhotoPickerCompanion
import gdt.ClockTicker
import gdt.AdEventHolder
import gdt.NativeAdHolder
import gdt.InterstitialHolder
import gdt.VideoHolder

import logging.AdLogger

import media.MediaEntry

import session.Session

import java.lang.ref.SoftReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * 多类型回调适配器，通过 kind 字段区分不同接口族。
 */
class MultiCallbackAdapter(
    // 持有的依赖对象，按 kind 复用
    @JvmField var target: Any?,
    // 标识本对象实现的是哪一族回调
    @JvmField val kind: Int
) : ObjectConstructor<Any?>, InsetHandler, OnApplyWindowInsetsListener, com.lorradex.aoy.b,
    JsonSerializationContext, JsonDeserializationContext,
    ITextViewAttribute, TimeFormatter, OnViewTapListener,
    RequestManagerTreeNode, ShadowViewDelegate, ViewOverlayImpl, ActivityResultCallback<Any?>,
    OnKeyValueResultCallbackListener, NativeADUnifiedListener,
    UnifiedInterstitialADListener, NativeExpressMediaListener {

    /**
     * Lazily created shared instance with kind 0, so its target is a LinkedList from the kind
     * constructor.
     */
    companion object {
        // 单例实例
        @JvmField
        @Volatile
        var instance: MultiCallbackAdapter? = null

        @JvmStatic
        fun getInstance(): MultiCallbackAdapter {
            // The volatile field plus a second null check inside the lock let two racing threads
            // create only one instance; the fast path skips locking once it is set.
            return instance ?: synchronized(MultiCallbackAdapter::class.java) {
                instance ?: MultiCallbackAdapter(0).also { instance = it }
            }
        }
    }

    /**
     * Picks a default target from the kind: 13 gets a HashMap, 16 gets null, and every other kind
     * gets a LinkedList. For example, the singleton's kind 0 gets a LinkedList, which getLastItem
     * relies on.
     */
    constructor(kind: Int) : this(null, kind) {
        target = when (kind) {
            13 -> HashMap<Any, Any>()
            16 -> null
            else -> LinkedList<Any>()
        }
    }

    /**
     * The source's target must be a HashMap, as a kind-13 instance has, or the cast throws. The
     * map is copied and then wrapped read-only as kind 14, so later changes to the source do not
     * show here and writes through this map throw.
     */
    constructor(copyFrom: MultiCallbackAdapter) : this(null, 14) {
        target = Collections.unmodifiableMap(HashMap(copyFrom.target as HashMap<Any, Any>))
    }

    /**
     * Kind 19 keeps the group's ViewGroupOverlay, not the group itself.
     */
    constructor(overlay: ViewGroup) : this(overlay.overlay, 19)

    /**
     * Kind 23 holds the activity through a SoftReference, so the garbage collector may clear it
     * under memory pressure; readers must handle a null get().
     */
    constructor(activity: FragmentActivity) : this(SoftReference(activity), 23) {
        SoftReference<FragmentActivity>(null)
    }

    /**
     * Kind 1 expects a no-argument Constructor and calls it. Every other kind expects a generic
     * EnumSet type and returns an empty set of its element enum.
     */
    override fun H(): Any? {
        return when (kind) {
            1 -> {
                val ctor = target as Constructor<*>
                try {
                    ctor.newInstance()
                } catch (e: InstantiationException) {
                    // Reflection failures are rethrown unchecked with the constructor named in the
                    // message.
                    throw RuntimeException("Failed to invoke $ctor with no args", e)
                } catch (e: InvocationTargetException) {
                    // The wrapped exception is unwrapped so the caller sees what the constructor
                    // itself threw.
                    throw RuntimeException("Failed to invoke $ctor with no args", e.targetException)
                } catch (e: IllegalAccessException) {
                    throw AssertionError(e)
                }
            }
            else -> {
                val type = target as Type
                // A raw EnumSet type carries no element type, so it is rejected.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: ${type}")
                }
                // EnumSet has exactly one type argument. For EnumSet<TimeUnit> this yields
                // TimeUnit.class and the result is EnumSet.noneOf(TimeUnit.class). A wildcard or
                // type variable is not a Class and throws at the next check.
                val inner = type.actualTypeArguments[0]
                if (inner !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: ${type}")
                }
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(inner as Class<Nothing>)
            }
        }
    }

    override fun a(value: Int): String {
        // Values under 10 pass a "0" prefix to NameJoiner.padded and larger ones an empty prefix,
        // so 7 goes with "0" and 12 does not.
        return NameJoiner.padded(value, if (value < 10) "0" else "")
    }

    /**
     * Kinds 10 and 11 map to the first two preview click types, and any other kind falls to
     * PreviewClickThree. The back press is forwarded only when an event listener is set; otherwise
     * the call does nothing.
     */
    override fun b() {
        when (kind) {
            10 -> {
                val ev = (target as PreviewClickOne).eventListener
                if (ev != null) ev.onBackPressed()
            }
            11 -> {
                val ev = (target as PreviewClickTwo).eventListener
                if (ev != null) ev.onBackPressed()
            }
            else -> {
                val ev = (target as PreviewClickThree).eventListener
                if (ev != null) ev.onBackPressed()
            }
        }
    }

    override fun c(): Boolean {
        return (target as FloatingActionButton).k
    }

    override fun d(): Int {
        return (target as TextView).gravity
    }

    /**
     * Both directions of JSON conversion go through the Gson instance held by target, so custom
     * adapters registered there apply.
     */
    override fun <T> deserialize(json: JsonElement?, type: Type?): T {
        return (target as GsonHolder).gson.fromJson<T>(json, type)
    }

    override fun e(value: Int): String {
        var hour = value
        // When the wheel's l() returns true, hours are folded into 1 to 12. Hour 0 becomes 24 and
        // then 12, 13 becomes 1, and 12 is left as 12.
        if ((target as TimeWheelLayout).l()) {
            if (hour == 0) hour = 24
            if (hour > 12) hour -= 12
        }
        return NameJoiner.padded(hour, if (hour < 10) "0" else "")
    }

    override fun f(min: Int): String {
        return NameJoiner.padded(min, if (min < 10) "0" else "")
    }

    /**
     * Handles one result per key. An empty or null key returns first, which also keeps null out of
     * the ConcurrentHashMap, where a null key would throw. An unknown key is ignored.
     */
    override fun g(key: String?, value: String?) {
        if (TextUtils.isEmpty(key)) return
        val session = target as Session
        @Suppress("UNCHECKED_CAST")
        val entries = session.entries as ConcurrentHashMap<String?, MediaEntry?>
        val entry = entries[key]
        if (entry != null) {
            // An existing cache path is never overwritten; only an empty one takes the new value.
            if (TextUtils.isEmpty(entry.cachePath)) entry.cachePath = value
            // With useResultPath set, the value becomes the result path, and hasResult is true
            // only for a non-empty value.
            if ((session.config as PermissionFragment).options.useResultPath) {
                entry.resultPath = value
                entry.hasResult = !TextUtils.isEmpty(value)
            }
            // Removing the entry means a second call with the same key finds nothing and changes
            // nothing.
            entries.remove(key)
        }
    }

    /**
     * The ITextViewAttribute reads all come live from the TextView in target, so they reflect its
     * current layout direction, padding and gravity.
     */
    override fun getLayoutDirection(): Int = (target as TextView).layoutDirection
    override fun getPaddingLeft(): Int = (target as TextView).paddingLeft
    override fun getPaddingRight(): Int = (target as TextView).paddingRight

    override fun h(view: View, insets: Insets) {
        when (kind) {
            3 -> {
                // Insets are kept only when the view fits system windows; otherwise null is
                // stored.
                val filtered = if (ViewCompat.getFitsSystemWindows(view)) insets else null
                val tb = target as QMUICollapsingTopBarLayout
                // The stored value is compared with the incoming insets, and layout is requested
                // only when they differ.
                if (tb.w != insets) {
                    tb.w = filtered
                    tb.requestLayout()
                }
            }
            else -> {
                val wv = target as QMUIWebView
                // Insets arrive in pixels and the web view gets dp, divided by density and
                // truncated. For example, a top inset of 66 px at density 2.75 gives 24, and 67 px
                // also gives 24.
                if (wv.e) {
                    // 像素转换为 dp
                    val density = wv.context.resources.displayMetrics.density
                    val rect = Rect(
                        (insets.left / density).toInt(),
                        (insets.top / density).toInt(),
                        (insets.right / density).toInt(),
                        (insets.bottom / density).toInt()
                    )
                    QMUIWebView.c(wv, rect)
                }
            }
        }
    }

    /**
     * Requires target to be the LinkedList given by the kind constructor. On an empty list it
     * returns a new object that is not added, so each call on an empty list returns a different
     * instance.
     */
    fun getLastItem(): AddNoteFragmentCompanion? {
        val list = target as LinkedList<AddNoteFragmentCompanion>
        return if (list.size > 0) list.last else AddNoteFragmentCompanion()
    }

    /**
     * Kind 27 reads a NativeAdHolder and other kinds an InterstitialHolder. The event is sent only
     * once that holder has an event holder with a callback, which onADReceive sets up; before
     * that, clicks are dropped silently. The same pattern with other codes is used for close and
     * exposure.
     */
    override fun onADClicked() {
        when (kind) {
            27 -> {
                AdLogger.logDebug("onADClicked")
                val h = (target as NativeAdHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60004, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
            else -> {
                AdLogger.logDebug("onADClicked")
                val h = (target as InterstitialHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60004, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
        }
    }

    override fun onADClosed() {
        when (kind) {
            27 -> {
                AdLogger.logDebug("onADClose")
                val h = (target as NativeAdHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60006, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
            else -> {
                AdLogger.logDebug("onADClose")
                val h = (target as InterstitialHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60006, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
        }
    }

    override fun onADExposure() {
        when (kind) {
            27 -> {
                AdLogger.logDebug("onADExposure")
                val h = (target as NativeAdHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60009, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
            else -> {
                AdLogger.logDebug("onADExposure")
                val h = (target as InterstitialHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60009, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
        }
    }

    /**
     * Kind 27 ignores this event; only the interstitial path reports code 60012.
     */
    override fun onADLeftApplication() {
        when (kind) {
            27 -> { }
            else -> {
                AdLogger.logDebug("onADLeftApplication")
                val h = (target as InterstitialHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60012, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
        }
    }

    /**
     * Requires target to be a PermissionClickListener. A missing callback or a null list delivers
     * nothing, but an empty list still delivers an empty result under key 50015.
     */
    override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
        AdLogger.logDebug("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
        val callback = (target as PermissionClickListener)
        if (callback.callback == null || list == null) return
        val sparse = SparseArray<Any?>()
        sparse.put(-99999987, 60000)
        sparse.put(-99999985, null)
        val result: MutableList<Any> = ArrayList(list.size)
        // Each ad is wrapped in a new PhotoPickerCompanion that starts inactive, with a
        // ClickListener bound to that same wrapper.
        for (nadd in list) {
            val d = PhotoPickerCompanion()
            d.active = false
            d.listener = ClickListener(d)
            d.adData = nadd
            result.add(d)
        }
        sparse.put(50015, result)
        callback.callback.apply(sparse)
    }

    /**
     * Like onADLeftApplication, kind 27 ignores this event and only interstitials report code
     * 60011.
     */
    override fun onADOpened() {
        when (kind) {
            27 -> { }
            else -> {
                AdLogger.logDebug("onADOpened")
                val h = (target as InterstitialHolder)
                if (h.eventHolder?.callback != null) {
                    val sparse = SparseArray<Any?>()
                    a_2.m(60011, sparse, -99999987, -99999985, Void::class.java)
                    h.eventHolder.callback.apply(sparse)
                }
            }
        }
    }

    /**
     * Creates the event holder that the click, close and exposure callbacks later require, then
     * delivers it under key 50005 with code 60008.
     */
    override fun onADReceive() {
        when (kind) {
            27 -> {
                AdLogger.logDebug("adn onADReceive")
                val h = (target as NativeAdHolder)
                if (h.callback != null) {
                    h.createEventHolder()
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60008)
                    sparse.put(-99999985, null)
                    sparse.put(50005, h.eventHolder)
                    h.callback.apply(sparse)
                }
            }
            else -> {
                AdLogger.logDebug("adn onADReceive")
                val h = (target as InterstitialHolder)
                if (h.callback != null) {
                    // The holder is created only once, so repeated receives deliver the same
                    // AdEventHolder and keep its ad reference.
                    if (h.eventHolder == null) {
                        val holder = AdEventHolder(1)
                        holder.ad = h.interstitialAd
                        h.eventHolder = holder
                    }
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60008)
                    sparse.put(-99999985, null)
                    sparse.put(50005, h.eventHolder)
                    h.callback.apply(sparse)
                }
            }
        }
    }

    /**
     * Kind 20 adds a world clock from a picker result. A null data intent or any missing zone,
     * city or region extra returns without saving or reloading.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            20 -> {
                val result = o as ActivityResult
                result.data?.let { data ->
                    val zoneId = data.getStringExtra("zoneId") ?: return
                    val cityName = data.getStringExtra("city") ?: return
                    val regionName = data.getStringExtra("region") ?: return
                    val displayCity = data.getStringExtra("displayCity")
                    val displayRegion = data.getStringExtra("displayRegion")
                    val home = target as HomeFragment
                    val ctx = home.requireContext()
                    // Missing display names fall back to the plain city and region.
                    val item = WorldClockItem(
                        zoneId,
                        cityName,
                        regionName,
                        displayCity ?: cityName,
                        displayRegion ?: regionName
                    )
                    val current = WorldClockStore.loadList(ctx).toMutableList()
                    // Zones are de-duplicated by zoneId. Picking "Asia/Tokyo" a second time saves
                    // nothing, but the list is still reloaded.
                    if (current.none { it.zoneId == item.zoneId }) {
                        current.add(item)
                        SpHelper.put(ctx, "world_clock_list", current)
                    }
                    HomeFragment.reloadItems(home)
                }
            }
            else -> {
                o as ActivityResult
                // Every other kind shows an interstitial ad on any result. The cast still requires
                // the argument to be an ActivityResult.
                val ctx = (target as TabsFragment).requireContext()
                AdUtils.showInterAd(ctx)
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 18 copies the system window insets into a rect created on first use. Drawing is
            // skipped when there are no insets or field a is null, and the insets are consumed so
            // children do not apply them again.
            18 -> {
                val sift = target as ScrimInsetsFrameLayout
                if (sift.b_4 == null) sift.b_4 = Rect()
                sift.b_4.set(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                sift.e(insets)
                sift.setWillNotDraw(!insets.hasSystemWindowInsets() || sift.a == null)
                ViewCompat.postInvalidateOnAnimation(sift)
                return insets.consumeSystemWindowInsets()
            }
            // Kind 4 triggers the notch layout's a() and passes the insets on unconsumed.
            4 -> {
                (target as QMUINotchConsumeLayout).a()
                return insets
            }
            24 -> {
                val appBar = target as AppBarLayout
                // Insets are stored only when the app bar fits system windows. The update and
                // relayout run only when the value changes.
                val filtered = if (ViewCompat.getFitsSystemWindows(appBar)) insets else null
                if (!ObjectsCompat.equals(appBar.g, filtered)) {
                    appBar.g = filtered
                    // Drawing is enabled only when field v is set and the top inset is positive.
                    appBar.setWillNotDraw(!(appBar.v != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            else -> {
                // Every remaining kind is treated as a CollapsingToolbarLayout. It has the same
                // change-only update as the app bar, but it consumes the insets.
                val collToolbar = target as CollapsingToolbarLayout
                val filtered = if (ViewCompat.getFitsSystemWindows(collToolbar)) insets else null
                if (!ObjectsCompat.equals(collToolbar.A, filtered)) {
                    collToolbar.A = filtered
                    collToolbar.requestLayout()
                }
                return insets.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * Kind 27, kind 26 and all other kinds differ only in the holder type cast from target. Each
     * sends code 60001 with the error wrapped in a ClockTicker under key 50006, and a null error
     * is wrapped as is.
     */
    override fun onNoAD(adError: AdError?) {
        when (kind) {
            27 -> {
                AdLogger.logDebug("adnOnError adError = $adError")
                val h = (target as NativeAdHolder)
                if (h.callback != null) {
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60001)
                    sparse.put(-99999985, null)
                    sparse.put(50006, ClockTicker(adError))
                    h.callback.apply(sparse)
                }
            }
            26 -> {
                AdLogger.logDebug("onNoAD adError = $adError")
                val h = (target as PermissionClickListener)
                if (h.callback != null) {
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60001)
                    sparse.put(-99999985, null)
                    sparse.put(50006, ClockTicker(adError))
                    h.callback.apply(sparse)
                }
            }
            else -> {
                AdLogger.logDebug("adnOnError adError = $adError")
                val h = (target as InterstitialHolder)
                if (h.callback != null) {
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60001)
                    sparse.put(-99999985, null)
                    sparse.put(50006, ClockTicker(adError))
                    h.callback.apply(sparse)
                }
            }
        }
    }

    /**
     * Render results are ignored for every kind.
     */
    override fun onRenderFail() {
        when (kind) {
            27 -> { }
            else -> { }
        }
    }

    override fun onRenderSuccess() {
        when (kind) {
            27 -> { }
            else -> { }
        }
    }

    /**
     * Only kind 27 reacts; it sends the event holder with code 60003. The overload taking a view
     * is a separate, empty method.
     */
    override fun onVideoCached() {
        when (kind) {
            27 -> {
                AdLogger.logDebug("adn onVideoCached")
                val h = (target as NativeAdHolder)
                if (h.callback != null) {
                    h.createEventHolder()
                    val sparse = SparseArray<Any?>()
                    sparse.put(-99999987, 60003)
                    sparse.put(-99999985, null)
                    sparse.put(50005, h.eventHolder)
                    h.callback.apply(sparse)
                }
            }
            else -> { }
        }
    }

    /**
     * Requires target to be a VideoHolder, and sends code 60005 only when it has a callback.
     */
    override fun onVideoComplete(adView: NativeExpressADView?) {
        AdLogger.logDebug("onVideoComplete nativeExpressADView = $adView")
        val h = (target as VideoHolder)
        if (h.callback != null) {
            val sparse = SparseArray<Any?>()
            a_2.m(60005, sparse, -99999987, -99999985, Void::class.java)
            h.callback.apply(sparse)
        }
    }

    /**
     * Unlike the other error payloads, key -99999985 here holds Void::class.java rather than null.
     */
    override fun onVideoError(adView: NativeExpressADView?, adError: AdError?) {
        AdLogger.logDebug("onVideoError nativeExpressADView = $adView adError = $adError")
        val h = (target as VideoHolder)
        if (h.callback != null) {
            val sparse = SparseArray<Any?>()
            sparse.put(-99999987, 60010)
            sparse.put(-99999985, Void::class.java)
            sparse.put(50006, ClockTicker(adError))
            h.callback.apply(sparse)
        }
    }

    /**
     * These video lifecycle events are ignored.
     */
    override fun onVideoInit(adView: NativeExpressADView?) { }
    override fun onVideoLoading(adView: NativeExpressADView?) { }
    override fun onVideoPageClose(adView: NativeExpressADView?) { }
    override fun onVideoPageOpen(adView: NativeExpressADView?) { }
    override fun onVideoPause(adView: NativeExpressADView?) { }
    override fun onVideoReady(adView: NativeExpressADView?, p1: Long) { }
    override fun onVideoStart(adView: NativeExpressADView?) { }

    /**
     * Without a type argument Gson uses the object's runtime class. The two-argument overload
     * below uses the given type instead, which matters for generic or declared supertypes.
     */
    override fun serialize(obj: Any?): JsonElement {
        return (target as GsonHolder).gson.toJsonTree(obj)
    }

    /**
     * A null drawable is ignored rather than clearing the background.
     */
    override fun setBackgroundDrawable(bg: Drawable?) {
        bg?.let { FloatingActionButton.c(target as FloatingActionButton, it) }
    }

    /**
     * The raw shadow padding is stored in the button's l rect, and each side of the real padding
     * adds the button's i. For example, a shadow of 4 with i of 8 gives padding 12 on every side.
     */
    override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val fab = target as FloatingActionButton
        fab.l.set(left, top, right, bottom)
        fab.setPadding(left + fab.i, top + fab.i, right + fab.i, bottom + fab.i)
    }

    /**
     * Kind 15 appends its target to the default text, and the cast throws if target holds another
     * type.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> "${super.toString()}{fragment=${target as com.bumptech.glide.manager.i_2}}"
            else -> super.toString()
        }
    }

    override fun serialize(obj: Any?, type: Type): JsonElement {
        return (target as GsonHolder).gson.toJsonTree(obj, type)
    }

    override fun onVideoCached(adView: NativeExpressADView?) { }

    override fun b(view: View) { }

    /**
     * Requires target to be a TTNativePageActivity, and returns without finishing when it has no
     * intent. Both other paths finish the activity.
     */
    override fun b(value: Int) {
        val dialog = TTNativePageActivity.S
        val act = target as TTNativePageActivity
        val extra = act.intent ?: return
        // The replace-dialog path runs only when the static reference S still holds a live object.
        // S is cleared afterwards, so a second call takes the other path.
        if (extra.getBooleanExtra("is_replace_dialog", false) && dialog != null && dialog.get() != null) {
            (TTNativePageActivity.S.get() as ao).b(false)
            (TTNativePageActivity.S.get() as ao).b(tp.i(act.dk_2), false)
            TTNativePageActivity.S = null
        } else {
            // Inside this branch the local `target` is the Intent, shadowing the adapter's field.
            // The web page activity class depends on two checks of dk_2, and all of the original
            // extras are copied over.
            val target = if (com.lorradex.fd.e.u(act.dk_2) && tp.uc(act.dk_2)) {
                Intent(act, TTVideoWebPageActivity::class.java)
            } else {
                Intent(act, TTWebPageActivity::class.java)
            }
            target.putExtras(extra)
            // Any Throwable from the hand-off is caught and logged under the activity's tag, so
            // the activity still finishes.
            try {
                com.lorradex.wn.g_2.b(act.x_3, target, null)
            } catch (t: Throwable) {
                com.lorradex.wn.m_2.g("TTNativePageActivity", t)
            }
        }
        act.finish()
    }
}
