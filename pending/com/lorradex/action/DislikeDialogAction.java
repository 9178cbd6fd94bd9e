/*
 * Shows a dislike dialog for the ad, taking one source in a fixed order. The injected outer Dialog
 * is tried first, then the AdDislike component. Only when both are null does it fall back to the
 * TTDelegateActivity call with context and material meta. Every branch ends with onSuccess and
 * returns true, so this step never reports failure.
 */
package com.lorradex.action;

import android.app.Dialog;
import android.content.Context;

import com.lorradex.dislike.AdDislike;
import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.Map;

/**
 * 拉取 AD dislike 弹窗
 */
@AutoInject
@ActionId(value = {0, 1, 731, 31})
public class DislikeDialogAction implements ActionNode {

    /**
     * 取自上下文
     */
    @InjectField(key = "context")
    public Context context;
    /**
     * 广告 dislike 组件
     */
    @InjectField(key = "ad_dislike")
    public AdDislike adDislike;
    /**
     * 外部 dislike 弹窗
     */
    @InjectField(key = "outer_dislike")
    public Dialog outerDislike;
    /**
     * 素材元数据
     */
    @InjectField(key = "material_meta")
    public MaterialMeta materialMeta;

    // At most one dialog is shown per call, because each non-null branch returns before the next
    // one is checked.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {
        // 如果外部不喜欢对话框不为空，则显示它并返回成功状态
        if (outerDislike != null) {
            outerDislike.show();
            // 返回成功结果
            outputPinCallback.onSuccess(globalData);
            return true;
        }
        // 如果外部不喜欢对话框为空，尝试使用广告的 dislike 对话框
        if (adDislike != null) {
            adDislike.showDislikeDialog();
            // 返回成功结果
            outputPinCallback.onSuccess(globalData);
            return true;
        }
        // 两个都为空，打开默认的 dislike 对话框
        TTDelegateActivity.c(context, materialMeta);
        outputPinCallback.onSuccess(globalData);
        return true;
    }
}
