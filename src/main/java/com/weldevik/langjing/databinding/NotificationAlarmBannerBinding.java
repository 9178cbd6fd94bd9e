/*
 * Holds the views of the notification_alarm_banner layout: an icon and three text views under a
 * BLLinearLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child view in turn and builds the binding only if every one is found; otherwise it
 * throws a NullPointerException naming the first missing ID. As a result, every public field of a
 * returned binding is non-null.
 */
package com.weldevik.langjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.weldevik.langjing.R;

/**
 * 闹钟提醒通知横幅视图绑定类。
 */
public final class NotificationAlarmBannerBinding implements ViewBinding {
    /**
     * 根布局。
     */
    @NonNull
    private final BLLinearLayout rootView;

    /**
     * 闹钟图标。
     */
    @NonNull
    public final ImageView ivAlarmIcon;

    /**
     * 闹钟标签文本。
     */
    @NonNull
    public final TextView tvAlarmLabel;

    /**
     * 闹钟提示文本。
     */
    @NonNull
    public final TextView tvAlarmTapHint;

    /**
     * 闹钟时间文本。
     */
    @NonNull
    public final TextView tvAlarmTime;

    /**
     * Private so that instances come only from bind, which has already checked that each child
     * view is present.
     */
    private NotificationAlarmBannerBinding(@NonNull BLLinearLayout rootView, @NonNull ImageView ivAlarmIcon,
                                           @NonNull TextView tvAlarmLabel, @NonNull TextView tvAlarmTapHint,
                                           @NonNull TextView tvAlarmTime) {
        this.rootView = rootView;
        this.ivAlarmIcon = ivAlarmIcon;
        this.tvAlarmLabel = tvAlarmLabel;
        this.tvAlarmTapHint = tvAlarmTapHint;
        this.tvAlarmTime = tvAlarmTime;
    }

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    /**
     * 使用 layout inflater 填充布局并创建绑定类。
     *
     * @param inflater 用于填充布局 XML 的布局填充器。
     * @param parent 可选的布局视图父级。
     * @param attachToParent 是否将该视图附加到父节点
     * @return 已绑定填充后布局的绑定对象。
     */
    @NonNull
    public static NotificationAlarmBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the new root rather than the
        // parent, which bind needs. A given parent then only supplies layout parameters, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.notification_alarm_banner, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
        parent.addView(root);
        }
        // bind runs even when the root was just attached, so a layout missing a required child
        // still fails here.
        return bind(root);
    }

    /**
     * 使用 layout inflater 填充布局并创建绑定类。
     *
     * @param inflater 用于填充布局 XML 的布局填充器。
     * @return 已绑定填充后布局的绑定对象。
     */
    @NonNull
    public static NotificationAlarmBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    /**
     * 将提供的根视图绑定到布局绑定类；缺少必需的子视图时抛出 {@link NullPointerException}。
     *
     * @param rootView 用作此布局绑定根的视图。
     * @return 已绑定此视图根的视图绑定对象。
     */
    @NonNull
    public static NotificationAlarmBannerBinding bind(@NonNull View rootView) {
        // 记录当前查找的 ID，缺失时用于报错。
        int id;
        // Each step stores its ID in id before searching, so breaking out of this labeled block
        // leaves id on the first view that was not found. The remaining lookups are skipped.
        missingId: {
            id = R.id.ivAlarmIcon;
            ImageView ivAlarmIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmIcon == null) {
                break missingId;
            }

            id = R.id.tvAlarmLabel;
            TextView tvAlarmLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmLabel == null) {
                break missingId;
            }

            id = R.id.tvAlarmTapHint;
            TextView tvAlarmTapHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmTapHint == null) {
                break missingId;
            }

            id = R.id.tvAlarmTime;
            TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmTime == null) {
                break missingId;
            }

            // The cast expects the layout's top view to be a BLLinearLayout; any other root type
            // fails here with a ClassCastException.
            return new NotificationAlarmBannerBinding((BLLinearLayout) rootView, ivAlarmIcon, tvAlarmLabel,
                    tvAlarmTapHint, tvAlarmTime);
        }
        // getResourceName turns the numeric ID into its full name, for example
        // package:id/tvAlarmTapHint when the hint lookup failed. The message therefore names the
        // missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
