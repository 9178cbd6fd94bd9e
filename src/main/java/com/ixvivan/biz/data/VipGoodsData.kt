/*
 * One purchasable goods row; every field may be null.
 */
package com.ixvivan.biz.data

data class VipGoodsData(
    val id: Int? = null,
    val name: String? = null,
    val price: String? = null
)
