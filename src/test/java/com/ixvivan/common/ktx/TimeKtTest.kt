/*
 * Checks secondsToHMS: 3725 s is 1 h 2 min 5 s, and 90000 s shows as 25 hours rather than wrapping
 * at a day.
 */
package com.ixvivan.common.ktx

import com.weldevik.langjing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeKtTest : AppTest() {

    @Test
    fun secondsToHMS_splitsHoursMinutesSeconds_withoutWrappingHours() {
        assertEquals("01 : 02 : 05", 3725L.secondsToHMS())
        assertEquals("25 : 00 : 00", 90000L.secondsToHMS())
    }
}
