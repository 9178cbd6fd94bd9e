/*
 * Runs the app download step for an ad click. The injected app info JSON is parsed into an AppInfo
 * model and wrapped in a DownloadPreInterceptor. That pre-step goes into a DownloadInterceptor
 * along with the material meta, event tag, deep link and globalData. The setters copy the
 * remaining injected flags and helpers onto the interceptor before its handle call. The boolean
 * that call returns picks whether the output pin gets onSuccess or onFailure, and both carry
 * globalData.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.download.DownloadAdapter;
import com.lorradex.handler.DownloadInterceptor;
import com.lorradex.handler.DownloadPreInterceptor;
import com.lorradex.inject.AutoInject;
import com.lorradex.inject.InjectField;
import com.lorradex.meta.ActionId;
import com.lorradex.model.AppInfo;
import com.lorradex.model.DeepLink;
import com.lorradex.model.MaterialMeta;
import com.lorradex.node.ActionNode;
import com.lorradex.parser.ModelParser;
import com.lorradex.pin.OutputPinCallback;
import com.lorradex.pip.PipController;

import java.util.Map;

import org.json.JSONObject;

/**
 * 这个方法点击-应用下载，安装包下载
 */
@AutoInject
@ActionId(value = {0, 1, 731, 156})
public class AppDownloadAction implements ActionNode {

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
    /**
     * 来自于落地页转换
     */
    @InjectField(key = "convert_from_landing_page")
    public boolean convertFromLandingPage;
    /**
     * 来自于下载器转换
     */
    @InjectField(key = "convert_from_downloader")
    public boolean convertFromDownloader;
    /**
     * 深度链接
     */
    @InjectField(key = "deep_link")
    public JSONObject deepLink;
    /**
     * 应用信息
     */
    @InjectField(key = "app_info")
    public JSONObject appInfo;
    /**
     * 转换标签
     */
    @InjectField(key = "convert_tag")
    public String convertTag;
    /**
     * 下载适配器
     */
    @InjectField(key = "download_adapter")
    public DownloadAdapter downloadAdapter;
    /**
     * 画中画控制器
     */
    @InjectField(key = "pip_controller")
    public PipController pipController;
    /**
     * 是否是点击按钮
     */
    @InjectField(key = "is_click_button")
    public volatile boolean isClickButton;

    // The outcome is reported only through the callback. The method returns true on both branches,
    // so a caller cannot tell success from failure by the return value.
    @Override
    public boolean handle(Map<String, Object> stepOutputs, Map<String, Object> globalData, OutputPinCallback outputPinCallback) {
        // 1. 构建应用信息
        AppInfo appInfoModel = ModelParser.parseAppInfo(appInfo);
        // 2. 预处理
        DownloadPreInterceptor preInterceptor = new DownloadPreInterceptor(appInfoModel, context, materialMeta, globalData);
        // The event tag is set on the pre-step here and is also given to the DownloadInterceptor
        // constructor, so both stages of the chain hold the same tag.
        preInterceptor.setEventTag(eventTag);
        // 3. 创建拦截链
        DownloadInterceptor downloadInterceptor = new DownloadInterceptor(
                preInterceptor, materialMeta,
                eventTag, new DeepLink(deepLink),
                context, globalData, false);
        // Every injected option is copied onto the interceptor before handle runs. A field the
        // injector left unset passes on its default value, false for the flags and null for the
        // objects.
        downloadInterceptor.setConvertFromDownloader(convertFromDownloader);
        downloadInterceptor.setConvertFromLandingPage(convertFromLandingPage);
        downloadInterceptor.setDownloadAdapter(downloadAdapter);
        downloadInterceptor.setConvertTag(convertTag);
        downloadInterceptor.setPipController(pipController);
        // isClickButton is volatile, so this reads its latest written value. Because it is passed
        // as a primitive, a later change to the field does not reach this interceptor.
        downloadInterceptor.setClickButton(isClickButton);
        // The same globalData map is given to both interceptors and to the callback, so any
        // entries the chain puts in it reach whichever pin fires.
        if (downloadInterceptor.handle(globalData)) {
            // 处理成功
            outputPinCallback.onSuccess(globalData);
        } else {
            // 处理失败
            outputPinCallback.onFailure(globalData, null);
        }
        return true;
    }
}
