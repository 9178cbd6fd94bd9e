/*
 * Pairs each agreement title with a lambda that reads its OptionUtil value on demand.
 */
package com.ixvivan.biz.fragment

import com.ixvivan.biz.util.OptionUtil

private val VIP_PROTOCOLS: List<Pair<String, () -> String>> = listOf(
    "《会员服务协议》" to { OptionUtil.getMembersAgreement() },
    "《用户协议》" to { OptionUtil.getUserAgreement() },
)
