/*
 * Keeps the world clock list in shared preferences under one key and parses it back from JSON with
 * Moshi. add and remove each load the whole list, change a copy and pass it to SpHelper.put, so
 * every change rewrites the full list. Missing, blank or unparsable data reads as an empty list.
 */
package com.weldevik.langjing.data

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.model.WorldClockItem
import org.koin.java.KoinJavaComponent

object WorldClockStore {
    private const val KEY_LIST = "world_clock_list"

    @OptIn(ExperimentalStdlibApi::class)
    fun loadList(context: Context): List<WorldClockItem> {
        val sp = SpHelper.getSp(context)
        var list: List<WorldClockItem>? = null
        val s = sp.getString(KEY_LIST, null)
        if (s != null) {
            try {
                var json = s.trim()
                // Text that is blank after trimming gives null, which becomes an empty list at the
                // return.
                list = if (json.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // A list stored as a quoted, escaped JSON string is unwrapped first
                        if (json.startsWith("\"") && json.endsWith("\"")) {
                            json = json.substring(1, json.length - 1).replace("\\\"", "\"")
                        }
                        moshi.adapter<List<WorldClockItem>>().fromJson(json)
                    } catch (e: Exception) {
                        // A parse failure is printed and yields null instead of propagating to the
                        // caller.
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                MyLog.error("SpHelper Get List Error: ${e.message}")
            }
        }
        return list ?: emptyList()
    }


    /**
     * Appends the item unless an entry with its zoneId is listed already.
     */
    fun add(context: Context, item: WorldClockItem) {
        val list = loadList(context)
        if (list.none { it.zoneId == item.zoneId }) SpHelper.put(context, KEY_LIST, list + item)
    }

    fun remove(context: Context, zoneId: String) {
        val list = loadList(context).toMutableList()
        // Removing a zoneId that is not listed leaves the list as it was, but it is still written
        // back.
        list.removeAll { it.zoneId == zoneId }
        SpHelper.put(context, KEY_LIST, list)
    }
}
