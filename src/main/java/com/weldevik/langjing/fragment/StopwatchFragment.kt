/*
 * Runs a stopwatch on the main thread. start, stop and reset drive a 10 ms Handler tick that
 * recomputes the elapsed time from SystemClock.elapsedRealtime and redraws it. elapsedMillis holds
 * the shown time and startedAt its clock origin, and start derives startedAt from elapsedMillis,
 * so a pause and resume keeps the count. Laps are put at the head of a list shown by
 * TimeRecordAdapter, so the newest comes first.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TimeRecordAdapter
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseFragment
import com.weldevik.langjing.R
import com.weldevik.langjing.data.TimeRecordBean
import com.weldevik.langjing.databinding.MiaobiaoBinding

class StopwatchFragment : BaseFragment<MiaobiaoBinding>() {
    
    /**
     * Bound to the main looper, so ticks run on the UI thread and may write to views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var elapsedMillis = 0L
    // The elapsedRealtime the count would have started at had it never stopped; while running,
    // the elapsed time is the clock minus this, however late a tick comes.
    private var startedAt = 0L
    private var running = false
    private var lapCount = 0

    private val laps = mutableListOf<TimeRecordBean>()
    private lateinit var lapAdapter: TimeRecordAdapter
    /**
     * 格式化为 mm:ss:cc（cc 为百分之一秒）
     */
    private fun formatTime(time: Long): String {
        // For 83456 ms: 83 s total, giving 23 s, 1 minute and 45 centiseconds, which formats as
        // 01:23:45. Minutes are not wrapped, so one hour shows as 60:00:00.
        val totalSeconds = time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        val centis = (time % 1000) / 10  // 百分之一秒
        return String.format("%02d:%02d:%02d", minutes, seconds, centis)
    }

    /**
     * 启动或继续计时
     */
    private fun start() {
        running = true
        // A resume carries on from the time already counted.
        startedAt = SystemClock.elapsedRealtime() - elapsedMillis
        mViewBinding.btnStart.setImageResource(R.drawable.ic_stopwatch_stop)
        // The first tick comes after 10 ms.
        handler.postDelayed(ticker, 10)
    }

    /**
     * 暂停计时
     */
    private fun stop() {
        running = false
        // Freezes the count at the exact moment of the stop rather than at the last tick, so a
        // resume continues from here.
        elapsedMillis = SystemClock.elapsedRealtime() - startedAt
        updateTimeText()
        mViewBinding.btnStart.setImageResource(R.drawable.ic_stopwatch_start)
        handler.removeCallbacks(ticker)
    }

    /**
     * 重置计时器与圈表
     */
    private fun reset() {
        // Cancel the tick before zeroing, so a tick already queued cannot count on after the reset.
        handler.removeCallbacks(ticker)
        running = false
        elapsedMillis = 0
        lapCount = 0
        laps.clear()
        lapAdapter.notifyDataSetChanged()

        mViewBinding.btnStart.setImageResource(R.drawable.ic_stopwatch_start)
        mViewBinding.tvLapCount.text = "0"

        updateTimeText()
    }

    /**
     * 添加一圈成绩记录
     */
    private fun addLap() {
        lapCount++
        elapsedMillis = SystemClock.elapsedRealtime() - startedAt
        val current = formatTime(elapsedMillis)
        val lap = TimeRecordBean("${lapCount}计数", current)
        laps.add(0, lap)  // 插入到第一行
        lapAdapter.notifyItemInserted(0)
        mViewBinding.rvLaps.scrollToPosition(0)  // 滑动到最上
        mViewBinding.tvLapCount.text = lapCount.toString()
    }

    private fun bindClickListeners() {
        mViewBinding.btnStart.setOnClickListener {
            // One button both starts and stops, so start and stop each swap its icon to show the
            // next action.
            if (running) stop() else start()
        }
        mViewBinding.btnReset.setOnClickListener { reset() }
        mViewBinding.btnLap.setOnClickListener { if (running) addLap() }
    }

    /**
     * 初始化 RecyclerView 用于显示圈表
     */
    private fun setupLapList() {
        // The adapter shares the laps list, so each change made in addLap and reset must be
        // followed by its notify call.
        lapAdapter = TimeRecordAdapter(laps)
        mViewBinding.rvLaps.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.rvLaps.adapter = lapAdapter
    }

    /**
     * 刷新显示当前计时
     */
    private fun updateTimeText() {
        mViewBinding.tvTime.text = formatTime(elapsedMillis)
    }

    /**
     * 循环计时器（10ms更新一次，时间取自系统时钟）
     */
    private val ticker = object : Runnable {
        override fun run() {
            elapsedMillis = SystemClock.elapsedRealtime() - startedAt
            updateTimeText()
            // Reposts itself, so the loop runs until stop, reset or onDestroyView removes it.
            handler.postDelayed(this, 10)
        }
    }

    /**
     * Fragment 销毁视图时停止 Handler
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the main-looper handler would keep running ticks after the view is gone.
        handler.removeCallbacks(ticker)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        AdUtils.showNativeAd(requireContext(), mViewBinding.flAd);
        bindClickListeners()
        setupLapList()
    }
}
