package com.ixvivan.biz.ad

import android.widget.FrameLayout

fun <T : Any> xhAdMixAdapter(
    columnCount: Int = 6,
    adSpanSizeLookup: (position: Int) -> Int = { 1 },
    loadAd: (container: FrameLayout, adSlotIndex: Int, onAdLoaded: (Boolean) -> Unit) -> Unit,
    content: XHAdMixAdapter<T>.() -> Unit
): XHAdMixAdapter<T> = object : XHAdMixAdapter<T>(columnCount) {
    // Passes the spanCount the base class supplies into the position lambda; by default every call
    // gets a span of 1.
    override fun adSpanSizeLookup(spanCount: Int): Int = adSpanSizeLookup.invoke(spanCount)
    override fun loadAd(container: FrameLayout, adSlotIndex: Int, onAdLoaded: (Boolean) -> Unit) =
        loadAd.invoke(container, adSlotIndex, onAdLoaded)
}.apply(content)
