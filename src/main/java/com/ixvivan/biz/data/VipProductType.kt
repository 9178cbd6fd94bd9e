package com.ixvivan.biz.data

/**
 * The name is sent as the goods list's productType.
 */
enum class VipProductType { MEMBERSHIP }
