/*
 * Installs the app for the injected material through AppPopupHelper. It reports onFailure with a
 * null error when context or material meta is missing, and onSuccess otherwise.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;
import com.lorradex.popup.AppPopupHelper;

import java.util.Map;

@AutoInject
@ActionId(value = {0, 1, 731, 158})
public class InstallAppAction implements ActionNode {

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

    // Returns true on every path. The install call's outcome is not checked here, so onSuccess
    // only means the call was made.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {
        if (materialMeta == null || context == null) {
            outputPinCallback.onFailure(globalData, null);
            return true;
        }
        AppPopupHelper.installApp(context, materialMeta);
        outputPinCallback.onSuccess(globalData);
        return true;
    }
}
