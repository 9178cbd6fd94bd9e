// Plain stand-in for the WeChat and Alipay sign-in and payment SDKs, services that are not rebuilt
// here. It implements the base library's two bridges: no account is signed in, every payment and
// signing answers unpaid, and no client app is installed.
package standin

import android.app.Activity
import android.content.Context
import com.ixvivan.biz.plugin.IXHAliBridge
import com.ixvivan.biz.plugin.IXHWxLoginPayBridge

class SignInBillingStandIn : IXHWxLoginPayBridge, IXHAliBridge {

    override fun init(context: Context, wechatAppId: String) {}

    override fun wxLogin(onSuccess: (String) -> Unit, onCancel: () -> Unit, onFail: (Int, String) -> Unit) =
        onFail(NOT_DONE, "未登录微信账号")

    override fun wxPay(
        partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, sign: String,
        packageValue: String, onSuccess: () -> Unit, onCancel: () -> Unit, onFail: (String, String) -> Unit,
    ) = onFail(NOT_DONE.toString(), UNPAID)

    override fun wxSignByWebview(
        preEntrustWebId: String, onSuccess: (String) -> Unit, onCancel: () -> Unit, onFail: (errCode: Int, errMsg: String) -> Unit,
    ) = onFail(NOT_DONE, UNSIGNED)

    override fun wxSignByMiniProgram(
        miniProgramUserName: String, miniProgramPath: String, onSuccess: (String) -> Unit, onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit,
    ) = onFail(NOT_DONE, UNSIGNED)

    override fun isWxInstalled() = false

    override fun aliSign(
        activity: Activity, signParams: String, onSuccess: (authCode: String) -> Unit,
        onFail: (resultCode: Int, resultMsg: String) -> Unit,
    ) = onFail(NOT_DONE, UNSIGNED)

    override fun aliPay(
        activity: Activity, orderInfo: String, onSuccess: () -> Unit, onCancel: () -> Unit,
        onFail: (resultStatus: String, memo: String) -> Unit,
    ) = onFail(NOT_DONE.toString(), UNPAID)

    private companion object {
        const val NOT_DONE = -1
        const val UNPAID = "未支付"
        const val UNSIGNED = "未签约"
    }
}
