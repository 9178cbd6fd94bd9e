/*
 * A section-header entry in the AlarmRingingBase list, holding the letter it shows.
 */
package com.weldevik.langjing.activity

data class HeaderItem(val letter: String) : AlarmRingingBase() {
    override fun toString(): String = "Header(letter=$letter)"
}
