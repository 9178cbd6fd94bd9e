/*
 * Holds the alarm list in LiveData, loaded from shared preferences under "alarm_list" when the
 * view model is created. Deleting an alarm publishes a new list without it, writes the whole list
 * back, and then cancels the scheduled alarm. Loading turns a missing, blank or unparsable value
 * into an empty mutable list, so the value is set after init.
 */
package com.weldevik.langjing.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.model.AlarmItem
import org.koin.java.KoinJavaComponent
import app.util.AlarmScheduler

class AlarmViewModel(app: Application) : BaseViewModel(app) {

    val alarmList = MutableLiveData<MutableList<AlarmItem>>()
    /**
     * This is the same object as alarmList, not a read-only view, so writes through either one
     * reach the same observers.
     */
    val alarmListPublic: MutableLiveData<MutableList<AlarmItem>> = alarmList

    init {
        loadAlarms()
    }

    fun deleteAlarm(alarm: AlarmItem) {
        val currentAlarms = alarmList.value

        if (currentAlarms != null) {
            // Working on a copy leaves the previously published list untouched, and observers
            // receive a new instance.
            val newAlarmList = ArrayList(currentAlarms)

            val iterator = newAlarmList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Every entry with a matching id is removed, so duplicates sharing that id all go.
                if (item.id == alarm.id) {
                    iterator.remove()
                }
            }

            alarmList.value = newAlarmList
            saveAlarms()
            AlarmScheduler.cancelAlarm(getApplication(), alarm)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun loadAlarms() {
        val context = getApplication<Application>()
        var loadedList: List<AlarmItem>? = null

        val json = SpHelper.getSp(context).getString("alarm_list", null)
        if (json != null) {
            try {
                var trimmed = json.trim()
                loadedList = if (trimmed.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // A value stored as a quoted JSON string is unwrapped first
                        if (trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                            // Example: a stored value "[{\"id\":1}]" wrapped in outer quotes
                            // becomes [{"id":1}] before parsing.
                            trimmed = trimmed.substring(1, trimmed.length - 1).replace("\\\"", "\"")
                        }
                        moshi.adapter<List<AlarmItem>>().fromJson(trimmed)
                    } catch (e: Exception) {
                        // A parse failure is printed and gives null, which falls through to the
                        // empty list below.
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                MyLog.error( "SpHelper Get List Error: ${e.message}")
            }
        }

        // fromJson returns null for JSON null; a null list and an empty list both publish a fresh
        // empty mutable list.
        val safeList = if (!loadedList.isNullOrEmpty()) {
            loadedList.toMutableList()
        } else {
            mutableListOf<AlarmItem>()
        }
        alarmList.value = safeList
    }

    fun saveAlarms() {
        val context = getApplication<Application>()
        // Writes under the same key that loadAlarms reads.
        SpHelper.put(context, "alarm_list", alarmList.value)
    }
}
