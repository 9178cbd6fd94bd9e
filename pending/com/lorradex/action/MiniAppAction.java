/*
 * Opens a mini program for an ad click. It first checks that the material meta, context and mini
 * program info JSON are all present. It then hands the meta, context, landing page flag and
 * source, event tag, globalData and the output callback to a WcMiniAppOpenHandler. The boolean
 * from the handler's handle call decides whether this step fires onSuccess or onFailure.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.handler.WcMiniAppOpenHandler;
import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告点击-小程序打开，微信小程序
 */
@AutoInject
@ActionId(value = {0, 1, 731, 79})
public class MiniAppAction implements ActionNode {

    /**
     * 素材元数据
     */
    @InjectField(key = "material_meta")
    public MaterialMeta materialMeta;
    /**
     * 取自上下文
     */
    @InjectField(key = "context")
    public Context context;
    /**
     * 来自于落地页转换
     */
    @InjectField(key = "convert_from_landing_page")
    public boolean convertFromLandingPage;
    /**
     * 落地页来源
     */
    @InjectField(key = "landing_page_source")
    public int landingPageSource;
    /**
     * 事件标签
     */
    @InjectField(key = "event_tag")
    public String eventTag;
    /**
     * 微信小程序信息
     */
    @InjectField(key = "wc_miniapp_info")
    public JSONObject wcMiniappInfo;

    // Returns true on every path. The handler's handle gets an empty map sized zero; the data it
    // works on was given to its constructor.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {

        // 检查必要字段是否存在
        if (!hasRequiredFields()) {
            // 返回错误，表示缺少必要字段
            outputPinCallback.onFailure(globalData, null);
            // When a required field is missing, the step stops here, before any handler is
            // created.
            return true;
        }

        // 创建微信小程序打开处理器
        WcMiniAppOpenHandler wcMiniAppOpenHandler = new WcMiniAppOpenHandler(
                materialMeta, context,
                convertFromLandingPage, eventTag,
                globalData, outputPinCallback, landingPageSource, false);
        // 尝试通过微信小程序打开
        boolean isSuccess = wcMiniAppOpenHandler.handle(new HashMap<>(0));

        // 根据处理结果返回相应状态
        if (isSuccess) {
            // 处理成功，返回全局数据
            outputPinCallback.onSuccess(globalData);
        } else {
            // 处理失败，返回错误
            outputPinCallback.onFailure(globalData, null);
        }

        // 处理完成
        return true;
    }

    /**
     * 检查必要字段是否存在
     * @return 必要字段是否存在
     */
    private boolean hasRequiredFields() {
        // 检查materialMeta是否存在
        if (materialMeta == null) {
            return false;
        }
        // 检查context是否存在
        if (context == null) {
            return false;
        }
        // 检查wcMiniappInfo是否存在
        if (wcMiniappInfo == null) {
            // A null mini program info JSON fails the step even when the meta and context are
            // present.
            return false;
        }
        // 所有必要字段都存在，返回true
        return true;
    }
}
