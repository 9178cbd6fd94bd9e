/*
 * Passes the injected context, url and title to TTDelegateActivity.a, then fires onSuccess with
 * globalData and returns true.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.Map;

@AutoInject
@ActionId(value = {0, 1, 731, 20})
public class OpenWebPageAction implements ActionNode {

    /**
     * 取自上下文
     */
    @InjectField(key = "context")
    public Context context;
    @InjectField(key = "title")
    public String title;
    @InjectField(key = "url")
    public String url;

    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {
        // url and title are passed as injected, with no check, and success is reported as soon as
        // the call returns.
        TTDelegateActivity.a(context, url, title);
        outputPinCallback.onSuccess(globalData);
        return true;
    }

}
