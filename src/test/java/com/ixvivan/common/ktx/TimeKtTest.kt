package com.ixvivan.common.ktx

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeKtTest {

    @Test
    fun secondsToHMS_splitsHoursMinutesSeconds_withoutWrappingHours() {
        assertEquals("01 : 02 : 05", 3725L.secondsToHMS())
        assertEquals("25 : 00 : 00", 90000L.secondsToHMS())
    }
}
