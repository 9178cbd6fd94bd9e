/*
 * Reads a channel value and other keys from the app's manifest meta-data. getChannel first reads
 * the installed package file at sourceDir as text and parses it as a JSON object into a string
 * map, then takes "channel" from it. If that step yields nothing, it falls back to the
 * UMENG_CHANNEL meta-data entry. getMetaValue backs this fallback and the other getters, and it
 * returns an empty string when a key cannot be read.
 */
package com.ixvivan.biz.util

import reader.FileTextReader
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

object MetaUtil {

    fun getChannel(context: Context): String {
        var channel: String? = null
        var sourceDir: String? = null
        // Any error while reading applicationInfo is ignored and leaves sourceDir null, so the
        // file step is skipped.
        try {
            val appInfo = context.applicationInfo
            if (appInfo != null) {
                sourceDir = appInfo.sourceDir
            }
        } catch (e: Throwable) {
        }
        if (!TextUtils.isEmpty(sourceDir)) {
            val file = File(sourceDir!!)
            // JSON info stored in the package file; "channel" is taken out, the rest is extra info
            val configData: HashMap<String, String>? = try {
                val content = FileTextReader.readContent(file)
                if (content != null) {
                    val json = JSONObject(content)
                    val keys = json.keys()
                    val map = HashMap<String, String>()
                    while (keys.hasNext()) {
                        val key = keys.next().toString()
                        map[key] = json.getString(key)
                    }
                    map
                } else {
                    null
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            if (configData != null) {
                channel = configData["channel"]
                configData.remove("channel")
            }
        }
        if (!channel.isNullOrEmpty()) {
            return channel
        }
        // Reached when reading the file, parsing it, or the "channel" key gives null or an empty
        // string.
        return getMetaValue(context, "UMENG_CHANNEL")
    }

    fun getUmAppKey(context: Context): String {
        return getMetaValue(context, "UMENG_APPKEY")
    }

    fun getUmSecret(context: Context): String {
        return getMetaValue(context, "UMENG_SECRET")
    }

    fun getMetaValue(context: Context, metaKey: String): String {
        // Stays empty when the bundle or the key is missing, or when the lookup throws.
        var metaValue = ""
        try {
            val appInfo: ApplicationInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            val metaData = appInfo.metaData
            if (metaData != null) {
                val value = metaData.get(metaKey)
                if (value != null) {
                    // toString lets non-string meta-data, such as a numeric value, come back as
                    // trimmed text.
                    metaValue = value.toString().trim()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return metaValue
    }
}
