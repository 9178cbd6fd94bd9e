/*
 * Exercises the mine tab, reached as tab(4), and the account, membership and WeChat-login pages of
 * the base library that open from it or from XHLib. Each test starts the backend and enters the
 * app. It waits with idleUntil where work finishes later, such as the device login or the goods
 * list. Then it taps views and checks the latest toast, the XHUserManager session, whether a page
 * is finishing, and what the backend recorded.
 */
package com.weldevik.langjing.mine

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.fragment.AccountManagerFragment
import com.ixvivan.common.base.FragmentContainActivity
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The mine tab and the base library's pages it opens. */
@Config(qualifiers = "w360dp-h760dp")
class MineTabTest : AppTest() {

    @Test
    fun minePage_showsTheAppVersion_andTheSameVersionOnTheBackendIsTheLatest() {
        backend()
        // The version label must read exactly v1.0.0, and the check-update tap then expects the
        // backend to report no newer version.
        val mine = enterApp().get().tab(4)
        assertEquals("v1.0.0", mine.findViewById<TextView>(R.id.tvVersion).text.toString())
        mine.withText("检查更新").performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logOut_clearsTheSession_andClosesThePage() {
        backend()
        val main = enterApp().get()
        // Logging out only means something once the login that follows entering the app has
        // produced a user, so the test waits for both before opening the account page.
        assertTrue(idleUntil { XHUserManager.isLogin() && XHUserManager.getUser() != null })
        AccountManagerFragment.start(main)
        val page = open(main, FragmentContainActivity::class.java)
        page.findViewById<View>(R.id.tvLogout).performClick()
        assertFalse(XHUserManager.isLogin())
        assertNull(XHUserManager.getUser())
        assertTrue(page.isFinishing)
    }

    @Test
    fun vipPage_listsTheBackendsGoodsAndChannels_asksForTheAgreement_andAPayLeavesAnUnpaidOrder() {
        val server = backend()
        val main = enterApp().get()
        assertTrue(idleUntil { XHUserManager.isLogin() })
        main.tab(4).withText("会员中心").performClick()
        val vip = open(main, FragmentContainActivity::class.java)
        val goods = vip.findViewById<RecyclerView>(R.id.rvGoods)
        val channels = vip.findViewById<RadioGroup>(R.id.rgPayChannel)
        // Goods and pay channels arrive later, so the test polls until each list holds the
        // backend's two entries.
        assertTrue(idleUntil { goods.childCount == 2 && channels.childCount == 2 })
        vip.window.decorView.withText("月度会员")
        vip.window.decorView.withText("¥98.00")
        vip.window.decorView.withText("微信支付")

        goods.getChildAt(0).performClick()
        val pay = vip.findViewById<View>(R.id.btnPay)
        pay.performClick()
        assertEquals("请先阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        // With the agreement unticked, the tap must stop before any order request reaches the
        // backend.
        assertTrue(server.recorded("order").isEmpty())

        vip.findViewById<View>(R.id.cbAgreement).performClick()
        Thread.sleep(500) // the button ignores a second tap within 500 ms (of the wall clock)
        pay.performClick()
        assertTrue(toastSays("未支付"))
        // No channel was tapped, so the single order, which single() demands, carries the channel
        // the page starts with.
        assertEquals("WECHAT", server.recorded("order").single()["payWay"])
    }

    @Test
    fun weChatLoginPage_withItsBoxTicked_reachesTheSignInStandIn_andShowsItsFailure() {
        backend()
        val main = enterApp().get()
        XHLib.goWeChatLoginPage(main)
        val page = open(main, FragmentContainActivity::class.java)
        page.findViewById<View>(R.id.vCheck).performClick()
        page.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("未登录微信账号", ShadowToast.getTextOfLatestToast())
    }
}
