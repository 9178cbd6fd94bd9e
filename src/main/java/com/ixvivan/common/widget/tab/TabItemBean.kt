package com.ixvivan.common.widget.tab

import android.os.Bundle

/**
 * Tab项数据类
 * @param fragmentClass Fragment类（核心）
 * @param bundle Fragment参数
 * @param textRes 文本资源（与text二选一）
 * @param normalIconRes 未选中图标
 * @param selectIconRes 选中图标
 * @param text 直接设置文本（与textRes二选一）
 * @param normalTextSizeSp 未选中TextView字体大小（sp）
 * @param selectTextSizeSp 选中TextView字体大小（sp）
 * @param normalSelectTextColor 未选中字体颜色
 * @param selectTextColor 选中字体颜色
 * @param normalIsBold 未选中是否加粗
 * @param selectIsBold 选中是否加粗
 * @param iconWidthDp 图标宽度(dp)
 * @param iconHeightDp 图标高度(dp)
 * @param iconPosition 图标位置
 * @param onClick 点击事件
 * @param overflowOffsetDp 角标偏移量(dp)
 * @param tag 触发显示角标的标识
 */
data class TabItemBean(

    //Fragment类
    val fragmentClass: Class<*>?,
    //Fragment参数
    val bundle: Bundle? = null,

    //文本资源（与text二选一）
    val textRes: Int = 0,
    //未选中图标
    val normalIconRes: Int = 0,
    //选中图标
    val selectIconRes: Int = 0,

    //直接设置文本（与textRes二选一）
    val text: String? = null,

    //未选中TextView字体大小（单位sp）
    val normalTextSizeSp: Float? = null,
    //选中TextView字体大小（单位sp）
    val selectTextSizeSp: Float? = null,
    //未选中字体颜色
    val normalSelectTextColor: Int? = null,
    //选中字体颜色
    val selectTextColor: Int? = null,

    //未选中是否加粗
    val normalIsBold: Boolean? = null,
    //选中是否加粗
    val selectIsBold: Boolean? = null,

    //图标宽度(dp)
    val iconWidthDp: Int? = null,
    //图标高度(dp)
    val iconHeightDp: Int? = null,
    //图标位置
    val iconPosition: TabIconPosition? = null,

    //点击事件
    val onClick: (() -> Unit)? = null,
    //角标偏移量(dp)
    val overflowOffsetDp: Int = 0,
    //触发显示角标的标识
    val tag: String? = null
)
