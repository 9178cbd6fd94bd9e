package com.ixvivan.biz.data

/**
 * Names equal the channel strings the server sends.
 */
enum class VipPayChannel { WECHAT, ALIPAY }
