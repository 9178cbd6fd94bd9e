/*
 * Turns ShortcutItemBean values into ShortcutInfoCompat objects and passes them to
 * ShortcutManagerCompat to manage the app's dynamic launcher shortcuts. Every public method
 * converts its items through the private toShortcutInfo extension first and then makes one library
 * call. Only setShortcuts caps the list at the per-activity limit the system reports.
 */
package com.ixvivan.common.utils

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * 快捷方式统一工具类
 *
 * 支持动态快捷方式的添加、移除、更新等操作，内部统一使用 ShortcutInfoCompat
 * 设置快捷方式列表时，超出系统允许数量的部分会被截断
 */
object ShortcutHelper {

    // ──────────────── 内部转换 ────────────────

    /**
     * ShortcutItemBean 转换为统一的 ShortcutInfoCompat
     */
    private fun ShortcutItemBean.toShortcutInfo(context: Context): ShortcutInfoCompat {
        // The shortcut id comes from the item. Reusing an id in a later add or set targets the
        // same shortcut.
        return ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .apply { iconRes?.let { setIcon(IconCompat.createWithResource(context, it)) } }
            .setIntent(intent)
            .build()
    }

    // ──────────────── 动态快捷方式操作 ────────────────

    /**
     * 设置动态快捷方式列表
     * 会替换掉所有现有的动态快捷方式为给定新的快捷方式列表
     *
     * @return true 如果应用了快捷方式
     */
    fun setShortcuts(context: Context, items: List<ShortcutItemBean>): Boolean {
        // 系统返回了有效上限时，只保留前 maxCount 个
        val maxCount = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
        // For example, with 7 items and a reported limit of 4, only the first 4 are kept, in list
        // order. A limit of 0 or less passes the list through unchanged.
        val safe = if (maxCount > 0) items.take(maxCount) else items

        val shortcuts: List<ShortcutInfoCompat> = safe.map { it.toShortcutInfo(context) }
        // This replaces the whole set of dynamic shortcuts, so an empty list removes them all.
        return ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    /**
     * 添加一个或多个快捷方式
     * 如果 id 已存在，会被更新
     *
     * @return true 如果成功添加
     */
    fun addShortcuts(context: Context, items: List<ShortcutItemBean>): Boolean {
        // Unlike setShortcuts, this does not truncate, so going over the system limit is left to
        // the library call.
        val shortcuts = items.map { it.toShortcutInfo(context) }
        return ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
    }

    /**
     * 返回系统设置的动态快捷方式最大数量
     */
    fun getMaxShortcutCount(context: Context): Int {
        return ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
    }

    /**
     * 移除指定 id 的动态快捷方式
     */
    fun removeShortcuts(context: Context, ids: List<String>) {
        ShortcutManagerCompat.removeDynamicShortcuts(context, ids)
    }

    /**
     * 移除所有动态快捷方式
     */
    fun removeAllShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }
}
