package com.weldevik.langjing.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TimeRecordAdapter
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseFragment
import com.weldevik.langjing.R
import com.weldevik.langjing.data.TimeRecordBean
import com.weldevik.langjing.databinding.MiaobiaoBinding

class StopwatchFragment : BaseFragment<MiaobiaoBinding>() {
    
    private val handler = Handler(Looper.getMainLooper())
    private var elapsedMillis = 0L
    private var running = false
    private var lapCount = 0

    private val laps = mutableListOf<TimeRecordBean>()
    private lateinit var lapAdapter: TimeRecordAdapter
    /**
     * 格式化为 mm:ss:cc（cc 为百分之一秒）
     */
    private fun formatTime(time: Long): String {
        val totalSeconds = time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        // Minutes are not wrapped at 60, so 3,600,000 ms shows as "60:00:00". For example, 75,430
        // ms gives 75 s, which is 01 minute and 15 seconds, plus 43 centiseconds: "01:15:43".
        val centis = (time % 1000) / 10  // 百分之一秒
        return String.format("%02d:%02d:%02d", minutes, seconds, centis)
    }

    /**
     * 启动或继续计时
     */
    private fun start() {
        running = true
        mViewBinding.btnStart.setImageResource(R.drawable.ic_stopwatch_stop)
        // The first tick comes after 10 ms. Elapsed time is the number of ticks times 10 ms, not a
        // clock reading.
        handler.postDelayed(ticker, 10)
    }

    /**
     * 暂停计时
     */
    private fun stop() {
        running = false
        mViewBinding.btnStart.setImageResource(R.drawable.ic_stopwatch_start)
        // Removing the pending tick is what actually freezes elapsedMillis. Clearing running alone
        // would not stop the loop.
        handler.removeCallbacks(ticker)
    }

    /**
     * 重置计时器与圈表
     */
    private fun reset() {
        // Cancel the tick before zeroing, so a tick already queued cannot add 10 ms after the
        // reset.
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
        val current = formatTime(elapsedMillis)
        val lap = TimeRecordBean("${lapCount}计数", current)
        // The newest lap goes to index 0, and notifyItemInserted(0) must match that index.
        laps.add(0, lap)  // 插入到第一行
        lapAdapter.notifyItemInserted(0)
        mViewBinding.rvLaps.scrollToPosition(0)  // 滑动到最上
        mViewBinding.tvLapCount.text = lapCount.toString()
    }

    private fun bindClickListeners() {
        mViewBinding.btnStart.setOnClickListener {
            if (running) stop() else start()
        }
        mViewBinding.btnReset.setOnClickListener { reset() }
        // Laps are recorded only while running. Taps while paused are ignored.
        mViewBinding.btnLap.setOnClickListener { if (running) addLap() }
    }

    /**
     * 初始化 RecyclerView 用于显示圈表
     */
    private fun setupLapList() {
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
     * 循环计时器（10ms更新一次）
     */
    private val ticker = object : Runnable {
        override fun run() {
            elapsedMillis += 10
            updateTimeText()
            handler.postDelayed(this, 10)
        }
    }

    /**
     * Fragment 销毁视图时停止 Handler
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The ticker writes to mViewBinding, so it must not run after the view is gone.
        handler.removeCallbacks(ticker)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        AdUtils.showNativeAd(requireContext(), mViewBinding.flAd);
        bindClickListeners()
        setupLapList()
    }
}
