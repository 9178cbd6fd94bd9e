package com.ixvivan.biz.data

data class VipGoodsData(
    val id: Int? = null
)
