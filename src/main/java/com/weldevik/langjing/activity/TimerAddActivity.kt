/*
 * Lets the user pick a duration on three wheels and type an optional name. It then adds a new
 * TimerItem to the view model's timerList and stores that list under "timer_list" before closing.
 * setupWheels fills and formats the wheels when the screen is created, and saveTimer runs only
 * from the title bar's right action.
 */
package com.weldevik.langjing.activity

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseVmActivity
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.databinding.ActivityTimerAddBinding
import com.weldevik.langjing.model.TimerItem
import com.weldevik.langjing.viewmodel.TimerViewModel

// 计时器新增页
class TimerAddActivity : BaseVmActivity<ActivityTimerAddBinding, TimerViewModel>() {
    private val viewModel by viewModels<TimerViewModel>()
    override val mViewModel: TimerViewModel
        get() = viewModel

    private fun setupWheels() {
        // Hours go from 0 to 99; minutes and seconds go from 0 to 59.
        val hours = (0..99 step 1).toList()
        val minutes = (0..59 step 1).toList()
        val seconds = (0..59 step 1).toList()
        mViewBinding.wheelViewHour.setData(hours)
        mViewBinding.wheelViewMinute.setData(minutes)
        mViewBinding.wheelViewSecond.setData(seconds)
        // Pads single digits, so 5 is shown as "05".
        val format: (Any) -> String = { item -> "%02d".format(item) }
        mViewBinding.wheelViewHour.setFormatter(format)
        mViewBinding.wheelViewMinute.setFormatter(format)
        mViewBinding.wheelViewSecond.setFormatter(format)

    }

    private fun saveTimer() {
        // The !! throws if a wheel reports no current item.
        val h = mViewBinding.wheelViewHour.getCurrentItem<Int>()!!
        val m = mViewBinding.wheelViewMinute.getCurrentItem<Int>()!!
        val s = mViewBinding.wheelViewSecond.getCurrentItem<Int>()!!
        // For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723; all zeros shows a toast and
        // keeps the page open.
        val totalSec = h * 3600 + m * 60 + s
        if (totalSec <= 0) {
            toast("请选择计时时长")
            return
        }
        // A blank or whitespace-only name falls back to the default label.
        val name = mViewBinding.etName.text?.toString()?.trim().orEmpty().ifEmpty { "计时器" }
        // One timestamp serves as both the id and the creation time.
        val now = System.currentTimeMillis()
        val timer = TimerItem(
            id = now,
            name = name,
            hour = h,
            minute = m,
            second = s,
            createTime = now
        )
        // 使用 ViewModel 维护计时器列表并持久化
        viewModel.timerList.value = (viewModel.timerList.value?.toMutableList() ?: mutableListOf()).also { it.add(timer) }
        // This runs after the new list is assigned, so the stored list includes the new timer.
        SpHelper.put(viewModel.getApplication<Application>(), "timer_list", viewModel.timerList.value)
        toast("保存成功")
        finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AdUtils.showInterAd(this)
        setupWheels()
        mViewBinding.title.setOnRightClickListener { saveTimer() }

    }

    override fun getStatusBarInsetView(): View? = null
}
