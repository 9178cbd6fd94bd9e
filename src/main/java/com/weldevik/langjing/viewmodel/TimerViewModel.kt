/*
 * Holds the timer list in LiveData, loaded from shared preferences under "timer_list" when the
 * view model is created. Unlike the note list, the loaded order is kept. Deleting a timer
 * publishes a new list without it and writes the list straight back under the same key. A missing,
 * blank or unparsable stored value becomes an empty mutable list.
 */
package com.weldevik.langjing.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.model.TimerItem
import org.koin.java.KoinJavaComponent

class TimerViewModel(app: Application) : BaseViewModel(app) {

    val timerList = MutableLiveData<MutableList<TimerItem>>()
    /**
     * This is the same object as timerList, not a read-only view.
     */
    val timerListPublic: MutableLiveData<MutableList<TimerItem>> = timerList

    init {
        loadTimers()
    }

    fun deleteTimer(timer: TimerItem) {
        val currentTimers = timerList.value

        if (currentTimers != null) {
            // A copy is edited, so the previously published list is never changed in place.
            val newTimerList = ArrayList(currentTimers)

            val iterator = newTimerList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Every timer with the matching id is removed, not just the first one.
                if (item.id == timer.id) {
                    iterator.remove()
                }
            }

            timerList.value = newTimerList

            // Writes the just-published value, so storage matches what observers see.
            SpHelper.put(getApplication<Application>(), "timer_list", timerList.value)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun loadTimers() {
        val context = getApplication<Application>()
        var loadedList: List<TimerItem>? = null

        val json = SpHelper.getSp(context).getString("timer_list", null)
        if (json != null) {
            try {
                var trimmed = json.trim()
                loadedList = if (trimmed.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // A value stored as a quoted JSON string is unwrapped first
                        if (trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                            // Example: a stored value "[{\"id\":4}]" with outer quotes becomes
                            // [{"id":4}].
                            trimmed = trimmed.substring(1, trimmed.length - 1).replace("\\\"", "\"")
                        }
                        moshi.adapter<List<TimerItem>>().fromJson(trimmed)
                    } catch (e: Exception) {
                        // A parse failure is printed and gives null, and the timers load as an
                        // empty list.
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

        // A null or empty result publishes a fresh mutable list.
        val safeList = if (!loadedList.isNullOrEmpty()) {
            loadedList.toMutableList()
        } else {
            mutableListOf<TimerItem>()
        }
        timerList.value = safeList
    }
}
