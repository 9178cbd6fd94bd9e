/*
 * Checks the base library's login, session, upload, event tracking and VIP rules against the
 * replacement backend. Each test that talks to the server first calls AppTest.backend(). A device
 * login stores a token that later API calls carry, and a 401 answer clears that stored session.
 * Uploads and tracked events are checked through what the server returns or records. The VIP rule
 * is checked on hand-built UserData only.
 */
package com.ixvivan.biz

import com.ixvivan.biz.data.MembershipData
import com.ixvivan.biz.data.UserData
import com.ixvivan.biz.track.XHTrackHelper
import com.ixvivan.common.net.exception.CommonException
import com.ixvivan.common.utils.MMKVUtil
import com.weldevik.langjing.AppTest
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The base library against the replacement backend. */
class BackendTest : AppTest() {

    @Test
    fun deviceLogin_storesTheToken_andLaterRequestsCarryIt() = runBlocking {
        // Must come before ensureLogin, since backend() points the app's base URL at the local
        // server.
        backend()
        assertTrue(XHUserManager.ensureLogin())
        assertTrue(XHUserManager.getToken().isNotEmpty())
        // After login, the stored user id and the cached user's id must agree.
        assertEquals(XHUserManager.getUserId(), XHUserManager.getUser()!!.id)
        // The membership query is answered only for a known token.
        assertEquals("0", XHLib.getApi().queryMembership().status)
    }

    @Test
    fun anExpiredToken_clearsTheSession() {
        backend()
        // A token the server does not recognise is written straight into the session keys, so the
        // next request fails as unauthorised without any login call.
        MMKVUtil.put("sp_token", "expired-token")
        MMKVUtil.put("sp_user_id", "1")
        val error = assertThrows(CommonException::class.java) { runBlocking { XHLib.getApi().queryMembership() } }
        // The 401 reaches the caller as a CommonException, and by then the session is cleared: not
        // logged in, with an empty user id.
        assertEquals(401, error.errCode)
        assertFalse(XHUserManager.isLogin())
        assertEquals("", XHUserManager.getUserId())
    }

    @Test
    fun upload_returnsTheServersUrlForTheFile() = runBlocking {
        val server = backend()
        XHUserManager.ensureLogin()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply { writeText("picture") }
        // With one path given, uploadFile returns one result. Its url is served by the same
        // server, so reading it back gives the bytes written above.
        val url = XHLib.uploadFile(listOf(file.path))!!.single().url!!
        assertTrue(url.startsWith(server.baseUrl))
        assertEquals("picture", URL(url).readText())
    }

    @Test
    fun aTrackedEvent_isAcceptedByTheServer() {
        val server = backend()
        XHTrackHelper.report("home_page_enter", mapOf("from" to "test"))
        // report sends in the background, so the main looper runs until the server has recorded an
        // event. single() below also fails if the event was recorded twice.
        assertTrue(idleUntil { server.recorded("event").isNotEmpty() })
        val event = server.recorded("event").single()
        assertEquals("home_page_enter", event["eventType"])
        assertEquals(mapOf("from" to "test"), event["properties"])
    }

    @Test
    fun vip_needsAValidStatus_andAnExpiryStillAhead() {
        // Expiry strings use this pattern in GMT+8, one hour either side of now. Only status "1"
        // with a future time counts as VIP.
        val gmt8 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("GMT+8") }
        fun user(status: String, fromNowMs: Long) =
            UserData(membership = MembershipData(status, gmt8.format(System.currentTimeMillis() + fromNowMs)))
        assertTrue(XHUserManager.isVip(user("1", 3_600_000)))
        assertFalse(XHUserManager.isVip(user("1", -3_600_000)))
        assertFalse(XHUserManager.isVip(user("0", 3_600_000)))
        // An expiry that cannot be parsed yields not-VIP rather than an exception.
        assertFalse(XHUserManager.isVip(UserData(membership = MembershipData("1", "not a date"))))
        // isVip was only ever given users directly, so no user has been stored.
        assertNull(XHUserManager.getUser())
    }
}
