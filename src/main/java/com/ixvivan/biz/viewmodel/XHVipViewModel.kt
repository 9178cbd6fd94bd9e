/*
 * Backs a membership purchase screen: it loads goods and payment channels into LiveData, tracks
 * the chosen goods, channel and agreement box, and then runs a purchase. Paying checks those three
 * selections, signs the user in if needed, creates an order and passes it to the bridge for the
 * chosen channel. Every outcome the bridge reports, including cancel and fail, is then checked
 * against the backend order status. fetchPayChannel has to fill payChannelList before
 * applyDefaultPayChannel, selectPayChannel or pay can accept any channel, because each of them
 * checks against that list.
 */
package com.ixvivan.biz.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.VipGoodsData
import com.ixvivan.biz.data.VipGoodsWrapper
import com.ixvivan.biz.data.VipOrderData
import com.ixvivan.biz.data.VipPayChannel
import com.ixvivan.biz.data.VipProductType
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.ktx.toast
import kotlinx.coroutines.launch

open class XHVipViewModel(
    app: Application,
    private val api: XHApi
) : BaseViewModel(app) {

    /**
     * The result the payment SDK reports. It is used only to pick a message when the backend does
     * not confirm membership.
     */
    enum class RawPayOutcome { SUCCESS, CANCEL, FAIL }

    //region 可选数据
    /**
     * 可选会员项列表
     */
    val goodsList = MutableLiveData<List<VipGoodsData>>()

    /**
     * 已选择会员项
     */
    val selectedGoods = MutableLiveData<VipGoodsData?>()

    /**
     * 可选会员商品包装列表
     */
    val goodsWrapperList = MediatorLiveData<List<VipGoodsWrapper>>().apply {
        // Rebuilds the whole wrapper list on each change and matches the selection by id, so a new
        // goods object with the same id still counts as selected. Example: goods ids [1, 2] with
        // selected id 2 gives isSelected [false, true]. A null selected id marks nothing.
        fun combine() {
            val selectedId = selectedGoods.value?.id
            val list = goodsList.value ?: emptyList()

            val wrapperList = list.map { item ->
                VipGoodsWrapper(
                    goods = item,
                    isSelected = selectedId != null && item.id == selectedId
                )
            }
            value = wrapperList
        }

        // With both sources registered, a change in either one re-marks the list without a
        // refetch. MediatorLiveData only relays sources while it has an active observer.
        addSource(goodsList) { combine() }
        addSource(selectedGoods) { combine() }
    }
    //endregion

    //region 支付相关
    /**
     * 可支持的支付通道
     */
    val payChannelList = MutableLiveData<List<VipPayChannel>>()

    /**
     * 选择的支付通道
     */
    val selectedPayChannel = MutableLiveData<VipPayChannel?>()

    /**
     * 服务协议是否已阅读且勾选
     */
    val isAgreementChecked = MutableLiveData(false)
    //endregion

    //region 商品信息
    /**
     * 获取可选商品列表
     */
    fun fetchGoodsList(productType: VipProductType = VipProductType.MEMBERSHIP) {
        executeRequest(
            showLoading = true,
            request = {
                api.getVipGoodsList(productType = productType.name)
            }
        ).onSuccess {
            // This triggers combine. selectedGoods is not cleared, so an earlier choice stays
            // marked if its id is still in the new list.
            goodsList.value = it
        }.onError {
            toast(it.errMsg)
        }
    }

    fun selectGoods(goods: VipGoodsData) = selectedGoods.setValue(goods)
    //endregion

    //region 支付
    /**
     * 获取可用支付通道，无法解析的渠道名会被过滤
     */
    fun fetchPayChannel() {
        executeRequest(
            request = {
                api.getVipPayChannel()
            }
        ).onSuccess { rawChannels ->
            payChannelList.value = rawChannels
                .mapNotNull {
                    // valueOf throws for names the enum doesn't know, and runCatching turns those
                    // into null so they are dropped. toSet().toList() then removes duplicates in
                    // first-seen order. Example: ["WECHAT", "X", "WECHAT"] becomes [WECHAT].
                    runCatching { VipPayChannel.valueOf(it) }.getOrNull()
                }
                .toSet().toList()
        }.onError {
            // 支付通道拉取失败不影响页面展示，仅提示
            toast(it.errMsg)
        }
    }

    /**
     * 应用默认支付方式
     */
    fun applyDefaultPayChannel(preferred: VipPayChannel?) {
        // The preferred channel is used only if the backend offered it; otherwise the first
        // offered channel is used. An empty or unfetched list sets null.
        val channels = payChannelList.value ?: emptyList()
        val resolved = preferred?.takeIf { it in channels }
            ?: channels.firstOrNull()
        selectedPayChannel.value = resolved
    }

    /**
     * 选择支付方式，只允许接口实际返回可用的支付方式
     */
    fun selectPayChannel(channel: VipPayChannel) {
        // A null list counts as empty, so every channel is refused until fetchPayChannel succeeds.
        if (channel in (payChannelList.value ?: emptyList())) {
            selectedPayChannel.value = channel
        } else {
            toast("该支付方式暂不可用")
        }
    }

    /**
     * 设置协议勾选状态
     */
    fun setAgreementChecked(checked: Boolean) {
        isAgreementChecked.value = checked
    }

    /**
     * 执行支付
     */
    fun pay(
        activity: Activity,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        // The checks run in order: goods, then channel, then agreement. Only the first failure is
        // reported.
        val selectedGood = selectedGoods.value ?: run {
            onFail("请先选择商品")
            return
        }
        // The stored channel is checked again against the current list, since the list may have
        // been refetched after selection. The message tells "no channels at all" apart from "none
        // chosen".
        val selectedChannel = selectedPayChannel.value?.takeIf { it in (payChannelList.value ?: emptyList()) } ?: run {
            onFail(
                if (payChannelList.value.isNullOrEmpty()) "暂无可用的支付渠道" else "请先选择支付方式"
            )
            return
        }
        if (isAgreementChecked.value != true) {
            onFail("请先阅读并勾选协议")
            return
        }
        viewModelScope.launch {
            // 为未登录状态无感登录
            val authLoading = XHUserManager.isLogin().not()
            // The loading state appears only when a sign-in is actually needed, and it is cleared
            // whether or not ensureLogin succeeds.
            if (authLoading) setStateLoading()
            val loginSuccess = XHUserManager.ensureLogin()
            if (authLoading) setStateNormal()
            if (!loginSuccess) {
                onFail("请先登录")
                return@launch
            }

            // The order body sends the enum name as payWay and uses 0 as productId when the goods
            // id is null.
            executeRequest(
                showLoading = true,
                request = {
                    api.createVipOrder(
                        mapOf(
                            "payWay" to selectedChannel.name,
                            "productId" to (selectedGood.id ?: 0)
                        )
                    )
                }
            ).onSuccess {
                doPay(activity, selectedChannel, it, onSuccess, onFail)
            }.onError {
                onFail(it.errMsg)
            }
        }
    }

    /**
     * 调起由外部注入的支付 SDK 进行支付
     */
    private fun doPay(
        activity: Activity,
        channel: VipPayChannel,
        order: VipOrderData,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        // A missing order number becomes an empty string, which is still sent to verifyPayResult.
        val orderNo = order.orderNo ?: ""
        when (channel) {
            VipPayChannel.WECHAT -> {
                val wxLoginPayBridge = XHLib.getWxLoginPayBridge()
                if (wxLoginPayBridge == null) {
                    onFail("微信支付通道未注册")
                    return
                }
                val wechatPayParams = order.wechatPayParams ?: run {
                    onFail("微信支付参数异常")
                    return
                }
                // Null WeChat fields are passed as empty strings. All three SDK callbacks go
                // through backend verification instead of being trusted directly.
                wxLoginPayBridge.wxPay(
                    wechatPayParams.partnerId ?: "",
                    wechatPayParams.prepayId ?: "",
                    wechatPayParams.nonceStr ?: "",
                    wechatPayParams.timeStamp ?: "",
                    wechatPayParams.sign ?: "",
                    wechatPayParams.packageValue ?: "",
                    onSuccess = { verifyPayResult(orderNo, RawPayOutcome.SUCCESS, null, onSuccess, onFail) },
                    onCancel = { verifyPayResult(orderNo, RawPayOutcome.CANCEL, null, onSuccess, onFail) },
                    onFail = { _, msg -> verifyPayResult(orderNo, RawPayOutcome.FAIL, msg, onSuccess, onFail) }
                )
            }
            VipPayChannel.ALIPAY -> {
                val aliBridge = XHLib.getAliBridge()
                if (aliBridge == null) {
                    onFail("支付宝支付通道未注册")
                    return
                }
                val aliPayData = order.payData ?: ""
                aliBridge.aliPay(
                    activity,
                    aliPayData,
                    onSuccess = { verifyPayResult(orderNo, RawPayOutcome.SUCCESS, null, onSuccess, onFail) },
                    onCancel = { verifyPayResult(orderNo, RawPayOutcome.CANCEL, null, onSuccess, onFail) },
                    onFail = { _, msg -> verifyPayResult(orderNo, RawPayOutcome.FAIL, msg, onSuccess, onFail) }
                )
            }
            else -> Unit
        }
    }

    /**
     * 向后端查询订单状态以确认支付结果，查询失败时按 SDK 回调结果给出提示
     */
    private fun verifyPayResult(
        orderNo: String,
        rawOutcome: RawPayOutcome,
        rawFailMsg: String?,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        // The backend result decides the outcome. If isVip is true, onSuccess runs even when the
        // SDK reported cancel or fail.
        executeRequest(
            showLoading = true,
            request = {
                api.queryVipOrderStatus(
                    mapOf(
                        "orderNo" to orderNo
                    )
                )
            }
        ).onSuccess { isVip ->
            if(isVip){
                // Membership is re-queried before onSuccess is called.
                XHUserManager.queryMembership()
                onSuccess()
            }else{
                // If the order is not confirmed, a FAIL outcome shows the SDK message. SUCCESS and
                // CANCEL both show "cancelled".
                val finalMsg = when (rawOutcome) {
                    RawPayOutcome.FAIL -> rawFailMsg ?: "支付失败"
                    else -> "支付已取消"
                }
                onFail(finalMsg)
            }
        }.onError { _ ->
            val fallbackMsg = when (rawOutcome) {
                RawPayOutcome.SUCCESS -> "支付失败,可前往订单页确认"
                RawPayOutcome.CANCEL -> "支付已取消"
                RawPayOutcome.FAIL -> rawFailMsg ?: "支付失败"
            }
            onFail(fallbackMsg)
        }
    }
    //endregion
}
