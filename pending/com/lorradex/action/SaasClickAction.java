/*
 * Handles a click in the saas flow once the material meta and context are known to be present. It
 * fixes the saas status for this material and records it in globalData under
 * saas_status_while_click. It then builds a three-stage handler chain: a ClickPointHandler with
 * the click details, a ReportHandler built around it with the callback, and a LiveSaasHandler that
 * is the entry point. The entry's handle result picks onSuccess or onFailure.
 */
package com.lorradex.action;

import android.content.Context;
import android.view.View;

import com.lorradex.handler.ClickPointHandler;
import com.lorradex.handler.LiveSaasHandler;
import com.lorradex.handler.ReportHandler;
import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.pin.OutputPinCallback;
import com.lorradex.saas.SaasStatusManager;

import java.util.HashMap;
import java.util.Map;

@AutoInject
@ActionId(value = {0, 1, 731, 166})
public class SaasClickAction implements ActionNode {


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
     * 事件标签
     */
    @InjectField(key = "event_tag")
    public String eventTag;
    /** 直播 saas 交互类型 */
    @InjectField(key = "live_saas_interaction_type")
    public int liveSaasInteractionType = -1;
    /**
     * dpa标签
     */
    @InjectField(key = "dpa_tag")
    public String dpaTag;
    /**
     * 视图
     */
    @InjectField(key = "view")
    public View view;
    /**
     * 处理链数据
     */
    @InjectField(key = "handle_chain_data")
    public Map<String, Object> handleChainData;

    // A missing field reports failure and returns true. A completed chain returns false after
    // firing its callback, whichever pin that is.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData,
                          OutputPinCallback outputPinCallback) {
        // 检查必要字段是否存在
        if (!hasRequiredFields()) {
            outputPinCallback.onFailure(globalData, null);
            return true;
        }

        // -1001 on the meta means no status is stored yet. In that case the manager's current
        // status is read and saved on the meta.
        int saasStatus;
        // -1001 表示素材尚未记录 saas 状态
        if (materialMeta.getSaasStatus() != -1001) {
            saasStatus = materialMeta.getSaasStatus();
        } else {
            // For example, a meta holding -1001 takes the manager's status, say 2, and stores it.
            // The next click on the same meta then reads 2 from the meta and skips the manager.
            saasStatus = SaasStatusManager.getInstance().getStatus();
            materialMeta.setSaasStatus(saasStatus);
        }
        // 记录点击时的 saas 状态
        globalData.put("saas_status_while_click", saasStatus);

        // 1. 构建点击处理链
        ClickPointHandler drillClickPointHandlerChain = new ClickPointHandler(materialMeta,
                context, eventTag, dpaTag, globalData);
        // -1 is the field's default, meaning no interaction type was injected. In that case the
        // setter is not called.
        if (liveSaasInteractionType != -1) {
            drillClickPointHandlerChain.setLiveSaasInteractionType(liveSaasInteractionType);
        }
        // view and handleChainData are passed on even when they are null.
        drillClickPointHandlerChain.setView(view);
        drillClickPointHandlerChain.setHandleChainData(handleChainData);
        // 2. 包装回调处理
        ReportHandler miniProgramReportHandler = new ReportHandler(drillClickPointHandlerChain, materialMeta,
                outputPinCallback, globalData, eventTag);
        // 3. 构建入口处理
        LiveSaasHandler wcMiniAppOpenHandler = new LiveSaasHandler(miniProgramReportHandler,
                context, materialMeta, eventTag, globalData, outputPinCallback);
        // 4. 执行逻辑
        boolean isSuccess = wcMiniAppOpenHandler.handle(new HashMap<>(0));
        // globalData now carries the status used for this click, and the same map was given to all
        // three handlers and to whichever pin fires here.
        if (isSuccess) {
            // 处理成功，返回全局数据
            outputPinCallback.onSuccess(globalData);
        } else {
            // 处理失败，返回错误
            outputPinCallback.onFailure(globalData, null);
        }
        return false;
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
        // 所有必要字段都存在，返回true
        return true;
    }
}
