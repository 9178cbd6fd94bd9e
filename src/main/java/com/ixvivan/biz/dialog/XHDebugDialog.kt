/*
 * Builds a debug dialog for editing the override values kept in XHDebugConfig: audit state,
 * channel, five ad switches and a variable number of splash slots. show() copies the current
 * overrides into local variables, and every badge and popup in the dialog reads and writes only
 * those copies. Nothing reaches XHDebugConfig until the confirm button writes all copies back, so
 * closing the dialog any other way discards the edits. applyBadge draws a value as a coloured
 * label, and showOptionPopup lets the user pick a new value from the same option list.
 */
package com.ixvivan.biz.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.data.XHDebugConfig
import com.ixvivan.biz.databinding.DialogXhDebugBinding
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.clipRadius
import com.ixvivan.common.ktx.dp
import com.ixvivan.common.ktx.popupWindow
import com.ixvivan.common.ktx.toast

object XHDebugDialog {

    // 审核选项 → Triple(标签, 值, 背景色)
    private val AUDIT_OPTIONS = listOf(
        Triple("跟服务端", "", 0xFF9E9E9E.toInt()),
        Triple("审核中", "0", 0xFFFF9800.toInt()),
        Triple("线上", "1", 0xFF4CAF50.toInt())
    )

    /**
     * Has the same label, value, colour shape as AUDIT_OPTIONS. The first entry, with the empty
     * value, is what applyBadge falls back to and what reset writes.
     */
    private val AD_OPTIONS = listOf(
        Triple("跟服务端", "", 0xFF9E9E9E.toInt()),
        Triple("强制开", "1", 0xFF4CAF50.toInt()),
        Triple("强制关", "0", 0xFFF44336.toInt())
    )

    // 渠道下拉选项，value 为渠道名本身（用于 setChannelOverride）
    private val CHANNEL_OPTIONS = listOf(
        Triple("真实渠道", "", 0xFF9E9E9E.toInt()),
        Triple("oppo", "oppo", 0xFF333333.toInt()),
        Triple("vivo", "vivo", 0xFF333333.toInt()),
        Triple("xiaomi", "xiaomi", 0xFF333333.toInt()),
        Triple("huawei", "huawei", 0xFF333333.toInt()),
        Triple("honor", "honor", 0xFF333333.toInt()),
        Triple("test", "test", 0xFF2196F3.toInt()),
    )

    /**
     * Finds the option whose value matches and shows its label and colour. An unmatched value
     * falls back to the first option, so a stored "2" would show the first label on grey. An empty
     * options list would make first() throw.
     */
    private fun applyBadge(tv: TextView, value: String, options: List<Triple<String, String, Int>>) {
        tv.clipRadius(6f)
        val option = options.firstOrNull { it.second == value } ?: options.first()
        tv.text = option.first
        tv.setBackgroundColor(option.third)
    }

    /**
     * Shows a vertical list with one TextView per option, below the anchor and aligned to its end.
     * The entry whose value equals currentValue gets a check prefix and darker text. Tapping an
     * entry hands its value string to onSelected and then dismisses the popup.
     */
    private fun showOptionPopup(
        anchor: TextView,
        options: List<Triple<String, String, Int>>,
        currentValue: String,
        onSelected: (String) -> Unit
    ) {
        val context = anchor.context
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        // Only label and value are destructured, so the colour is unused here. tvList is built in
        // option order, which lets index i map a TextView back to options[i].
        val tvList = options.map { (label, value) ->
            TextView(context).apply {
                // The unchecked prefix is blank padding, so labels line up with the checked one.
                text = (if (value == currentValue) "✓  " else "    ") + label
                textSize = 14f
                setTextColor(if (value == currentValue) 0xFF111111.toInt() else 0xFF666666.toInt())
                setPadding(20.dp, 12.dp, 32.dp, 12.dp)
                container.addView(this)
            }
        }
        popupWindow {
            // Click listeners are attached inside this callback because it supplies the popup
            // instance they need to dismiss.
            setContentView(container) { _, popup ->
                tvList.forEachIndexed { i, tv ->
                    tv.setOnClickListener {
                        onSelected(options[i].second)
                        popup.dismiss()
                    }
                }
            }
            setWidth(160.dp)
            setRadius(8f)
            setShadow(4f)
            setCanceledOnTouchOutside(true)
        }.showBelow(anchor, Gravity.END)
    }

    @SuppressLint("SetTextI18n")
    fun show(activity: FragmentActivity, splashCount: Int = 0, onDismiss: (() -> Unit)? = null) {
        // These vars are captured by the click closures below and act as the dialog's working
        // copy.
        var auditVal = XHDebugConfig.auditOverride
        var allVal = XHDebugConfig.allAdOverride
        var interVal = XHDebugConfig.interAdOverride
        var bannerVal = XHDebugConfig.bannerAdOverride
        var rewardVal = XHDebugConfig.rewardAdOverride
        var nativeVal = XHDebugConfig.nativeAdOverride
        var channelVal = XHDebugConfig.channelOverride
        // Holds one slot per splash index, from 0 to splashCount - 1, each filled from its stored
        // override.
        val splashVals = Array(splashCount) { XHDebugConfig.getSplashOverride(it) }

        bindDialog<DialogXhDebugBinding> {

            setLayout(R.layout.dialog_xh_debug)
            setGravity(Gravity.CENTER)
            setRadius(16f)

            doOnDismiss {
                onDismiss?.invoke()
            }

            // v is the view binding and d is the dialog, which may be null given the d?.dismiss()
            // below.
            setAction { v, d ->

                val channel = XHLib.getChannel(activity)

                fun refreshAudit() = applyBadge(v.tvAuditState, auditVal, AUDIT_OPTIONS)

                // ── 注册广告下拉（强制开/强制关/跟服务端）────────
                fun bindAd(
                    tv: TextView,
                    read: () -> String,
                    write: (String) -> Unit
                ) {
                    // The read and write lambdas let this one helper serve five different local
                    // vars. read() is called again on each click, so the popup marks the latest
                    // choice.
                    applyBadge(tv, read(), AD_OPTIONS)
                    tv.setOnClickListener {
                        // The lambda parameter v shadows the binding v: here it is the chosen
                        // value string.
                        showOptionPopup(tv, AD_OPTIONS, read()) { v ->
                            write(v)
                            applyBadge(tv, read(), AD_OPTIONS)
                        }
                    }
                }

                // An empty override shows the actual channel name instead of the first option's
                // label, on the same grey.
                fun refreshChannel() {
                    if (channelVal.isEmpty()) {
                        v.tvChannelState.clipRadius(radius = 6f)
                        v.tvChannelState.text = channel
                        v.tvChannelState.setBackgroundColor(0xFF9E9E9E.toInt())
                    } else {
                        applyBadge(v.tvChannelState, channelVal, CHANNEL_OPTIONS)
                    }
                }
                refreshChannel()

                // ── 渠道 ─────────────────────────────────────────────
                v.tvChannelState.setOnClickListener {
                    // The popup marks channelVal as it is when clicked. The selection only updates
                    // the local copy.
                    showOptionPopup(v.tvChannelState, CHANNEL_OPTIONS, channelVal) { v ->
                        channelVal = v
                        refreshChannel()
                    }
                }

                // ── 审核下拉 ─────────────────────────────────────────
                refreshAudit()
                v.tvAuditState.setOnClickListener {
                    showOptionPopup(v.tvAuditState, AUDIT_OPTIONS, auditVal) { v ->
                        auditVal = v
                        refreshAudit()
                    }
                }

                // Each call binds one badge to its own local var.
                bindAd(v.tvAllAdState, { allVal }, { allVal = it })
                bindAd(v.tvInterState, { interVal }, { interVal = it })
                bindAd(v.tvBannerState, { bannerVal }, { bannerVal = it })
                bindAd(v.tvRewardState, { rewardVal }, { rewardVal = it })
                bindAd(v.tvNativeState, { nativeVal }, { nativeVal = it })

                // ── 动态开屏行 ───────────────────────────────────────
                v.llSplashContainer.removeAllViews()
                // Adds a divider before every row except the first, so the container alternates
                // row, divider, row. The reset loop below depends on that order.
                for (i in 0 until splashCount) {
                    if (i > 0) v.llSplashContainer.addView(divider(activity))
                    val row = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        // Each row is a fixed 48dp tall.
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48.dp)
                        setPadding(16.dp, 0, 16.dp, 0)
                    }
                    val label = TextView(activity).apply {
                        text = "开屏 ${i + 1}"
                        textSize = 14f
                        setTextColor(0xFF333333.toInt())
                        // A weight of 1 with zero width gives the label all space left after the
                        // fixed 80dp badge.
                        layoutParams =
                            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    }
                    val badge = TextView(activity).apply {
                        gravity = Gravity.CENTER
                        textSize = 13f
                        setTextColor(0xFFFFFFFF.toInt())
                        layoutParams = LinearLayout.LayoutParams(80.dp, 30.dp)
                    }
                    applyBadge(badge, splashVals[i], AD_OPTIONS)
                    badge.setOnClickListener {
                        // Each badge captures its own index i, so a selection updates only its own
                        // splashVals slot.
                        showOptionPopup(badge, AD_OPTIONS, splashVals[i]) { v ->
                            splashVals[i] = v
                            applyBadge(badge, v, AD_OPTIONS)
                        }
                    }
                    row.addView(label)
                    row.addView(badge)
                    v.llSplashContainer.addView(row)
                }

                // ── 重置 ─────────────────────────────────────────────
                v.tvReset.setOnClickListener {
                    // 重置内存变量
                    auditVal = ""
                    // Reset clears only the working copies. XHDebugConfig keeps its values until
                    // confirm is pressed.
                    allVal = ""
                    interVal = ""
                    bannerVal = ""
                    rewardVal = ""
                    nativeVal = ""
                    channelVal = ""
                    splashVals.fill("")

                    // 同步 UI
                    refreshAudit()
                    refreshChannel()
                    listOf(
                        v.tvAllAdState,
                        v.tvInterState,
                        v.tvBannerState,
                        v.tvRewardState,
                        v.tvNativeState
                    ).forEach { tv ->
                        applyBadge(tv, "", AD_OPTIONS)
                    }
                    // Dividers are plain Views and fail the LinearLayout cast, so they are
                    // skipped. Child 1 of a row is its badge, since the label was added first.
                    for (i in 0 until v.llSplashContainer.childCount) {
                        val row = v.llSplashContainer.getChildAt(i) as? LinearLayout ?: continue
                        val badge = row.getChildAt(1) as? TextView ?: continue
                        applyBadge(badge, "", AD_OPTIONS)
                    }
                }

                // ── 确定 ─────────────────────────────────────────────
                v.tvConfirm.setOnClickListener {
                    // Confirm writes every working copy back, including empty ones, so a reset
                    // followed by confirm clears the stored overrides.
                    XHDebugConfig.auditOverride = auditVal
                    XHDebugConfig.allAdOverride = allVal
                    XHDebugConfig.interAdOverride = interVal
                    XHDebugConfig.bannerAdOverride = bannerVal
                    XHDebugConfig.rewardAdOverride = rewardVal
                    XHDebugConfig.nativeAdOverride = nativeVal
                    XHDebugConfig.channelOverride = channelVal
                    // Writes only indices below splashCount, so slots beyond it are left as
                    // stored.
                    splashVals.forEachIndexed { i, v -> XHDebugConfig.setSplashOverride(i, v) }
                    // The message is chosen from hasAnyOverride() after the writes, so it reflects
                    // the saved state.
                    toast(if (XHDebugConfig.hasAnyOverride()) "已保存" else "已重置为跟随服务端")
                    // Dismissing here fires doOnDismiss, which then calls the caller's onDismiss.
                    d?.dismiss()
                }
            }
        }.show(activity)
    }

    /**
     * The height of 1 in LayoutParams is one pixel, not a dp value. The 16dp side margins match
     * the row padding.
     */
    private fun divider(activity: FragmentActivity) = View(activity).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
            setMargins(16.dp, 0, 16.dp, 0)
        }
        setBackgroundColor(0xFFF0F0F0.toInt())
    }
}
