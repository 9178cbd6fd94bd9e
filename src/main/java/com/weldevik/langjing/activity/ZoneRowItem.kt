/*
 * One time-zone list entry: its zoneId, city and region, plus the display forms that
 * TimeZoneDelegate renders.
 */
package com.weldevik.langjing.activity

data class ZoneRowItem(
    val zoneId: String,
    val city: String,
    val region: String,
    val displayCity: String,
    val displayRegion: String
) : AlarmRingingBase() {
    override fun toString(): String =
        "Row(zoneId=$zoneId, city=$city, region=$region, displayCity=$displayCity, displayRegion=$displayRegion)"
}
