/*
 * Opens a privacy popup for an ad id after registering, under that id, a listener that forwards
 * the user's answer. Registration comes first, so the listener is ready before the popup can
 * respond. On confirm, deny or cancel, the wrapper calls the injected privacy listener and then
 * dispatches the configured event for that choice, with material meta and context. The step's own
 * callback fires success immediately after the open call.
 */
package com.lorradex.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.event.EventDispatcher;
import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;
import com.lorradex.popup.AppPopupHelper;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私弹窗
 */
@AutoInject
@ActionId(value = {0, 1, 731, 24})
public class PrivacyPopupAction implements ActionNode {

    /**
     * 取自上下文
     */
    @InjectField(key = "context")
    public Context context;
    /**
     * 素材元数据
     */
    @InjectField(key = "material_meta")
    public MaterialMeta materialMeta;
    /**
     * 广告id
     */
    @InjectField(key = "ad_id")
    public String adId;
    /**
     * 应用管理模型
     */
    @InjectField(key = "app_manage_model")
    public String appManageModel;
    /**
     * 隐私弹窗监听
     */
    @InjectField(key = "privacy_popup_listener")
    public AppPopupHelper.PopupListener privacyPopupListener;
    /** 取消事件 */
    @InjectField(key = "cancel_event")
    public String cancelEvent;
    /** 拒绝事件 */
    @InjectField(key = "deny_event")
    public String denyEvent;
    /** 确认事件 */
    @InjectField(key = "confirm_event")
    public String confirmEvent;

    // Always returns true with onSuccess. The user's choice later arrives only through the
    // registered listener and the dispatched events.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {

        // 设置隐私弹窗监听器
        AppPopupHelper.setPopupListener(adId, createListener());

        // 打开隐私弹窗
        TTDelegateActivity.o(context, adId, appManageModel);
        outputPinCallback.onSuccess(globalData);
        return true;
    }

    // The wrapper reads the injected fields each time a callback fires, so it uses whatever values
    // are present at that moment.
    private AppPopupHelper.PopupListener createListener() {
        return new AppPopupHelper.PopupListener() {
            @Override
            public void onConfirm() {
                // If no privacy listener was injected, the answer is dropped and the matching
                // event is not dispatched either.
                if (privacyPopupListener == null) {
                    return;
                }
                privacyPopupListener.onConfirm();
                // The event is dispatched only after the injected listener returns, so an
                // exception thrown there suppresses the event.
                dispatchEvent(confirmEvent);
            }

            @Override
            public void onDeny() {
                if (privacyPopupListener == null) {
                    return;
                }
                privacyPopupListener.onDeny();
                dispatchEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (privacyPopupListener == null) {
                    return;
                }
                privacyPopupListener.onCancel();
                dispatchEvent(cancelEvent);
            }
        };
    }

    private void dispatchEvent(String event) {
        // Nothing is dispatched when materialMeta is null or the event name is null or empty. For
        // example, a popup with no confirm_event only calls the listener on confirm.
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }
        // Each dispatch gets its own map, with the material meta and context under the same key
        // names used for injection.
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", materialMeta);
        params.put("context", context);
        EventDispatcher.dispatch(event, materialMeta.getEventConfig(), params);
    }
}
