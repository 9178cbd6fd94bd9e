/*
 * Builds an alarm from user input and either adds it or edits an existing one. The time comes from
 * two wheel pickers, the weekdays from seven toggle views kept in selectedDays, the label from a
 * dialog, and snooze and vibration from two switches. An alarm id in the arguments switches the
 * screen to edit mode, and the saved values are prefilled from the same arguments. Tapping the
 * title's right action checks that a day is selected, shows a reward ad, then calls handleSave.
 * handleSave may first show a one-time auto-start dialog, then writes the list into the shared
 * AlarmViewModel, schedules the alarm and finishes the activity.
 */
package com.weldevik.langjing.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.mmkv
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.DialogAutostartPermissionBinding
import com.weldevik.langjing.databinding.DialogTagEditBinding
import com.weldevik.langjing.databinding.FragmentAddNzBinding
import com.weldevik.langjing.model.AlarmItem
import com.weldevik.langjing.view.SquareTextView
import com.weldevik.langjing.viewmodel.AlarmViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.autostart.AutoStartHelper
import app.util.AlarmScheduler
import com.ixvivan.common.utils.CommonUtil
import java.util.Calendar

class AddNzFragment : BaseFragment<FragmentAddNzBinding>() {

    /**
     * Scoped to the host activity, so the alarm list edited here is the same instance other
     * fragments of that activity observe.
     */
    private val viewModel by activityViewModels<AlarmViewModel>()
    /**
     * Holds weekday indexes 0..6 with 0 as Monday, matching weekdayNames and the tvDay1..tvDay7
     * order; saving reads only this set, never the views.
     */
    private val selectedDays = mutableSetOf<Int>()
    /**
     * Stays -1 for a new alarm; any other value read from the arguments selects the edit branch in
     * both onFragmentCreated and saveAlarmData.
     */
    private var editingAlarmId: Int = -1
    /**
     * Persisted through mmkv, so the choice survives restarts; the dialog's cancel button writes
     * false, so the dialog comes back on the next save.
     */
    private var autoStartPermissionHandled by mmkv("auto_start_permission_handled", false)

    companion object {
        private const val KEY_ALARM_ID = "alarm_id"
        private const val KEY_ALARM_HOUR = "alarm_hour"
        private const val KEY_ALARM_MINUTE = "alarm_minute"
        private const val KEY_ALARM_LABEL = "alarm_label"
        private const val KEY_ALARM_DAYS = "alarm_days"
        private const val KEY_ALARM_SNOOZE = "alarm_snooze"
        private const val KEY_ALARM_VIBRATION = "alarm_vibration"

        // 星期名称，下标 0 为周一
        private val weekdayNames = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    }

    /**
     * The picker items are the numbers themselves, so setDefaultValue receives the hour or minute
     * value directly; the formatter pads to two digits, e.g. 7 shows as "07".
     */
    private fun setupWheelPickers(initialHour: Int, initialMinute: Int) {
        mViewBinding.wheelViewHour.apply {
            setData((0..23).toList())
            setDefaultValue(initialHour)
        }
        mViewBinding.wheelViewMinute.apply {
            setData((0..59).toList())
            setDefaultValue(initialMinute)
        }
        val formatter = WheelFormatter { item -> String.format("%02d", item) }
        mViewBinding.wheelViewHour.setFormatter(formatter)
        mViewBinding.wheelViewMinute.setFormatter(formatter)
    }

    private fun saveAlarmData() {
        // 从 WheelView 获取用户选择的时间
        val hour = mViewBinding.wheelViewHour.getCurrentItem() as Int
        // The casts hold because setupWheelPickers fills both wheels with Int lists.
        val minute = mViewBinding.wheelViewMinute.getCurrentItem() as Int

        val label = mViewBinding.tvTagValue.text.toString()
        val days = buildDaysLabel()
        val snooze = mViewBinding.switchSnooze.isChecked
        val vibration = mViewBinding.switchVibration.isChecked

        // 通过 ViewModel 管理
        if (editingAlarmId == -1) {
            // 新增
            val currentList = viewModel.alarmList.value?.toMutableList() ?: mutableListOf()
            // Takes the highest existing id plus one, e.g. ids 1 and 4 give 5, and an empty or
            // null list gives 1.
            val newId = (currentList.maxByOrNull { it.id }?.id ?: 0) + 1
            // New alarms are always created enabled.
            val newAlarm = AlarmItem(
                newId, hour, minute,
                label, days, true, snooze, vibration
            )
            currentList.add(newAlarm)

            // 更新 ViewModel
            viewModel.alarmList.value = currentList
            viewModel.saveAlarms()

            // 通知系统调度闹钟
            AlarmScheduler.scheduleAlarm(viewModel.getApplication(), newAlarm)

        } else {
            // 编辑
            val currentList = viewModel.alarmList.value?.toMutableList()
            // Becomes -1 when the list is null or no alarm has editingAlarmId; then nothing is
            // changed, but the toast and finish below still run.
            val index = currentList?.indexOfFirst { it.id == editingAlarmId } ?: -1
            if (currentList != null && index != -1) {
                val oldAlarm = currentList[index]
                // copy keeps the id and the isEnabled flag of the stored alarm.
                val updatedAlarm = oldAlarm.copy(
                    hour = hour, minute = minute,
                    label = label, days = days,
                    isSnoozeEnabled = snooze, isVibrationEnabled = vibration
                )
                currentList[index] = updatedAlarm

                // 更新 ViewModel
                viewModel.alarmList.value = currentList
                viewModel.saveAlarms()

                // 更新系统闹钟
                AlarmScheduler.cancelAlarm(viewModel.getApplication(), oldAlarm)
                if(updatedAlarm.isEnabled){
                    AlarmScheduler.scheduleAlarm(viewModel.getApplication(), updatedAlarm)
                }
            }
        }
        Toast.makeText(context, "闹钟已保存", Toast.LENGTH_SHORT).show()
        requireActivity().finish()
    }



    /**
     * 根据 selectedDays 构建规范的 days 字符串
     */
    private fun buildDaysLabel(): String {
        // Sorting keeps Monday-first order whatever the tap order, e.g. {4, 0, 2} gives 周一、周三、周五.
        val selected = selectedDays.sorted().map { weekdayNames[it] }
        // 常见模式识别：每日、周一至周五等
        return when {
            selected.size == 7 -> "每日"
            // With size 5 and 0..4 all present, the set is exactly Monday to Friday.
            selected.size == 5 && selectedDays.containsAll(listOf(0,1,2,3,4)) -> "周一至周五"
            selected.size == 2 && selectedDays.containsAll(listOf(5,6)) -> "周六、周日"
            else -> selected.joinToString("、")
        }
    }

    private fun handleSave() {
        // 检查是否已处理过自启动权限
        if (autoStartPermissionHandled) {
            // 已处理过，直接保存
            saveAlarmData()
        } else {
            // 第一次，展示弹窗让用户选
            showAutoStartPermissionDialog()
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化
        var initHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        var initMin = Calendar.getInstance().get(Calendar.MINUTE)
        var daysToSelect = (0..4).toSet() // 默认选中周一至周五
        arguments?.let { bundle ->
            editingAlarmId = bundle.getInt(KEY_ALARM_ID, -1)
        }

        if (editingAlarmId != -1) {
            // 编辑模式：从 arguments 填充数据
            arguments?.let { bundle ->
                initHour = bundle.getInt(KEY_ALARM_HOUR, initHour)
                initMin = bundle.getInt(KEY_ALARM_MINUTE, initMin)

                val days = bundle.getString(KEY_ALARM_DAYS) ?: ""
                // This reverses buildDaysLabel, so both must use the same labels and separator;
                // unknown names are dropped, and an empty string splits to [""], which gives an
                // empty set.
                daysToSelect = when (days) {
                    "每日" -> (0..6).toSet()
                    "周一至周五" -> (0..4).toSet()
                    "周六、周日" -> setOf(5, 6)
                    else -> {
                        // 解析类似 "周一、周三、周五" 的字符串
                        days.split("、").mapNotNull { name ->
                            weekdayNames.indexOf(name).takeIf { it != -1 }
                        }.toSet()
                    }
                }

                mViewBinding.tvTagValue.setText(bundle.getString(KEY_ALARM_LABEL, ""))
                // Missing snooze or vibration keys fall back to enabled.
                mViewBinding.switchSnooze.isChecked = bundle.getBoolean(KEY_ALARM_SNOOZE, true)
                mViewBinding.switchVibration.isChecked = bundle.getBoolean(KEY_ALARM_VIBRATION, true)

                // 修改标题
                mViewBinding.titleView.setTitle("编辑闹钟")
            }
        }
        // Pickers and day buttons are set up after the arguments are read, so they start from
        // either the current time and weekdays or the saved values.
        setupWheelPickers(initHour, initMin)
        setupDayButtons(daysToSelect)
        setupButtons()
    }

    private fun setupButtons() {
        mViewBinding.apply {
            titleView.setOnRightClickListener {
                if (selectedDays.isEmpty()) {
                    Toast.makeText(context, "请选择星期", Toast.LENGTH_SHORT).show()
                } else {
                    // 激励广告结束后稍作延迟再保存
                    AdUtils.showRewardAd(requireContext()) { success ->
                        lifecycleScope.launch {
                            // Launched in the fragment's lifecycleScope, so the delayed save is
                            // cancelled if the fragment is destroyed within the 200 ms.
                            delay(200)
                            handleSave()
                        }
                    }
                }
            }
            llTag.setOnClickListener { v ->
                showTagEditDialog()
            }
        }
    }

    private fun showAutoStartPermissionDialog() {
        bindDialog<DialogAutostartPermissionBinding> {
            setLayout(R.layout.dialog_autostart_permission)
            setWidthScale(0.8f)
            setAction { binding, dialog ->
                binding.btnCancel.setOnClickListener {
                    // Cancelling still saves the alarm; only the permission flag stays false.
                    autoStartPermissionHandled = false
                    saveAlarmData()
                    dialog?.dismiss()
                }
                binding.btnConfirm.setOnClickListener {
                    if (CommonUtil.isFastClick(it, 500)) return@setOnClickListener
                    autoStartPermissionHandled = true
                    // The settings page is asked for before the dialog closes and the alarm is saved.
                    AutoStartHelper.openAutoStartSettings(requireContext())
                    dialog?.dismiss()
                    saveAlarmData()
                }
            }
        }.show(requireContext() as FragmentActivity)
    }


    /**
     * The dialog only changes tvTagValue; the label reaches the alarm when saveAlarmData reads
     * that view.
     */
    private fun showTagEditDialog() {
        bindDialog<DialogTagEditBinding> {
            setLayout(R.layout.dialog_tag_edit)
            setWidthScale(0.8f)
            setAction { binding, dialog ->
                val currentTag = mViewBinding.tvTagValue.text?.toString() ?: ""
                binding.etTag.setText(currentTag)
                // Puts the cursor after the existing text.
                binding.etTag.setSelection(binding.etTag.text.length)

                // 初始化后立即判断显示/隐藏
                binding.ivClear.visibility = if (currentTag.isEmpty()) View.GONE else View.VISIBLE

                binding.etTag.addTextChangedListener { editable ->
                    // 有内容才显示
                    binding.ivClear.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                binding.ivClear.setOnClickListener {
                    binding.etTag.setText("")
                    binding.ivClear.visibility = View.GONE
                }

                binding.btnCancel.setOnClickListener { dialog?.dismiss() }
                binding.btnConfirm.setOnClickListener {
                    val newTag = binding.etTag.text.toString().trim()
                    // A blank or whitespace-only tag keeps the dialog open and leaves the old
                    // label.
                    if (newTag.isEmpty()) {
                        Toast.makeText(context, "标签不能为空", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    mViewBinding.tvTagValue.text = newTag
                    dialog?.dismiss()
                }
            }
        }.show(requireContext() as FragmentActivity)
    }

    /**
     * List position equals the weekday index, so index 0 (tvDay1) is Monday; the initial indexes
     * are added to selectedDays as well as styled, keeping saved data and visuals in step.
     */
    private fun setupDayButtons( initialSelectedDays: Set<Int>) {
        val dayViews = listOf(
            mViewBinding.tvDay1, mViewBinding.tvDay2, mViewBinding.tvDay3,
            mViewBinding.tvDay4, mViewBinding.tvDay5, mViewBinding.tvDay6,
            mViewBinding.tvDay7
        )

        dayViews.forEachIndexed { index, textView ->
            textView.setOnClickListener { toggleDay(index, textView) }
        }

        dayViews.forEachIndexed { index, textView ->
            if (initialSelectedDays.contains(index)) {
                selectedDays.add(index) // 同步到 selectedDays
                textView.setBackgroundResource(R.drawable.bg_day_selected)
                // The selected style here must match toggleDay's, or a preselected day would look
                // different from a tapped one.
                textView.setTextColor(0xFFFF8000.toInt())
            } else {
                textView.setBackgroundResource(R.drawable.bg_day_unselected)
                textView.setTextColor(Color.BLACK)
            }
        }
    }

    /**
     * Changes the set membership and the style together, so what is shown always matches what
     * saveAlarmData and the empty-selection check read.
     */
    private fun toggleDay(index: Int, textView: SquareTextView) {
        if (selectedDays.contains(index)) {
            selectedDays.remove(index)
            textView.setBackgroundResource(R.drawable.bg_day_unselected)
            textView.setTextColor(Color.BLACK)
        } else {
            selectedDays.add(index)
            textView.setBackgroundResource(R.drawable.bg_day_selected)
            textView.setTextColor(0xFFFF8000.toInt())
        }
    }


}
