/*
 * Opens a permission popup for an ad id. It first registers a listener under that id through
 * AppPopupHelper, so the listener exists before the popup can answer. The listener relays confirm,
 * deny or cancel to the injected permission listener and then dispatches that choice's configured
 * event with the material meta and context. The step fires onSuccess as soon as the open call
 * returns.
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
 * 权限弹窗
 */
@AutoInject
@ActionId(value = {0, 1, 731, 50})
public class PermissionPopupAction implements ActionNode {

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
     * 应用管理模型
     */
    @InjectField(key = "app_manage_model")
    public String appManageModel;
    /**
     * 广告id
     */
    @InjectField(key = "ad_id")
    public String adId;
    /**
     * 权限弹窗监听
     */
    @InjectField(key = "permission_popup_listener")
    public AppPopupHelper.PopupListener permissionPopupListener;
    /** 取消事件 */
    @InjectField(key = "cancel_event")
    public String cancelEvent;
    /** 拒绝事件 */
    @InjectField(key = "deny_event")
    public String denyEvent;
    /** 确认事件 */
    @InjectField(key = "confirm_event")
    public String confirmEvent;

    // Returns true whatever the user later picks. That choice is reported only through the
    // registered listener, never through outputPinCallback.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData,
                          OutputPinCallback outputPinCallback) {

        // 设置权限弹窗监听器
        AppPopupHelper.setPopupListener(adId,createListener());

        // 打开权限弹窗
        TTDelegateActivity.e(context, adId, appManageModel);
        outputPinCallback.onSuccess(globalData);
        return true;
    }

    // A new wrapper is built on each handle call. It reads the listener and event fields when a
    // callback fires, not when the wrapper is created.
    private AppPopupHelper.PopupListener createListener() {
        return new AppPopupHelper.PopupListener() {
            @Override
            public void onConfirm() {
                // Without an injected listener the choice is ignored and no event is dispatched,
                // because this return comes before dispatchEvent.
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onConfirm();
                // The event goes out after the injected listener has run. If that listener throws,
                // the event is never dispatched.
                dispatchEvent(confirmEvent);
            }
            @Override
            public void onDeny() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onDeny();
                dispatchEvent(denyEvent);
            }
            @Override
            public void onCancel() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onCancel();
                dispatchEvent(cancelEvent);
            }
        };
    }

    private void dispatchEvent(String event) {
        // A null meta or a null or empty event name skips dispatch, since the event config comes
        // from materialMeta. For example, an empty cancel_event means a cancel only reaches the
        // listener.
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }
        // The params map holds the material meta and context under the same keys used for
        // injection. A new map is built for every event.
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", materialMeta);
        params.put("context", context);
        EventDispatcher.dispatch(event, materialMeta.getEventConfig(), params);
    }

}
