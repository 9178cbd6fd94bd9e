/*
 * Shows an analog and digital clock, the list of saved alarms, a countdown to the next alarm, and
 * a banner for any missing system permissions. onFragmentCreated starts a once-a-second time flow
 * that drives the clock hands and text. It then builds the adapter, whose callbacks edit the
 * shared AlarmViewModel list and schedule or cancel through AlarmScheduler, and observes that list
 * to refresh both adapter and countdown. onResume reloads alarms, rechecks permissions and starts
 * a main-thread ticker that refreshes the countdown; onPause and onDestroyView stop it.
 */
package com.weldevik.langjing.fragment

import android.app.AlarmManager
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AlarmAdapter
import app.adapter.SwipeToDeleteCallback
import app.util.AlarmScheduler
import com.bumptech.glide.Glide
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.collectWhenStarted
import com.ixvivan.common.ktx.toDateStr
import com.ixvivan.common.ktx.toWeekDayName
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.weldevik.langjing.activity.InterAdResultCallback
import com.weldevik.langjing.activity.PermissionActivity
import com.weldevik.langjing.databinding.FragmentTab1Binding
import com.weldevik.langjing.model.AlarmItem
import com.weldevik.langjing.viewmodel.AlarmViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import java.util.Calendar

class Tab1Fragment : BaseVmFragment<FragmentTab1Binding, AlarmViewModel>() {

    override val statusBarInsetView: View? get() = mViewBinding.llContent

    // 上一次记录的分钟数
    private var lastMinute = -1L

    /**
     * Assigned in setupRecyclerView, which must run before observeAlarms, because the observer
     * reads this property and an unassigned lateinit throws.
     */
    internal lateinit var alarmAdapter: AlarmAdapter

    /**
     * Scoped to the host activity, so other fragments of the same activity share this
     * AlarmViewModel and its alarm list.
     */
    override val mViewModel: AlarmViewModel by activityViewModels()

    /**
     * Each hand rotates around a pivot at its own horizontal center and half its parent's height,
     * not half its own height.
     */
    private fun initClock() {
        listOf(mViewBinding.ivHours, mViewBinding.ivMinute, mViewBinding.ivSeconds).forEach { imageView ->
            if (imageView.isLaidOut && !imageView.isLayoutRequested) {
                val parentHeight = (imageView.parent as View).height
                imageView.pivotX = imageView.width / 2f
                imageView.pivotY = parentHeight / 2f
            } else {
                // Views not laid out yet get their pivots set on layout instead; a layout with
                // left and right both 0 is skipped, and the listener stays attached, so pivots are
                // recomputed on every later layout.
                imageView.addOnLayoutChangeListener { v, left, _, right, _, _, _, _, _ ->
                    val isFirstLayout = left == 0 && right == 0
                    if (!isFirstLayout) {
                        v.pivotX = v.width / 2f
                        v.pivotY = (v.parent as View).height.toFloat() / 2f
                    }
                }
            }
        }
        // Emits the current time, then waits a fixed 1000 ms, so ticks drift rather than landing
        // on second boundaries as clockTicker does.
        flow {
            while (true) {
                emit(System.currentTimeMillis())
                delay(1000L)
            }
        }.collectWhenStarted(
            this,
        ) { time ->
            updateClockDisplay(time)
        }
    }

    private fun observeAlarms() {
        mViewModel.alarmListPublic.observe(viewLifecycleOwner) { alarms ->
            alarmAdapter.submitList(alarms)
            updateNextAlarmText(alarms)
        }
    }

    /**
     * Any disabled item adds its name to the banner text; with notifications off and battery
     * optimization active it reads "系统通知、电池优化".
     */
    private fun updatePermissionBanner() {
        val context = requireContext()
        val missing = buildList {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) add("系统通知")
            // Exact alarms need a runtime grant only from Android 12 (S); older versions, or a
            // missing AlarmManager, count as allowed.
            val canExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() ?: true
            } else true
            if (!canExact) add("精确闹钟")
            val powerManager = context.getSystemService(PowerManager::class.java)
            // If no PowerManager is returned, the battery optimization check is skipped rather
            // than reported.
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.packageName)) add("电池优化")
        }
        if (missing.isEmpty()) {
            mViewBinding.flPermission.visibility = View.GONE
        } else {
            mViewBinding.flPermission.visibility = View.VISIBLE
            mViewBinding.tvPermissionInfo.text = "请在系统设置中开启${missing.joinToString("、")}权限，否则闹钟可能无法正常响铃"
        }
    }

    private fun bindClickListeners() {
        mViewBinding.btnAddAlarm.setOnClickListener {
            val context = requireContext()
            IntentStarter.create(context)
                .withActivityResultCallback(InterAdResultCallback(context, 2))
                .startFragment(AddNzFragment::class.java)
        }
        mViewBinding.tvGoPermission.setOnClickListener {
            // 权限授权 - 跳转权限引导页
            if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
            val context = requireContext()
            IntentStarter.create(context)
                .withActivityResultCallback(InterAdResultCallback(context, 0))
                .startActivity(PermissionActivity::class.java)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Refreshes only the countdown text, reading the current LiveData value through the default
     * argument, then reposts itself to the next whole second: at now % 1000 = 300 the next run is
     * 700 ms later.
     */
    private val clockTicker = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            updateNextAlarmText()
            handler.postDelayed(this, 1000 - (now % 1000))
        }
    }

    /**
     * 更新页面时钟数据展示
     *
     * - 计算时、分、秒对应角度
     * - 刷新页面时钟文本
     */
    private fun updateClockDisplay(now: Long) {
        val cal = Calendar.getInstance().apply { timeInMillis = now }
        // Calendar.HOUR is the 12-hour field (0 to 11), matching one revolution of the hour hand.
        val h = cal.get(Calendar.HOUR)
        val m = cal.get(Calendar.MINUTE)
        val s = cal.get(Calendar.SECOND)
        // 更新指针角度
        mViewBinding.ivHours.rotation = h * 30f + m * 0.5f
        mViewBinding.ivMinute.rotation = m * 6f + s * 0.1f
        mViewBinding.ivSeconds.rotation = s * 6f
        // 更新时钟文本
        mViewBinding.tvTime.text = now.toDateStr("HH:mm")
        mViewBinding.tvDate.text = now.toDateStr("M月d日") + " " + now.toWeekDayName()
        val currentMinute = now / 60000
        if (currentMinute != lastMinute) {
            lastMinute = currentMinute
        }
    }

    /**
     * Disabled alarms and alarms for which AlarmScheduler returns no next trigger time are
     * dropped; the earliest remaining time sets the countdown, and an empty result shows "暂无闹钟".
     */
    private fun updateNextAlarmText(alarms: List<AlarmItem>? = mViewModel.alarmListPublic.value) {
        val currentAlarms = alarms.orEmpty()
        val enabledAlarms = buildList {
            currentAlarms.forEach { alarm ->
                if (alarm.isEnabled) add(alarm)
            }
        }
        val nextRingTimes = buildList {
            enabledAlarms.forEach { alarm ->
                AlarmScheduler.getNextTriggerTime(alarm)?.let(::add)
            }
        }
        val earliestTime = nextRingTimes.minOrNull()
        if (earliestTime == null) {
            mViewBinding.tvClockTime.text = "暂无闹钟"
            return
        }
        val now = System.currentTimeMillis()
        val diffMillis = earliestTime - now
        mViewBinding.tvClockTime.text = formatCountdown(diffMillis)
    }

    private fun formatCountdown(remainingMillis: Long): String {
        // Negative values clamp to 0, and the remainder is truncated to whole minutes: 90,061,000
        // ms is 1501 minutes, giving 1 day, 1 hour, 1 minute and "1天1小时后响铃" (minutes not shown).
        // Under a minute yields "即将响铃".
        val diffMinutes = (if (remainingMillis < 0) 0L else remainingMillis) / 60_000
        val days = diffMinutes / 1_440
        val hours = (diffMinutes % 1_440) / 60
        val minutes = diffMinutes % 60
        return when {
            days > 0 -> "${days}天${hours}小时后响铃"
            hours > 0 -> "${hours}小时${minutes}分钟后响铃"
            minutes > 0 -> "${minutes}分钟后响铃"
            else -> "即将响铃"
        }
    }

    private fun setupRecyclerView() {
        alarmAdapter = AlarmAdapter(
            onToggle = { alarm, enabled ->
                val alarms = mViewModel.alarmList.value?.toMutableList() ?: return@AlarmAdapter
                val index = alarms.indexOfFirst { it.id == alarm.id }
                if (index == -1) return@AlarmAdapter
                val updated = alarm.copy(isEnabled = enabled).also { alarms[index] = it }
                mViewModel.alarmList.value = alarms
                mViewModel.saveAlarms()
                val context = mViewModel.getApplication<Application>()
                if (enabled) {
                    AlarmScheduler.scheduleAlarm(context, updated)
                } else {
                    AlarmScheduler.cancelAlarm(context, updated)
                }
            },
            onDelete = { alarm -> mViewModel.deleteAlarm(alarm) },
            onItemClick = { alarm ->
                IntentStarter.create(requireContext())
                    .withData(
                        "alarm_id", alarm.id,
                        "alarm_hour", alarm.hour,
                        "alarm_minute", alarm.minute,
                        "alarm_label", alarm.label,
                        "alarm_days", alarm.days,
                        "alarm_snooze", alarm.isSnoozeEnabled,
                        "alarm_vibration", alarm.isVibrationEnabled,
                    ).startFragment(AddNzFragment::class.java)
            },
        )

        mViewBinding.rvAlarms.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = alarmAdapter
            // 闹钟列表在滑动时暂停 Glide 请求，停止滑动后恢复。
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                            Glide.with(this@Tab1Fragment).pauseRequests()
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            Glide.with(this@Tab1Fragment).resumeRequests()
                        }
                    }
                }
            })
            addOnScrollListener(AlarmScrollListener(this@Tab1Fragment))
            // 添加左滑删除
            val swipeCallback = SwipeToDeleteCallback(
                requireContext(),
                alarmAdapter,
            )
            // Swipe gestures go to SwipeToDeleteCallback, which receives the same adapter as the
            // list.
            ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initClock()
        // setupRecyclerView must precede observeAlarms, since the observer submits to
        // alarmAdapter.
        setupRecyclerView()
        bindClickListeners()
        observeAlarms()
    }

    override fun onResume() {
        super.onResume()
        // 生命周期回调：加载闹钟数据、刷新权限状态，并启动时钟轮询。
        mViewModel.loadAlarms()
        updatePermissionBanner()
        // Starts the ticker at once; onPause removes it, so repeated resumes never leave two
        // copies posted.
        handler.post(clockTicker)
    }

    override fun onPause() {
        super.onPause()
        // 生命周期回调：暂停时停止时钟轮询。
        handler.removeCallbacks(clockTicker)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the ticker again so no callback touches the binding after the view is destroyed.
        handler.removeCallbacks(clockTicker)
    }
}
