package com.ixvivan.biz.plugin

import android.content.Context
import android.graphics.Bitmap

/**
 * 微信分享插件能力抽象。
 *
 * 分享到会话（好友）或朋友圈。
 * 上层模块只面向本接口编程，不直接依赖微信 SDK。
 */
interface IXHWxShareBridge {

    /**
     * 分享场景：会话（好友）或朋友圈
     */
    enum class ShareScene {
        /** 微信好友会话 */
        SESSION,
        /** 微信朋友圈 */
        TIMELINE
    }

    /**
     * 初始化微信分享 SDK。
     *
     * @param context 应用上下文
     * @param wechatAppId 微信开放平台的 AppId
     */
    fun init(context: Context, wechatAppId: String)

    /**
     * 分享到微信（好友或朋友圈）——仅图片。
     *
     * @param imageBitmap 要分享的图片（必填）
     * @param thumbBitmap 缩略图（可选）
     * @param scene 分享到好友会话或朋友圈
     * @param onSuccess 分享成功回调
     * @param onCancel 用户取消回调
     * @param onFail 分享失败回调，参数为错误码与错误描述
     */
    fun wxShareImage(
        imageBitmap: Bitmap,
        thumbBitmap: Bitmap?,
        scene: ShareScene,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * 分享到微信（好友或朋友圈）——仅文字。
     *
     * @param text 分享的文字内容（必填）
     * @param scene 分享到好友会话或朋友圈
     * @param onSuccess 分享成功回调
     * @param onCancel 用户取消回调
     * @param onFail 分享失败回调，参数为错误码与错误描述
     */
    fun wxShareText(
        text: String,
        scene: ShareScene,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * 分享网页到微信（好友或朋友圈）——带链接、标题、描述、缩略图。
     *
     * @param webpageUrl 网页链接（必填）
     * @param title 标题（必填）
     * @param description 描述（可选）
     * @param thumbBitmap 缩略图（可选）
     * @param scene 分享到好友会话或朋友圈
     * @param onSuccess 分享成功回调
     * @param onCancel 用户取消回调
     * @param onFail 分享失败回调，参数为错误码与错误描述
     */
    fun wxShareWebpage(
        webpageUrl: String,
        title: String,
        description: String?,
        thumbBitmap: Bitmap?,
        scene: ShareScene,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * 分享图片到微信（好友或朋友圈）——图片路径版本。
     *
     * @param imagePath 图片文件路径
     * @param thumbBitmap 缩略图（可选）
     * @param scene 分享到好友会话或朋友圈
     * @param onSuccess 分享成功回调
     * @param onCancel 用户取消回调
     * @param onFail 分享失败回调，参数为错误码与错误描述
     */
    fun wxShareImagePath(
        imagePath: String,
        thumbBitmap: Bitmap?,
        scene: ShareScene,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onFail: (errCode: Int, errMsg: String) -> Unit
    )

    /**
     * 当前设备是否已安装微信
     */
    fun isWxInstalled(): Boolean
}
