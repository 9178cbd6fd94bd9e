package com.weldevik.langjing.mine

import android.widget.TextView
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The mine tab and the base library's pages it opens. */
@Config(qualifiers = "w360dp-h760dp")
class MineTabTest : AppTest() {

    @Test
    fun minePage_showsTheAppVersion_andTheSameVersionOnTheBackendIsTheLatest() {
        backend()
        val mine = enterApp().get().tab(4)
        assertEquals("v1.0.0", mine.findViewById<TextView>(R.id.tvVersion).text.toString())
        mine.withText("检查更新").performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
