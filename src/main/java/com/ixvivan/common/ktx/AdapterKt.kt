/*
 * Data binding adapters that map custom XML attributes onto view state: image loading through
 * GlideUtils, debounced clicks, paint flags, visibility, status bar top padding and rounded
 * corners. Each is a static function that generated binding code can call. Attributes declared
 * with requireAll = false arrive as null when absent. The status bar adapter keeps the first-seen
 * top padding in a view tag, so rebinding recomputes from that base instead of stacking offsets.
 */
package com.ixvivan.common.ktx

import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.ixvivan.common.R
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.GlideUtils
import com.ixvivan.common.utils.StatusBarUtils

object AdapterKt {

    @BindingAdapter("imageUrl", "radius", requireAll = false)
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, radius: Int?) {
        // A missing radius attribute becomes 0.
        GlideUtils.load(view, url, radius ?: 0)
    }

    @BindingAdapter("circleImageUrl")
    @JvmStatic
    fun loadCircleImage(view: ImageView, url: String?) {
        GlideUtils.loadCircleImage(view, url)
    }

    @BindingAdapter("onClickSingle")
    @JvmStatic
    fun onClickSingle(view: View, clickListener: View.OnClickListener?) {
        // A null listener leaves any listener already on the view unchanged; it is not cleared.
        if (null != clickListener) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicks that CommonUtil.isFastClick reports as within its 500 ms window are
                    // dropped; the bound view, not v, is passed on.
                    if (!CommonUtil.isFastClick(v!!, 500L)) {
                        clickListener.onClick(view)
                    }
                }
            })
        }
    }

    @BindingAdapter("isStrikethrough")
    @JvmStatic
    fun setStrikethrough(view: TextView, isStrikethrough: Boolean) {
        // OR sets only the strike-through bit, and AND with its inverse clears only that bit, so
        // other flags such as underline survive.
        view.paintFlags = if (isStrikethrough) {
            view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    @BindingAdapter("statusBarPadding", "statusPaddingDp", requireAll = false)
    @JvmStatic
    fun setStatusBarPadding(view: View, apply: Boolean, statusPaddingDp: Int?) {
        // The first bind caches the current top padding; later binds read it back, so binding
        // apply = true twice still gives original + bar height, not twice the bar.
        val originalTopPadding = view.getTag(R.id.tag_status_bar_original_padding_top) as? Int
            ?: view.paddingTop.also { view.setTag(R.id.tag_status_bar_original_padding_top, it) }

        val statusBarHeight =
            if (apply) StatusBarUtils.getStatusBarHeight(view.context) else 0

        // The extra dp padding is only added together with the status bar height
        val extraPaddingPx = if (apply && (statusPaddingDp ?: 0) > 0) {
            (statusPaddingDp!! * view.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            0
        }

        val newTopPadding = originalTopPadding + statusBarHeight + extraPaddingPx
        view.setPadding(view.paddingLeft, newTopPadding, view.paddingRight, view.paddingBottom)
        (view as? ViewGroup)?.clipToPadding = false
    }

    @BindingAdapter("isBold")
    @JvmStatic
    fun setBold(view: TextView, isBold: Boolean) {
        view.paint.isFakeBoldText = isBold
    }

    @BindingAdapter("isUnderline")
    @JvmStatic
    fun setUnderline(view: TextView, isUnderline: Boolean) {
        if (isUnderline) {
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    @BindingAdapter("visibleOrGone")
    @JvmStatic
    fun visibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("visibleOrInvisible")
    @JvmStatic
    fun visibleOrInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @BindingAdapter("viewRadius")
    @JvmStatic
    fun setViewRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is converted with dp2px each time the outline is computed, using the
                // view's current size.
                outline.setRoundRect(0, 0, view.width, view.height, radius.dp2px)
            }
        }
        // Without this, the outline only affects shadows and does not clip the content.
        view.clipToOutline = true
    }

    @BindingAdapter("cornerTl", "cornerTr", "cornerBr", "cornerBl", "cornerColor", requireAll = false)
    @JvmStatic
    fun setViewCorners(
        view: View,
        tl: Float?,
        tr: Float?,
        br: Float?,
        bl: Float?,
        color: Int?
    ) {
        // cornerRadii takes eight values, an x and y radius per corner in the order tl, tr, br,
        // bl; equal pairs give circular corners, and missing corners are square.
        val radii = floatArrayOf(
            // Top-left
            (tl ?: 0f).dp2px, (tl ?: 0f).dp2px,
            // Top-right
            (tr ?: 0f).dp2px, (tr ?: 0f).dp2px,
            // Bottom-right
            (br ?: 0f).dp2px, (br ?: 0f).dp2px,
            // Bottom-left
            (bl ?: 0f).dp2px, (bl ?: 0f).dp2px
        )
        val gradientDrawable = GradientDrawable().apply {
            cornerRadii = radii
            // Without a color the fill is left unset, and the previous background is replaced
            // either way.
            if (color != null) {
                setColor(color)
            }
        }
        view.background = gradientDrawable
    }

    @BindingAdapter("selected")
    @JvmStatic
    fun setSelected(view: View, isSelected: Boolean) {
        view.isSelected = isSelected
    }

    @BindingAdapter("textIfEmptyWithGone")
    @JvmStatic
    fun setTextIfEmptyWithGone(view: TextView, text: String?) {
        // Null or empty text hides the view but keeps whatever text it showed before.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }
}
