/*
 * Runs a countdown timer chosen on three wheels and lists saved timers from TimerViewModel. A
 * start tap converts the wheel values to seconds, swaps the wheel panel for the timer panel and
 * launches a countDown job whose ticks update remainingSeconds, the HMS text and the circular
 * progress. The play button pauses by cancelling that job and resumes by starting a new one from
 * remainingSeconds. Cancel or completion calls resetToWheel to clear state and restore the wheels.
 * Saved timers are reloaded on every resume and pushed into the adapter through LiveData.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.countDown
import com.ixvivan.common.ktx.secondsToHMS
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.DialogTimerDeleteConfirmBinding
import com.weldevik.langjing.databinding.ItemTimerBinding
import com.weldevik.langjing.databinding.TimerBinding
import com.weldevik.langjing.model.TimerItem
import com.weldevik.langjing.viewmodel.TimerViewModel
import kotlinx.coroutines.Job

class TimerFragment : BaseVmFragment<TimerBinding, TimerViewModel>() {

    private val viewModel: TimerViewModel by viewModels()
    /**
     * Lazy so mViewBinding is read only when the observer first uses the adapter, after the view
     * exists.
     */
    private val adapter: TimerItemDelegate by lazy {
        TimerItemDelegate(this, mViewBinding.rvRecords, ItemTimerBinding::inflate)
    }

    /**
     * Held so a later pause, cancel or restart can cancel the running countdown.
     */
    private var countDownJob: Job? = null
    /**
     * Keeps the last tick value, which is where a resumed countdown restarts.
     */
    private var remainingSeconds = 0
    private var totalSeconds = 0

    override val mViewModel: TimerViewModel get() = viewModel

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setupWheels()
        bindClicks()
        observeSavedTimers()
    }

    override fun onResume() {
        super.onResume()
        // 恢复页面时刷新已保存的计时列表
        viewModel.loadTimers()
    }

    private fun setupWheels() {
        // Hours go to 99, so the longest timer is 99*3600 + 59*60 + 59 = 359999 seconds.
        val hours = (0..99).toList()
        val minutes = (0..59).toList()
        val seconds = (0..59).toList()

        mViewBinding.wheelViewHour.setData(hours)
        mViewBinding.wheelViewMinute.setData(minutes)
        mViewBinding.wheelViewSecond.setData(seconds)

        // 两位数补零显示
        val formatter = { item: Any -> String.format("%02d", item) }

        mViewBinding.wheelViewHour.setFormatter(formatter)
        mViewBinding.wheelViewMinute.setFormatter(formatter)
        mViewBinding.wheelViewSecond.setFormatter(formatter)
    }

    private fun bindClicks() {
        // Each button ignores a repeat tap within 500 ms.
        mViewBinding.flStart.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) startFromWheel() }
        mViewBinding.btnStart.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) toggleCountDown() }
        mViewBinding.btnCancel.setOnClickListener { if (!CommonUtil.isFastClick(it, 500)) cancelCountDown() }
    }

    private fun observeSavedTimers() {
        viewModel.timerList.observe(viewLifecycleOwner) { list ->
            adapter.setData(list)
        }
    }

    private fun startFromWheel() {
        val hour = mViewBinding.wheelViewHour.getCurrentItem<Int>()!!
        val minute = mViewBinding.wheelViewMinute.getCurrentItem<Int>()!!
        val second = mViewBinding.wheelViewSecond.getCurrentItem<Int>()!!

        startTimer(hour, minute, second)
    }

    internal fun startTimer(hour: Int, minute: Int, second: Int) {
        // For example 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725 seconds.
        totalSeconds = hour * 3600 + minute * 60 + second
        // All wheels at zero is rejected before any state or view changes.
        if (totalSeconds <= 0) {
            toast("请选择计时时长")
            return
        }

        remainingSeconds = totalSeconds
        mViewBinding.llWheel.visibility = View.GONE
        mViewBinding.llTimer.visibility = View.VISIBLE
        setStartIcon(isPaused = false)
        updateDisplay()
        startCountDown()
    }

    private fun toggleCountDown() {
        // A null or cancelled job both count as not running, so this branch resumes.
        if (countDownJob?.isActive == true) {
            // 正在倒计时 -> 暂停
            countDownJob?.cancel()
            setStartIcon(isPaused = true)
        } else {
            // 暂停 -> 继续
            setStartIcon(isPaused = false)
            startCountDown()
        }
    }

    private fun startCountDown() {
        // Cancelling any previous job first keeps two countdowns from ticking at once.
        countDownJob?.cancel()
        val job = countDown(
            remainingSeconds,
            { remaining ->
                remainingSeconds = remaining
                updateDisplay()
            },
            {
                // On completion the display is shown at zero before the panels switch back.
                remainingSeconds = 0
                updateDisplay()
                resetToWheel()
            }
        )
        countDownJob = job
    }

    private fun cancelCountDown() {
        countDownJob?.cancel()
        resetToWheel()
    }

    private fun resetToWheel() {
        countDownJob = null
        remainingSeconds = 0
        totalSeconds = 0
        mViewBinding.llTimer.visibility = View.GONE
        mViewBinding.llWheel.visibility = View.VISIBLE
        setStartIcon(isPaused = false)
    }

    private fun updateDisplay() {
        val text = remainingSeconds.toLong().secondsToHMS()
        mViewBinding.tvTimerStatus.text = text

        // Fraction left: 1800 of 3600 seconds gives 0.5; the zero check avoids dividing by zero
        // when no timer is set.
        val progress = if (totalSeconds > 0) {
            remainingSeconds.toFloat() / totalSeconds.toFloat()
        } else {
            0f
        }
        mViewBinding.circleProgress.setProgress(progress)
    }

    private fun setStartIcon(isPaused: Boolean) {
        // The icon shows the action a tap will take: start while paused, pause while running.
        val iconRes = if (isPaused) {
            R.drawable.ic_time_start
        } else {
            R.drawable.ic_time_pause
        }
        mViewBinding.btnStart.setImageResource(iconRes)
    }

    internal fun showDeleteConfirm(item: TimerItem) {
        bindDialog<DialogTimerDeleteConfirmBinding> {
            setLayout(R.layout.dialog_timer_delete_confirm)
            setAction { bind, dialog ->
                bind.btnCancel.setOnClickListener { dialog?.dismiss() }
                bind.btnConfirm.setOnClickListener {
                    // A second tap within 500 ms is ignored so deleteTimer is not called twice.
                    if (CommonUtil.isFastClick(it, 500)) return@setOnClickListener
                    mViewModel.deleteTimer(item)
                    dialog?.dismiss()
                }

            }
        }.show(this)
    }
}
