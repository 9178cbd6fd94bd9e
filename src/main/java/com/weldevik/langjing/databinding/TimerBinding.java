/*
 * Declares the abstract data-binding type for the timer layout, whose view fields are set once in
 * the constructor by a subclass that has already located them. The static bind and inflate methods
 * call ViewDataBinding.bind or inflateInternal with R.layout.timer and cast the result to this
 * type. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated variants that take one. Callers therefore get a concrete subclass such as
 * TimerBindingImpl through the declared TimerBinding fields.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.noober.background.view.BLFrameLayout;
import com.weldevik.langjing.R;
import com.weldevik.langjing.view.CircleProgressView;

/**
 * 计时器视图绑定类。
 * <p>
 * 包含计时器的显示与控制组件：
 * - WheelView（时/分/秒）；
 * - CircleProgressView：圆形进度条；
 * - tvTimerStatus：计时器状态文本；
 * - btnStart/btnCancel：开始与取消按钮；
 * - rvRecords：计时记录列表。
 */
public abstract class TimerBinding extends ViewDataBinding {

    /**
     * 取消按钮。
     */
    @NonNull
    public final android.widget.ImageView btnCancel;

    /**
     * 开始按钮。
     */
    @NonNull
    public final android.widget.ImageView btnStart;

    /**
     * 圆形进度条。
     */
    @NonNull
    public final com.weldevik.langjing.view.CircleProgressView circleProgress;

    /**
     * 开始按钮容器。
     */
    @NonNull
    public final com.noober.background.view.BLFrameLayout flStart;

    /**
     * 计时器内容容器。
     */
    @NonNull
    public final LinearLayout llTimer;

    /**
     * 时间选择器容器。
     */
    @NonNull
    public final LinearLayout llWheel;

    /**
     * 计时记录列表。
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecords;

    /**
     * 计时器状态文本。
     */
    @NonNull
    public final TextView tvTimerStatus;

    /**
     * 小时选择器。
     */
    @NonNull
    public final com.github.gzuliyujiang.wheelview.widget.WheelView wheelViewHour;

    /**
     * 分钟选择器。
     */
    @NonNull
    public final com.github.gzuliyujiang.wheelview.widget.WheelView wheelViewMinute;

    /**
     * 秒选择器。
     */
    @NonNull
    public final com.github.gzuliyujiang.wheelview.widget.WheelView wheelViewSecond;

    /**
     * Receives each view already located by the subclass. The first three arguments go straight to
     * ViewDataBinding; _localFieldCount is the number of observable fields that base class tracks
     * for this binding.
     */
    public TimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                        ImageView btnCancel, ImageView btnStart, CircleProgressView circleProgress,
                        BLFrameLayout flStart, LinearLayout llTimer, LinearLayout llWheel,
                        RecyclerView rvRecords, TextView tvTimerStatus, WheelView wheelViewHour,
                        WheelView wheelViewMinute, WheelView wheelViewSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnStart = btnStart;
        this.circleProgress = circleProgress;
        this.flStart = flStart;
        this.llTimer = llTimer;
        this.llWheel = llWheel;
        this.rvRecords = rvRecords;
        this.tvTimerStatus = tvTimerStatus;
        this.wheelViewHour = wheelViewHour;
        this.wheelViewMinute = wheelViewMinute;
        this.wheelViewSecond = wheelViewSecond;
    }

    /**
     * Binds an existing view tree with the default component. The view is expected to come from
     * R.layout.timer.
     */
    public static TimerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Same as the four-argument inflate with the default component. parent supplies layout
        // parameters and, when attachToParent is true, also receives the root.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 此方法将被废弃，请勿使用。
     */
    @Deprecated
    public static TimerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind creating the binding class for R.layout.timer,
        // which is a TimerBinding subclass such as TimerBindingImpl.
        return (TimerBinding) ViewDataBinding.bind(component, view, R.layout.timer);
    }

    /**
     * 此方法将被废弃，请勿使用。
     */
    @Deprecated
    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates R.layout.timer against parent, attaches the root if asked, and
        // binds the result with the given component.
        return (TimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.timer, parent, attachToParent, component);
    }

    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 此方法将被废弃，请勿使用。
     */
    @Deprecated
    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root is added nowhere and receives no
        // layout parameters from a container.
        return (TimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.timer, null, false, component);
    }
}
