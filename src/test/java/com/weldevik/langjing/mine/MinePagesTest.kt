/*
 * Walks the mine tab's rows into the pages they open, each hosted in a FragmentContainActivity.
 * Results are checked against the backend() server's records, MMKV, the clipboard, toasts and the
 * activities started. mineTab waits until XHUserManager reports both a login and a user before any
 * row is tapped. Each page is opened with open from the activity that started it, and dialogs are
 * found as the showing DialogFragment among the page fragments' children. tap runs the main looper
 * after each click, and tapAgain first sleeps 500 ms of wall clock time.
 */
package com.weldevik.langjing.mine

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.fragment.OrderListFragment
import com.ixvivan.biz.fragment.WebFragment
import com.ixvivan.common.base.BaseTitleLayout
import com.ixvivan.common.base.FragmentContainActivity
import com.ixvivan.common.ktx.internalCacheStorage
import com.ixvivan.common.ktx.sandboxCacheStorage
import com.ixvivan.common.utils.MMKVUtil
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.MainActivity
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The mine tab's rows and the base library's pages they open, against the replacement backend. */
@Config(qualifiers = "w360dp-h760dp")
class MinePagesTest : AppTest() {


    /**
     * Text of the primary clip's first item; the !! fails the test if nothing was copied.
     */
    private fun clipboardText() =
        app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** The backend (as started, or the default), first start, the device login done; the mine tab. */
    private fun mineTab(): Pair<MainActivity, View> {
        backend()
        val main = enterApp().get()
        // The device login finishes after the app starts, so this waits with idleUntil rather than
        // checking once.
        assertTrue(idleUntil { XHUserManager.isLogin() && XHUserManager.getUser() != null })
        return main to main.tab(4)
    }

    /**
     * Every row tested here starts the same container activity; the pages differ only in the
     * fragment it holds.
     */
    private fun page(starter: android.app.Activity) = open(starter, FragmentContainActivity::class.java)

    /** The showing dialog the page's fragment opened (in its child fragment manager). */
    private fun FragmentContainActivity.dialog(): Dialog = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>()
        .single { it.dialog?.isShowing == true }.dialog!!

    /**
     * Exactly one fragment of type F in the activity's own manager, or single() throws.
     */
    private inline fun <reified F> FragmentContainActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun View.tap() {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A second tap on a view within 500 ms (wall clock) is ignored by the app. */
    private fun View.tapAgain() {
        Thread.sleep(500)
        tap()
    }

    /** Google Play installed, taking market:// links. */
    private fun installMarket() {
        // Registers a package, an activity and an ACTION_VIEW filter for the market scheme, so
        // such intents resolve under Robolectric's package manager.
        val market = "com.android.vending"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = market
            applicationInfo = ApplicationInfo().apply { packageName = market }
        })
        val activity = ComponentName(market, "$market.AssetBrowserActivity")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
    }

    private fun assertOpensMarket(starter: android.app.Activity, uri: String) {
        // Robolectric's next started activity for starter; reading it removes it from the queue.
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(uri, intent.dataString)
        // The intent is aimed at the market package, which installMarket must have registered
        // before the tap.
        assertEquals("com.android.vending", intent.`package`)
    }

    @Test
    fun aboutUs_clearCache_rateUs_andContact() {
        val (main, mine) = mineTab()
        installMarket()

        mine.withText("关于我们").tap()
        // The about page shows the app version 1.0.0.
        assertEquals("1.0.0", page(main).findViewById<TextView>(R.id.tvVersion).text.toString())

        // One file in each of the two cache directories, with parents created first, so the clear
        // can be seen to delete both.
        val cached = listOf(main.internalCacheStorage().dir(), main.sandboxCacheStorage().dir())
            .map { File(it, "old.tmp").apply { parentFile!!.mkdirs(); writeText("x") } }
        mine.withText("清除缓存").tap()
        assertTrue(toastSays("已清除"))
        assertTrue(cached.none { it.exists() })

        mine.withText("给个好评").tap()
        // The review link carries the app id and a reviewId of 0.
        assertOpensMarket(main, "market://details?id=com.weldevik.langjing&reviewId=0")

        mine.withText("联系我们").tap()
        // The contact row copies the address to the clipboard and confirms with a toast.
        assertEquals("contact@support.example", clipboardText())
        assertEquals("已复制邮箱地址", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedback_refusesAnEmptyText_andSubmitsAText() {
        val (main, mine) = mineTab()
        mine.withText("意见反馈").tap()
        val feedback = page(main)
        val submit = feedback.findViewById<View>(R.id.tvCommit)
        // With empty text the submit is refused with a toast and the page stays open.
        submit.tap()
        assertEquals("请输入您的建议或意见", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        feedback.findViewById<EditText>(R.id.etContent).setText("闹钟希望能加自定义铃声")
        // tapAgain, because submit was just tapped.
        submit.tapAgain()
        assertTrue(toastSays("已提交"))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aStaleSession_isClearedByThe401_andTheLoginRowSignsTheDeviceBackIn() {
        // The device's id, which the backend knows a device's user by (Robolectric has none).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val (main, mine) = mineTab()
        // The token and user id from before the session goes stale, compared after the new login.
        val token = XHUserManager.getToken()
        val userId = XHUserManager.getUserId()
        // The backend no longer knows the stored token: the next request the tab's pages make is
        // answered 401.
        MMKVUtil.put("sp_token", "stale-token")
        // Opening the orders page sends the request that gets the 401: the session is cleared and
        // the list stays empty.
        mine.withText("我的订单").tap()
        val orders = page(main)
        assertTrue(idleUntil { !XHUserManager.isLogin() })
        assertEquals(0, orders.fragment<OrderListFragment>().mAdapter.items.size)

        // The login row signs the device in again; membership is set once the user is loaded.
        mine.withText("登录").tap()
        assertTrue(idleUntil { XHUserManager.getUser()?.membership != null })
        // The same token and id come back, because the backend knows the user by the device id set
        // at the start.
        assertEquals(token, XHUserManager.getToken())
        assertEquals(userId, XHUserManager.getUserId())
    }

    @Test
    fun orderList_loadsPageByPage_andATapCopiesTheOrderNumber() {
        val server = backend()
        val (main, mine) = mineTab()
        // 21 orders created directly through the API, one more than the 20 the first page shows.
        runBlocking {
            repeat(21) { XHLib.getApi().createVipOrder(mapOf("productId" to 1, "payWay" to "WECHAT")) }
        }
        // The server records orders in creation order; reversing them gives the newest-first order
        // the list uses.
        val newestFirst = server.recorded("order").map { it["orderNo"] }.reversed()

        mine.withText("我的订单").tap()
        val page = page(main)
        val list = page.fragment<OrderListFragment>().mAdapter
        // Only the first 20 load at first; scrolling to the last adapter position loads the 21st.
        assertTrue(idleUntil { list.items.size == 20 })
        val rows = page.findViewById<RecyclerView>(R.id.rvOrder)
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        assertTrue(idleUntil { list.items.size == 21 })
        assertEquals(newestFirst, list.items.map { it.orderNo })

        // Back to the top and laid out again, so child 0 is the newest order.
        rows.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        rows.getChildAt(0).tap()
        assertEquals(newestFirst.first(), clipboardText())
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyOrderList_showsTheEmptyViewAlone_withNoLoadingRowBelow() {
        val (main, mine) = mineTab()
        mine.withText("我的订单").tap()
        val page = page(main)
        // The state view turns on once the empty answer arrives; one more idle lets the adapter
        // settle.
        assertTrue(idleUntil { page.fragment<OrderListFragment>().mAdapter.isStateViewEnable })
        shadowOf(Looper.getMainLooper()).idle()
        // A single adapter item is the empty view alone, with no loading row.
        assertEquals(1, page.findViewById<RecyclerView>(R.id.rvOrder).adapter!!.itemCount)
    }

    @Test
    fun privacyList_opensTheAgreements_andRemembersTheRecommendationSwitch() {
        val server = backend()
        val (main, mine) = mineTab()
        mine.withText("隐私设置").tap()
        val privacy = page(main)
        // Each row opens a web page at the backend's protocols path for its key, and fetching that
        // URL returns text containing the row's title.
        for ((row, key) in listOf("用户协议" to "userAgreement", "隐私政策" to "privacyPolicy")) {
            privacy.window.decorView.withText(row).tap()
            val web = page(privacy)
            val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            assertEquals("${server.baseUrl}protocols/$key", url)
            assertTrue(URL(url).readText().contains(row))
            assertEquals(row, web.findViewById<BaseTitleLayout>(R.id.baseTitle).title)
        }

        val switch = privacy.findViewById<Switch>(R.id.swRecommend)
        assertTrue(switch.isChecked)
        // Turning the switch off stores false under sp_personality_recommend, whose value when
        // absent is read as true.
        switch.tap()
        assertFalse(MMKVUtil.get("sp_personality_recommend", true))
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast())
        // Reopening the page must show the stored off state.
        mine.withText("隐私设置").tapAgain()
        assertFalse(page(main).findViewById<Switch>(R.id.swRecommend).isChecked)
    }

    @Test
    fun updateCheck_aNewerVersionOnTheBackend_showsTheUpdateDialog_whoseButtonOpensTheMarket() {
        // A copy of the default settings with a higher versionName and versionCode. The replace
        // only works if the text holds that exact substring; otherwise the copy stays unchanged.
        val settings = File.createTempFile("settings", ".json").apply {
            deleteOnExit()
            writeText(File(BackendServer.DEFAULT_SETTINGS).readText()
                .replace("\"versionName\": \"1.0.0\", \"versionCode\": \"1\"", "\"versionName\": \"1.1.0\", \"versionCode\": \"2\""))
        }
        backend(settings)
        val (main, mine) = mineTab()
        installMarket()
        mine.withText("检查更新").tap()
        // shownDialog must find a dialog or the !! fails; its tvSure button opens the market and
        // closes the dialog.
        val dialog = shownDialog(main)!!
        dialog.findViewById<View>(R.id.tvSure).tap()
        assertOpensMarket(main, "market://details?id=com.weldevik.langjing")
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editProfile_uploadsThePickedAvatar_andSavesNicknameAndSex() {
        val server = backend()
        val (main, mine) = mineTab()
        // The media read permission is granted up front so opening the avatar picker needs no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        mine.withText("编辑资料").tap()
        val profile = page(main)
        assertEquals(XHUserManager.getUserId(), profile.findViewById<TextView>(R.id.tvUserId).text.toString())

        // The avatar: the picker opens, the user ticks an image and taps "complete". (PictureSelector
        // takes a launch within 600 ms of the clock's start for a double tap; a device's clock is
        // long past that, Robolectric's may not be.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        profile.findViewById<View>(R.id.tvChangeAvatar).tap()
        val picker = open(profile, PictureSelectorSupporterActivity::class.java)
        // Three bytes are written to a file, then added to the selector's result as if ticked in
        // the picker.
        val image = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        SelectorProviders.getInstance().selectorConfig.addSelectResult(LocalMedia.generateLocalMedia(app, image.path))
        picker.supportFragmentManager.fragments.single().requireView()
            .findViewById<View>(R.id.ps_complete_select).performClick()
        // The upload runs in the background; the URL it recorded must serve back the same three
        // bytes.
        assertTrue(idleUntil { server.recorded("upload").isNotEmpty() })
        val avatarUrl = server.recorded("upload").single()["url"] as String
        assertEquals(listOf<Byte>(1, 2, 3), URL(avatarUrl).readBytes().toList())

        profile.findViewById<View>(R.id.llNickname).tap()
        val dialog = profile.dialog()
        // The spaces around the nickname are trimmed in the shown text.
        dialog.findViewById<EditText>(R.id.etNickname).setText(" 小鹿 ")
        dialog.findViewById<View>(R.id.tvConfirm).tap()
        assertEquals("小鹿", profile.findViewById<TextView>(R.id.tvNickname).text.toString())
        // The female option is saved as sex "2", as the last check shows.
        profile.findViewById<View>(R.id.llFemale).tap()

        profile.findViewById<View>(R.id.btnSave).tap()
        assertTrue(toastSays("保存成功"))
        assertTrue(profile.isFinishing)
        // The user object is refreshed after the save, so this waits for the new nickname.
        assertTrue(idleUntil { XHUserManager.getUser()?.nickname == "小鹿" })
        val user = XHUserManager.getUser()!!
        assertEquals(avatarUrl, user.avatar)
        assertEquals("2", user.sex)
    }

    @Test
    fun vipComplaint_refusesEachMissingField_thenSubmitsToTheBackend() {
        val server = backend()
        val (main, mine) = mineTab()
        mine.withText("会员投诉").tap()
        val complaint = page(main)
        val submit = complaint.findViewById<View>(R.id.tvCommit)
        // Fields are checked in order: type first, then order number, content and phone, each
        // refused with its own toast.
        submit.tap()
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast())

        complaint.findViewById<View>(R.id.tvType).tap()
        val picker = complaint.dialog()
        (picker.window!!.decorView.withText("申请退款").parent as View).tap() // the row takes the tap
        // Picking a type closes the picker and shows the chosen label.
        assertFalse(picker.isShowing)
        assertEquals("申请退款", complaint.findViewById<TextView>(R.id.tvType).text.toString())

        // Each turn taps submit, expects the refusal for the field that is still empty, then fills
        // it, so the next turn reaches the next field.
        for ((field, refusal, value) in listOf(
            Triple(R.id.etOrderNo, "请输入您的订单号", "17000000000000001"),
            Triple(R.id.etContent, "请输入您的投诉内容", "扣款后会员没有生效"),
            Triple(R.id.etPhone, "请输入您的联系方式", "13800000000"),
        )) {
            submit.tapAgain()
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            complaint.findViewById<EditText>(field).setText(value)
        }
        // None of the refused submits reached the backend.
        assertTrue(server.recorded("complaint").isEmpty())

        submit.tapAgain()
        assertTrue(toastSays("提交成功"))
        assertTrue(complaint.isFinishing)
        val sent = server.recorded("complaint").single()
        // The body sent carries the chosen label as REFUND and adds the user id.
        assertEquals(
            mapOf("type" to "REFUND", "orderNo" to "17000000000000001", "content" to "扣款后会员没有生效",
                "contact" to "13800000000", "userId" to XHUserManager.getUserId()),
            sent,
        )
    }

    @Test
    fun webPage_showsHtml_andBackWalksThePagesHistoryBeforeLeaving() {
        backend()
        val main = enterApp().get()
        // startWithData loads HTML rather than a URL, with the second argument as the page title.
        WebFragment.startWithData(main, "<h3>说明</h3>", "说明")
        val page = page(main)
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        assertEquals("<h3>说明</h3>", web.lastLoadDataWithBaseURL.data)
        assertEquals("说明", page.findViewById<BaseTitleLayout>(R.id.baseTitle).title)

        // The page as loaded, then two links the user follows inside it.
        web.pushEntryToHistory("about:blank")
        web.pushEntryToHistory("https://example.com/a")
        web.pushEntryToHistory("https://example.com/b")
        // The system back goes back in the web history and does not leave the page.
        page.onBackPressedDispatcher.onBackPressed()
        val back = page.findViewById<View>(R.id.flBack)
        back.tap()
        // Two goBack calls: one from the system back and one from the title's back button.
        assertEquals(2, web.goBackInvocations)
        assertFalse(page.isFinishing)
        back.tap()
        // At the first history entry there is nothing left to go back to, so the back button
        // finishes the page.
        assertTrue(page.isFinishing)
    }
}
