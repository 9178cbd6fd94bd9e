package com.ixvivan.biz.data

/**
 * One goods row of the purchase page and whether it is the selected one.
 */
data class VipGoodsWrapper(
    val goods: VipGoodsData,
    val isSelected: Boolean
)
