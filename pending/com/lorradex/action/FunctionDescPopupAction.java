/*
 * Opens a function description popup for one ad id. Before opening it, a listener is registered
 * under that same id, so the listener is in place before any answer can arrive. Confirm, deny and
 * cancel each call the injected listener and then dispatch the matching configured event through
 * EventDispatcher, with the material meta and context. The step reports success as soon as the
 * popup call returns, not when the user answers.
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

@AutoInject
@ActionId(value = {0, 1, 731, 7})
public class FunctionDescPopupAction implements ActionNode {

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
     * 功能描述弹窗监听
     */
    @InjectField(key = "function_desc_popup_listener")
    public AppPopupHelper.PopupListener functionDescPopupListener;
    /** 取消事件 */
    @InjectField(key = "cancel_event")
    public String cancelEvent;
    /** 拒绝事件 */
    @InjectField(key = "deny_event")
    public String denyEvent;
    /** 确认事件 */
    @InjectField(key = "confirm_event")
    public String confirmEvent;

    // Returns true and fires onSuccess right after the open call. The user's later choice reaches
    // the program only through the listener and the dispatched events, never through this
    // callback.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData,
                          OutputPinCallback outputPinCallback) {
        // 设置功能描述弹窗监听器
        AppPopupHelper.setPopupListener(adId, createListener());

        // 打开功能描述弹窗
        TTDelegateActivity.r(context, adId, appManageModel);
        outputPinCallback.onSuccess(globalData);
        return true;
    }

    // Each callback does nothing when no listener was injected. Because the null check returns
    // early, the event for that choice is not dispatched either.
    private AppPopupHelper.PopupListener createListener() {
        return new AppPopupHelper.PopupListener() {
            @Override
            public void onConfirm() {
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onConfirm();
                // The event is dispatched only after the injected listener returns, so an
                // exception thrown by the listener skips the event.
                dispatchEvent(confirmEvent);
            }

            @Override
            public void onDeny() {
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onDeny();
                dispatchEvent(denyEvent);
            }

            @Override
            public void onCancel() {
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onCancel();
                dispatchEvent(cancelEvent);
            }
        };
    }

    /** 分发事件 */
    private void dispatchEvent(String event) {
        // Dispatch reads the event config from materialMeta, so a null meta or a null or empty
        // event name drops the event. For example, if no deny_event was injected, a deny
        // dispatches nothing.
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }
        // A new map is built for each dispatch and carries the material meta and context under the
        // same key names this class uses for injection.
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", materialMeta);
        params.put("context", context);
        EventDispatcher.dispatch(event, materialMeta.getEventConfig(), params);
    }
}
